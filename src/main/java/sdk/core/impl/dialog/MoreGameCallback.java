/*
 * Parses the more-games reply body as a JSON object with a "games" array. When the array has
 * entries, it posts manager.show with the array to UiHandler's handler. A failed call, a missing
 * or non-array "games", or an empty list is only logged.
 */
package sdk.core.impl.dialog;

import android.app.Activity;
import android.content.Context;

import com.brasaren.api.util.HRLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import sdk.core.impl.runtime.UiHandler;

/**
 * The more-games server's answer, {"games":[{"name":…,"url":…},…]}: its manager shows the list on
 * the main thread. A failed request, a bad body or an empty list shows nothing.
 */
public class MoreGameCallback implements Callback {
    private final MoreGameManager manager;
    private final String url;
    private final Context context;

    public MoreGameCallback(MoreGameManager manager, String url, Context context) {
        this.manager = manager;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        HRLogUtil.e("more games failed: " + url + " " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The try-with-resources closes the response on every path, including the early return for
        // an empty list.
        try (Response answer = response) {
            final JSONArray games = new JSONObject(answer.body().string()).getJSONArray("games");
            if (games.length() == 0) {
                HRLogUtil.e("more games: empty list from " + url);
                return;
            }
            // OkHttp runs this callback on a background thread, so the show is posted to the
            // handler; context must be an Activity, since it is cast there.
            UiHandler.getInstance().handler.post(() -> manager.show((Activity) context, games));
        } catch (JSONException e) {
            HRLogUtil.e("more games: bad answer from " + url + " " + e.getMessage());
        }
    }
}
