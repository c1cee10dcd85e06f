/*
 * Static pass-throughs to the tracking SDK's Tracking class for ad shows, ad clicks and named
 * events. Arguments go on unchanged, and isSuccess is passed as text.
 */
package org.cocos2dx.javascript.tracking;

import com.reyun.tracking.sdk.Tracking;

/**
 * The game's calls to the tracking SDK.
 */
public class TrackingSDKJSBridge {
    public static void setAdShow(String adPlatform, String adId, String isSuccess) {
        Tracking.setAdShow(adPlatform, adId, isSuccess);
    }

    public static void setAdClick(String adPlatform, String adId) {
        Tracking.setAdClick(adPlatform, adId);
    }

    public static void setEvent(String eventName) {
        Tracking.setEvent(eventName);
    }
}
