/*
 * Stand-in for the ad SDK (com.anythink), which no registry serves: the loading shared by its ad
 * types. A load posts to the main thread as a network answer would; a non-empty placement id
 * loads one ad, an empty one fails. Each ad is shown once; a new load brings the next. A tap on a
 * shown ad's creative is its click.
 */
package com.anythink.core.b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

    /** The ad's creative: one solid block with a word on it; a tap on it runs clicked. */
    protected static View placeholder(Context context, String text, int color, Runnable clicked) {
        TextView view = new TextView(context);
        view.setOnClickListener(v -> clicked.run());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        return view;
    }

    /**
     * A full-screen ad: its creative over the game, with a close button, until the player closes
     * it. shown runs once it is on screen, clicked on each tap of the creative, closed at its close.
     */
    protected static void showOver(Activity activity, String text, int color, Runnable shown, Runnable clicked, Runnable closed) {
        activity.runOnUiThread(() -> {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(placeholder(activity, text, color, clicked), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(v -> dialog.dismiss());
            layout.addView(close, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(layout);
            dialog.setOnDismissListener(d -> closed.run());
            dialog.show();
            shown.run();
        });
    }
}
