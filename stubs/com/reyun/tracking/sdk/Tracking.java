/*
 * Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk), which no registry serves. It logs
 * what it is told; the device id is one random id per install, kept in the app's preferences.
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class Tracking {
    private static final String TAG = "Tracking";

    public static String getDeviceId() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            SharedPreferences preferences = app.getSharedPreferences("reyun_tracking", Context.MODE_PRIVATE);
            String deviceId = preferences.getString("deviceId", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                preferences.edit().putString("deviceId", deviceId).apply();
            }
            return deviceId;
        } catch (Exception e) {
            Log.e(TAG, "getDeviceId: " + e);
            return "";
        }
    }

    public static void setAdShow(String adPlatform, String adId, String isSuccess) {
        Log.i(TAG, "setAdShow " + adPlatform + " " + adId + " " + isSuccess);
    }

    public static void setAdClick(String adPlatform, String adId) {
        Log.i(TAG, "setAdClick " + adPlatform + " " + adId);
    }

    public static void setEvent(String eventName) {
        Log.i(TAG, "setEvent " + eventName);
    }
}
