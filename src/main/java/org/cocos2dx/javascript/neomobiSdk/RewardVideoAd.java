/*
 * Wraps a single rewarded-video object from the ad library and routes every event it raises to
 * script callbacks whose names come from a JSON listener. getInstance gives one shared instance,
 * init must run before load or show do anything, and setRewardVideoListener supplies the callback
 * names used by each handler. Close, show and click handlers also report to TrackingSDKJSBridge
 * and to SdkMangerJSBridge.sendHRDataCenterEvent_ad. A close handler starts the next load itself.
 */
package org.cocos2dx.javascript.neomobiSdk;

import android.app.Activity;

import com.anythink.b.b.a_2;
import com.anythink.b.b.c;
import com.anythink.core.b.n;
import com.brasaren.api.util.KLog;
import com.brasaren.api.util.PropertiesUtil;

import org.cocos2dx.javascript.MyApplication;
import org.cocos2dx.javascript.sdk.SdkMangerJSBridge;
import org.cocos2dx.javascript.tracking.TrackingSDKJSBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoAd {

    /**
     * Each key is looked up in _listener, and its string value is called as a script function via
     * NeomobiSdkManager.evalString(name + "()"); a missing key gives an empty name through
     * optString.
     */
    String LoadedCallbackKey = "RewardVideoAdLoaded";
    String  LoadFailCallbackKey = "RewardVideoAdLoadFail";
    String  CloseCallbackKey = "RewardVideoAdClose";
    String  ClickCallbackKey = "RewardVideoAdClick";
    String  ShowCallbackKey = "RewardVideoAdShow";
    String  RewardCallbackKey = "RewardVideoAdReward";
    String  PlayEndCallbackKey = "RewardVideoAdPlayEnd";
    String  ShowFailCallbackKey = "RewardVideoAdShowFail";

    private String TAG = RewardVideoAd.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static RewardVideoAd instance = null;
    public a_2 mRewardVideoAd;
    private JSONObject _listener;


    public static RewardVideoAd getInstance() {
        if (instance == null) {
            synchronized (RewardVideoAd.class) {
                if (instance == null) {
                    instance = new RewardVideoAd();
                }
            }
        }
        return instance;

    }

    /**
     * True only when init has created the ad object and its b() returns true; show uses this to
     * choose between displaying and reloading.
     */
    private boolean isReady(){
        if (this.mRewardVideoAd != null && this.mRewardVideoAd.b()) {
            return true;
        }
        return false;
    }

    /**
     * Reads RewardId from config.properties, creates the ad object and registers one listener
     * whose handlers read _listener at event time, so the listener may be set before or after
     * init.
     */
    public void init(Activity context) {
        String rewardId = PropertiesUtil.getString(context, "config.properties", "RewardId");
        this.mRewardVideoAd = new a_2(context, rewardId);
        this.mRewardVideoAd.a(new c() {
            @Override
            public void a() {
                KLog.e("onRewardedVideoAdLoaded()");
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(LoadedCallbackKey) + "()");
                }
            }

            @Override
            public void b(com.anythink.core.b.a_2 adInfo) {
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(PlayEndCallbackKey) + "()");
                }
            }

            // Lives on this listener instance: the show handler resets it to 0, the click handler
            // increments it, and the close handler reports it.
            int clickCount = 0;
            @Override
            public void c(com.anythink.core.b.a_2 adInfo) {
                if (_listener != null) {
                    String closeCallback = _listener.optString(CloseCallbackKey);
                    JSONObject ecpm = new JSONObject();
                    try {
                        ecpm.put("eCPM", adInfo.c());
                        ecpm.put("clickCount", clickCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NeomobiSdkManager.evalString(closeCallback + "('" + ecpm.toString() + "')");
                }
                try {
                    // A lookup or tracking failure is caught here so the reload and data-center
                    // event below still run.
                    TrackingSDKJSBridge.setAdClick(MyApplication.map.get(adInfo.a()), adInfo.b());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Loads the next ad right away so a later show can find one ready.
                RewardVideoAd.this.load();
                // A "watch_ad" event also clears the bridge's stored event_id and event_sub_type
                // after sending.
                SdkMangerJSBridge.sendHRDataCenterEvent_ad("ji_li", "watch_ad", adInfo.c()+ "", adInfo.a()+ "", adInfo.toString());
            }

            @Override
            public void a(n adError) {
                KLog.e("onRewardedVideoAdFailed()" + adError.d());
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(LoadFailCallbackKey) + "()");
                }
            }

            @Override
            public void d(com.anythink.core.b.a_2 adInfo) {
                this.clickCount++;
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(ClickCallbackKey) + "()");
                }
                SdkMangerJSBridge.sendHRDataCenterEvent_ad("ji_li", "click_ad", adInfo.c()+ "", adInfo.a()+ "", adInfo.toString());
            }

            @Override
            public void e(com.anythink.core.b.a_2 adInfo) {
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(RewardCallbackKey) + "()");
                }
            }

            @Override
            public void a(com.anythink.core.b.a_2 adInfo) {
                this.clickCount=0;
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(ShowCallbackKey) + "()");
                }
                try {
                    TrackingSDKJSBridge.setAdShow(MyApplication.map.get(adInfo.a()), adInfo.b(), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SdkMangerJSBridge.sendHRDataCenterEvent_ad("ji_li", "show_ad", adInfo.c()+ "", adInfo.a()+ "", adInfo.toString());
            }

            @Override
            public void a(n adError, com.anythink.core.b.a_2 adInfo) {
                KLog.e("onRewardedVideoAdPlayFailed(): " + adError.d() + ",info: " + adInfo.toString());
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(ShowFailCallbackKey) + "()");
                }
            }
        });

    }

    public void load() {
        KLog.e("load()");
        if (mRewardVideoAd != null) {
            mRewardVideoAd.a();
        }
    }

    /**
     * Invalid JSON is ignored and leaves the previous listener in place.
     */
    public void setRewardVideoListener(String listener)
    {
        try
        {
            this._listener = new JSONObject(listener);
        }
        catch (Exception ignored){}
    }

    public void show(Activity context) {
        KLog.e("show()");
        // When no ad is ready, a load is started and the ShowFail callback fires at once, so the
        // script should retry later.
        if (isReady()){
            if (this.mRewardVideoAd != null) {
                this.mRewardVideoAd.a(context);
            }
        } else {
            this.load();
            if (_listener != null) {
                NeomobiSdkManager.evalString(_listener.optString(ShowFailCallbackKey) + "()");
            }
        }
    }


}
