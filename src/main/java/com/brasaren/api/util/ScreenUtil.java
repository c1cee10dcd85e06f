package com.brasaren.api.util;

import android.app.Activity;
import android.view.WindowInsets;

public class ScreenUtil {
    /**
     * Whether the activity's window has a display cutout.
     */
    public static boolean hasNotchInScreen(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
