package com.brasaren.api;

import android.app.Application;

import com.local.cache.CacheUtil;

import sdk.core.impl.device.GuidCache;

/**
 * The SDK's application: keeps the process's Application for the SDK's static calls, and opens
 * the values kept across launches.
 */
public class HRApplication extends Application {
    public static Application Application;

    @Override
    public void onCreate() {
        super.onCreate();
        Application = this;
        CacheUtil.init(this);
        GuidCache.restore();
    }
}
