/*
 * Reads the game's package values through the Context's package manager: its label, the last
 * segment of its package name, and its version code, which is 0 when the lookup fails.
 */
package com.brasaren.api.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class ApkUtil {
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * The game's module: the last part of its package name (com.wslsj.hr gives "hr").
     */
    public static String getModuleName(Context context) {
        String packageName = context.getPackageName();
        // With no dot, lastIndexOf gives -1, so substring(0) returns the whole package name.
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            HRLogUtil.e("ApkUtil: " + e.getMessage());
            return 0;
        }
    }
}
