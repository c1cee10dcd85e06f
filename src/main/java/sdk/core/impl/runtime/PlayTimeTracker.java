/*
 * Sums the milliseconds of each focused span on the elapsed-realtime clock; reading the total adds
 * the span still open, and the result is truncated to whole seconds.
 */
package sdk.core.impl.runtime;

import android.os.SystemClock;

/**
 * Counts the time the game's window has had focus.
 */
public class PlayTimeTracker {
    private static final PlayTimeTracker instance = new PlayTimeTracker();
    /**
     * -1 means no open span, so a repeated gain or a repeated loss changes nothing.
     */
    private long focusedSince = -1;
    private long playedMillis;

    public static PlayTimeTracker getInstance() {
        return instance;
    }

    public synchronized void onWindowFocusChanged(boolean hasFocus) {
        long now = SystemClock.elapsedRealtime();
        if (hasFocus && focusedSince < 0) {
            focusedSince = now;
        } else if (!hasFocus && focusedSince >= 0) {
            playedMillis += now - focusedSince;
            focusedSince = -1;
        }
    }

    /** The seconds played so far. */
    public synchronized int getPlayTime() {
        long millis = playedMillis + (focusedSince >= 0 ? SystemClock.elapsedRealtime() - focusedSince : 0);
        // Integer division truncates, so 4,999 ms reads as 4 seconds.
        return (int) (millis / 1000);
    }
}
