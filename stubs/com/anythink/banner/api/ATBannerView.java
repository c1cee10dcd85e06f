/*
 * Stand-in for the ad SDK's banner view (com.anythink). A load puts a plain banner in the view;
 * the banner counts as shown the first time it is on screen, and a tap on it is a click.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.b.AdLoader;
import com.anythink.core.b.a_2;
import com.anythink.core.b.n;

/**
 * A load here builds a solid placeholder banner on the device and never reaches an ad network,
 * unlike the ad SDK's own banner view, which requests its creative from the networks it mediates.
 */
public class ATBannerView extends FrameLayout {
    private b_2 listener;
    private AdLoader loader;
    private a_2 current;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        loader = new AdLoader(placementId) {
            @Override
            protected void onLoaded() {
                current = take();
                shown = false;
                removeAllViews();
                addView(placeholder(getContext(), "Banner AD", Color.rgb(230, 120, 0), () -> {
                    if (listener != null) {
                        listener.a(current);
                    }
                }));
                if (listener != null) {
                    listener.a();
                }
                reportShown();
            }

            @Override
            protected void onLoadFailed(n error) {
                if (listener != null) {
                    listener.a(error);
                }
            }
        };
    }

    public void setBannerAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void a() {
        if (loader != null) {
            loader.a();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        reportShown();
    }

    private void reportShown() {
        if (current != null && !shown && isShown()) {
            shown = true;
            if (listener != null) {
                listener.b(current);
            }
        }
    }
}
