/*
 * Handles the activation server's reply to an OkHttp call. On HTTP 200 with a JSON body it stores
 * productIdList and guidneedcommit in CacheUtil and, when present, stores the guid through
 * GuidCache. A failed call or any other status is only logged.
 */
package sdk.core.impl.device.net;

import android.content.Context;
import android.text.TextUtils;

import com.brasaren.api.util.HRLogUtil;
import com.brasaren.api.util.KLog;
import com.local.cache.CacheUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import sdk.core.impl.device.GuidCache;

/**
 * The activation server's answer: what it says is kept for the next launches. A failed request
 * or a body that is not JSON changes nothing.
 */
public class ActivateCallback implements Callback {
    private final String appName;
    private final int packVersion;
    private final String url;

    public ActivateCallback(Context context, String appName, int packVersion, String url) {
        this.appName = appName;
        this.packVersion = packVersion;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HRLogUtil.e("activate failed: " + url + " " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response answer = response) {
            // The body is read before the status check; the try-with-resources closes the response
            // on every path, including the early return.
            String body = answer.body().string();
            if (answer.code() != 200) {
                HRLogUtil.e("activate answered " + answer.code() + ": " + url);
                return;
            }
            JSONObject json = new JSONObject(body);
            KLog.e("activate " + appName + " " + packVersion + ": " + body);
            // optString and optBoolean give "" and false for missing keys, so a reply without
            // these keys overwrites older values with "" and false.
            CacheUtil.put("productIdList", json.optString("productIdList"));
            CacheUtil.put("guidneedcommit", json.optBoolean("guidneedcommit"));
            String guid = json.optString("guid");
            // An empty or missing guid keeps the GUID already stored.
            if (!TextUtils.isEmpty(guid)) {
                GuidCache.save(guid);
            }
        } catch (JSONException e) {
            HRLogUtil.e("activate answer is not JSON: " + e.getMessage());
        }
    }
}
