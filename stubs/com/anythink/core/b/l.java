/*
 * Stand-in for the ad SDK's entry point (com.anythink): it keeps and logs what the app hands it.
 */
package com.anythink.core.b;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class l {
    private static final String TAG = "ATSDK";
    public static Map<String, Object> customMap;
    public static boolean debugLog;
    public static String appId;
    public static String appKey;

    public static void a(Map<String, Object> map) {
        customMap = map;
        Log.i(TAG, "custom map " + map);
    }

    public static void b(Context context) {
        Log.i(TAG, "integration check for " + context.getPackageName());
    }

    public static void a(boolean debug) {
        debugLog = debug;
    }

    public static void a(Context context, String id, String key) {
        appId = id;
        appKey = key;
        Log.i(TAG, "init " + id);
    }
}
