package com.brasaren.api.common.net;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkhttpNetwork {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs the JSON text to the URL; the answer, or the failure, goes to the callback.
     */
    public static void PostJsonStr(String url, String json, Callback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        client.newCall(request).enqueue(callback);
    }
}
