/*
 * Stand-in for the ad SDK's reward video ad (com.anythink). Showing a ready ad puts it over the
 * game (play start) until the player closes it (play end, reward, closed); a tap is a click.
 */
package com.anythink.b.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.anythink.core.b.AdLoader;
import com.anythink.core.b.n;

public class a_2 extends AdLoader {
    private c listener;

    public a_2(Context context, String placementId) {
        super(placementId);
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public boolean b() {
        return isReady();
    }

    public void a(Activity activity) {
        com.anythink.core.b.a_2 info = take();
        if (info == null || listener == null) {
            return;
        }
        showOver(activity, "Reward Video AD", Color.rgb(170, 20, 50), () -> listener.a(info), () -> listener.d(info), () -> {
            listener.b(info);
            listener.e(info);
            listener.c(info);
        });
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.a();
        }
    }

    @Override
    protected void onLoadFailed(n error) {
        if (listener != null) {
            listener.a(error);
        }
    }
}
