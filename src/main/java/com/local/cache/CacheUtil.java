/*
 * Keeps booleans and strings in the "hr_cache" preferences file. init must run before any get or
 * put, since they use the preferences field it sets.
 */
package com.local.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across launches, in the app's preferences. HRApplication opens it at start.
 */
public class CacheUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("hr_cache", Context.MODE_PRIVATE);
    }

    public static Boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
