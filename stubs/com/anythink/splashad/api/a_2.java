/*
 * Stand-in for the ad SDK's splash ad (com.anythink). Show puts a plain splash in the container
 * and dismisses it after three seconds, as a splash's countdown would; a tap on it is a click.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.anythink.core.b.AdLoader;
import com.anythink.core.b.n;

public class a_2 extends AdLoader {
    public static final long SHOW_MILLIS = 3000;
    private final b listener;

    public a_2(Context context, String placementId, b listener) {
        super(placementId);
        this.listener = listener;
    }

    public boolean b() {
        return isReady();
    }

    public void a(Activity activity, ViewGroup container) {
        final com.anythink.core.b.a_2 info = take();
        if (info == null) {
            return;
        }
        container.addView(placeholder(activity, "Splash AD", Color.rgb(30, 90, 200), () -> listener.b(info)));
        listener.a(info);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.c(info);
            }
        }, SHOW_MILLIS);
    }

    @Override
    protected void onLoaded() {
        listener.a();
    }

    @Override
    protected void onLoadFailed(n error) {
        listener.a(error);
    }
}
