/*
 * Stand-in for the ad SDK's loaded native ad (com.anythink). Render puts the renderer's view in
 * the ad view, where a tap on it is a click, with a close button over its corner; prepare counts
 * the impression.
 */
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.anythink.core.b.a_2;

public class h {
    private final a_2 info;
    private e eventListener;
    private c closeListener;
    private boolean paused;

    h(a_2 info) {
        this.info = info;
    }

    public void a(e listener) {
        this.eventListener = listener;
    }

    public void a(c listener) {
        this.closeListener = listener;
    }

    public void a(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View adView = renderer.createView(view.getContext(), info.a());
        renderer.renderAdView(adView, info);
        adView.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.b(view, info);
            }
        });
        Button close = new Button(view.getContext());
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.a(view, info);
            }
        });
        view.removeAllViews();
        view.addView(adView);
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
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
        closeListener = null;
    }
}
