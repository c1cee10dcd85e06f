/*
 * Holds one process-wide handler bound to the main looper, for posting work onto the UI thread.
 */
package sdk.core.impl.runtime;

import android.os.Handler;
import android.os.Looper;

public class UiHandler {
    private static final UiHandler instance = new UiHandler();
    /** A handler on the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static UiHandler getInstance() {
        return instance;
    }
}
