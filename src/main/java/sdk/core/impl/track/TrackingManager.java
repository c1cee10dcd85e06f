/*
 * Posts each event map as JSON to the configured data-center URL, adding the game, the cached
 * openid, channel and register time, and the GUID. A config set by init is used when present;
 * otherwise one is built from the context on each call, and an empty URL drops the event with an
 * error log. A focus loss also sends a play_time event carrying the seconds from PlayTimeTracker.
 */
package sdk.core.impl.track;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brasaren.api.common.net.OkhttpNetwork;
import com.brasaren.api.hrsdk;
import com.brasaren.api.util.HRLogUtil;
import com.brasaren.api.util.KLog;
import com.local.cache.CacheUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import sdk.core.impl.device.net.InitConfig;
import sdk.core.impl.runtime.PlayTimeTracker;

/**
 * Sends events to the SDK's data center, with the player's values and the GUID added.
 */
public class TrackingManager {
    private static final TrackingManager instance = new TrackingManager();
    /** The game window's decor view, which hrsdk.init watches for focus. */
    public View decorView;
    /**
     * Null until init runs; track checks for that case.
     */
    private InitConfig config;

    public static TrackingManager getInstance() {
        return instance;
    }

    public void init(Context context, InitConfig config) {
        this.config = config.from(context);
    }

    public void track(Context context, Map<String, Object> map) {
        // The fallback lets track work before init has been called.
        InitConfig config = this.config != null ? this.config : new InitConfig().from(context);
        if (TextUtils.isEmpty(config.url)) {
            KLog.e("DataCenterUrl is empty.");
            return;
        }
        // The fields put below replace any entries of the same name from the caller's map.
        JSONObject event = new JSONObject(map);
        try {
            event.put("game", config.game);
            event.put("openid", CacheUtil.get("openid", ""));
            event.put("channel", CacheUtil.get("channel", ""));
            event.put("user_register_time", CacheUtil.get("user_register_time", ""));
            event.put("guid", hrsdk.getInstance().getGUID());
        } catch (JSONException e) {
            HRLogUtil.e("track: " + e.getMessage());
        }
        OkhttpNetwork.PostJsonStr(config.url, event.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HRLogUtil.e("track failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Try-with-resources closes the response after the body is read, releasing its
                // connection.
                try (Response answer = response) {
                    KLog.i("track answered " + answer.code() + ": " + answer.body().string());
                }
            }
        });
    }

    /**
     * When the game's window loses focus, the play time so far goes to the data center.
     */
    public void onWindowFocusChanged(Context context, boolean hasFocus) {
        if (!hasFocus) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("event_type", "play_time");
            map.put("value", PlayTimeTracker.getInstance().getPlayTime());
            track(context, map);
        }
    }
}
