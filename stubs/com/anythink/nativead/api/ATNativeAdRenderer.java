/*
 * Stand-in for the ad SDK's native ad renderer (com.anythink): the app makes the ad's view and
 * fills it with the loaded ad.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.b.a_2;

public interface ATNativeAdRenderer {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, a_2 info);
}
