/*
 * Forwards each focus change first to PlayTimeTracker, then to TrackingManager; the order matters
 * because a loss must close the focus span before the play_time event reads the total.
 */
package sdk.core.impl.track;

import android.content.Context;
import android.view.ViewTreeObserver;

import sdk.core.impl.runtime.PlayTimeTracker;

/**
 * Reports the game window's focus changes to the play-time count and to tracking.
 */
public class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    private final TrackingManager trackingManager;
    /**
     * Kept for the tracking calls made on later focus changes.
     */
    private final Context context;

    public WindowFocusListener(TrackingManager trackingManager, Context context) {
        this.trackingManager = trackingManager;
        this.context = context;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        PlayTimeTracker.getInstance().onWindowFocusChanged(hasFocus);
        trackingManager.onWindowFocusChanged(context, hasFocus);
    }
}
