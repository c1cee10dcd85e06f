/*
 * Stand-in for the ad SDK's loaded native ad (com.anythink). Render puts the renderer's view in
 * the ad view, where a tap on it is a click; prepare counts the impression.
 */
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.b.a_2;

public class h {
    private final a_2 info;
    private e eventListener;
    private boolean paused;

    h(a_2 info) {
        this.info = info;
    }

    public void a(e listener) {
        this.eventListener = listener;
    }

    /** The close listener: this stand-in's ads have no close button, so it is never called. */
    public void a(c listener) {
    }

    public void a(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View adView = renderer.createView(view.getContext(), info.a());
        renderer.renderAdView(adView, info);
        adView.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.b(view, info);
            }
        });
        view.removeAllViews();
        view.addView(adView);
    }

    public void a(ATNativeAdView view) {
        if (eventListener != null && !paused) {
            eventListener.a(view, info);
        }
    }

    public void b() {
        paused = true;
    }

    public void c() {
        paused = false;
    }

    public void a() {
        eventListener = null;
    }
}
