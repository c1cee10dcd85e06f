/*
 * Stand-in for the ad SDK (com.anythink), which no registry serves: the loading shared by its ad
 * types. A load posts to the main thread as a network answer would; a non-empty placement id
 * loads one ad, an empty one fails. Each ad is shown once; a new load brings the next.
 */
package com.anythink.core.b;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class AdLoader {
    private static int serial;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private a_2 ready;

    protected AdLoader(String placementId) {
        this.placementId = placementId;
    }

    public void a() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    onLoadFailed(new n("4001", "placement id is empty"));
                    return;
                }
                ready = new a_2(placementId, ++serial);
                onLoaded();
            }
        });
    }

    public boolean isReady() {
        return ready != null;
    }

    protected a_2 take() {
        a_2 info = ready;
        ready = null;
        return info;
    }

    protected void postDelayed(Runnable runnable, long delayMillis) {
        main.postDelayed(runnable, delayMillis);
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(n error);

    /** The ad's creative: one solid block with a word on it. */
    public static View placeholder(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        return view;
    }
}
