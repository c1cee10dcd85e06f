/*
 * Writes error messages to the Android log under the tag "hrsdk".
 */
package com.brasaren.api.util;

import android.util.Log;

public class HRLogUtil {
    private static final String TAG = "hrsdk";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
