package sdk.core.impl.track;

import android.content.Context;

import java.util.HashMap;

public class ActivationManager {
    /**
     * Sends the activation event to the data center.
     */
    public static void start(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_type", "activate");
        TrackingManager.getInstance().track(context, map);
    }
}
