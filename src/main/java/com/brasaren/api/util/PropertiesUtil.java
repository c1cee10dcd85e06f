package com.brasaren.api.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
    /**
     * A value of a properties file in the app's assets, or null when the file or key is missing.
     */
    public static String getString(Context context, String file, String key) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(file)) {
            properties.load(in);
        } catch (Exception e) {
            HRLogUtil.e("PropertiesUtil: " + file + " " + e.getMessage());
        }
        return properties.getProperty(key);
    }
}
