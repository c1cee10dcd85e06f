/*
 * Writes error and info messages to the Android log, all under the tag "KLog".
 */
package com.brasaren.api.util;

import android.util.Log;

public class KLog {
    private static final String TAG = "KLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
