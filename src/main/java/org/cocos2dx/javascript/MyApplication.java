/*
 * Application of the game. On top of HRApplication's start-up it keeps the application Context in
 * a static field, and it fills a static id-to-name map once, when the class loads.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.brasaren.api.HRApplication;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends HRApplication {
    public static Context applicationContext;
    /** The ad SDK's network firm ids, by the platform names that tracking reports. */
    public static final Map<Integer, String> map = new HashMap<>();

    static {
        // A key not put here gives null on lookup.
        map.put(8, "guangdiantong");
        map.put(15, "chuanshanjia");
        map.put(22, "baidu");
        map.put(28, "kuaishou");
        map.put(29, "sigmob");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
