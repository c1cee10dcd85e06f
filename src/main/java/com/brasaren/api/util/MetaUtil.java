/*
 * Reads the application's manifest meta-data through one shared instance. Each read fetches the
 * meta-data anew, and a failure is logged and gives "" or 0.
 */
package com.brasaren.api.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the manifest.
 */
public class MetaUtil {
    private static final MetaUtil instance = new MetaUtil();

    public static MetaUtil getInstance() {
        return instance;
    }

    private Bundle metaData(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return info.metaData == null ? new Bundle() : info.metaData;
    }

    public String getMetaStrOfApplication(Context context, String key) {
        try {
            Object value = metaData(context).get(key);
            // Any stored type becomes text, so integer meta-data 5 gives "5"; a missing key, or no
            // meta-data at all, gives "".
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            HRLogUtil.e("MetaUtil: " + key + " " + e.getMessage());
            return "";
        }
    }

    public int getMetaIntOfApplication(Context context, String key) {
        try {
            // Bundle.getInt gives 0 for a missing key or a non-int value, the same as a failed
            // lookup.
            return metaData(context).getInt(key);
        } catch (Exception e) {
            HRLogUtil.e("MetaUtil: " + key + " " + e.getMessage());
            return 0;
        }
    }
}
