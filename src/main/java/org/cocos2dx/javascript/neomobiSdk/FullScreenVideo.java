/*
 * Wraps one full-screen ad object behind a shared instance; init builds it from the "Interstitial"
 * placement id in config.properties. init also registers a listener whose handlers evaluate
 * JavaScript functions named in the JSON from setFullScreenVideoListener. The handlers report
 * shows, clicks and closes to two tracking bridges under the "quan_ping" label. show(activity)
 * presents the ad only when isReady() holds; otherwise it starts a load and runs the ShowFail
 * callback. Until init has run, load and show cannot reach any ad object.
 */
package org.cocos2dx.javascript.neomobiSdk;

import android.app.Activity;
import android.util.Log;

import com.anythink.a.b.a_2;
import com.anythink.a.b.c;
import com.anythink.core.b.n;
import com.brasaren.api.util.KLog;
import com.brasaren.api.util.PropertiesUtil;

import org.cocos2dx.javascript.MyApplication;
import org.cocos2dx.javascript.sdk.SdkMangerJSBridge;
import org.cocos2dx.javascript.tracking.TrackingSDKJSBridge;
import org.json.JSONObject;

public class FullScreenVideo {
    private static volatile FullScreenVideo instance;
    /**
     * Null until setFullScreenVideoListener receives valid JSON; every handler checks it before
     * evaluating a callback name.
     */
    private JSONObject _listener;
    String LoadedCallbackKey = "FullScreenVideoLoaded";
    String LoadFailCallbackKey = "FullScreenVideoLoadFail";
    String CloseCallbackKey = "FullScreenVideoClose";
    String ClickCallbackKey = "FullScreenVideoClick";
    String ShowCallbackKey = "FullScreenVideoShow";
    String PlayStartCallbackKey = "FullScreenVideoPlayStart";
    String PlayEndCallbackKey = "FullScreenVideoPlayEnd";
    String ShowFailCallbackKey = "FullScreenVideoShowFail";
    private String TAG = FullScreenVideo.class.getSimpleName();

    /**
     * Null until init. load, show and isReady all check it, so a call before init does nothing,
     * except that show still runs the ShowFail callback.
     */
    public a_2 mInterstitialAd;

    public static FullScreenVideo getInstance() {
        if (instance == null) {
            synchronized (FullScreenVideo.class) {
                if (instance == null) {
                    instance = new FullScreenVideo();
                }
            }
        }
        return instance;
    }

    /**
     * 广告是否加载完成
     *
     * @return 是否加载完成
     */
    private boolean isReady() {
        // True only after init and when the object's b() returns true; show uses this to choose
        // between presenting and reloading.
        return mInterstitialAd != null && mInterstitialAd.b();
    }

    public void init(final Activity activity) {
        final String interstitial = PropertiesUtil.getString(activity, "config.properties", "Interstitial");
        // Calling init again creates a new object with a new listener, and this class keeps no
        // reference to the old one.
        mInterstitialAd = new a_2(activity, interstitial);
        mInterstitialAd.a(new c() {
            @Override
            public void a() {
                KLog.e("onInterstitialAdLoaded()");
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(LoadedCallbackKey) + "()");
                }
            }

            @Override
            public void e(com.anythink.core.b.a_2 aTAdInfo) {
                // Runs the Show callback and reports the show flagged "1". The data-center event
                // gets "quan_ping", "show_ad", the text of c() and a(), and the whole info object
                // as a string.
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(ShowCallbackKey) + "()");
                }
                try {
                    TrackingSDKJSBridge.setAdShow(MyApplication.map.get(aTAdInfo.a()), aTAdInfo.b(),"1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SdkMangerJSBridge.sendHRDataCenterEvent_ad("quan_ping", "show_ad", aTAdInfo.c() + "", aTAdInfo.a() + "", aTAdInfo.toString());
            }

            @Override
            public void d(com.anythink.core.b.a_2 aTAdInfo) {
                // Same flow for clicks, except that an exception in the tracking call is dropped
                // without being printed before the "click_ad" event is sent.
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(ClickCallbackKey) + "()");
                }
                try {
                    TrackingSDKJSBridge.setAdClick(MyApplication.map.get(aTAdInfo.a()), aTAdInfo.b());
                } catch (Exception e) {
                }
                SdkMangerJSBridge.sendHRDataCenterEvent_ad("quan_ping", "click_ad", aTAdInfo.c() + "", aTAdInfo.a() + "", aTAdInfo.toString());
            }

            @Override
            public void a(n adError) {
                // Logs the error text, runs the LoadFail callback and logs again. No retry starts
                // here, so the next attempt comes from load(), show() or a close.
                KLog.e("onInterstitialAdLoadFail()" + adError.c());
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(LoadFailCallbackKey) + "()");
                }
                KLog.i("onInterstitialAdLoadFail: " + adError.d());

            }

            @Override
            public void b(n adError) {
                // Runs the same ShowFail callback that show() uses when no ad is ready, so JS gets
                // one callback for both cases.
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(ShowFailCallbackKey) + "()");
                }
                Log.e(TAG, "onInterstitialAdVideoError: " + adError.d() );
            }

            @Override
            public void a(com.anythink.core.b.a_2 aTAdInfo) {
                // The PlayStart and PlayEnd handlers only call JS and send no tracking events.
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(PlayStartCallbackKey) + "()");
                }
            }

            @Override
            public void b(com.anythink.core.b.a_2 aTAdInfo) {
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(PlayEndCallbackKey) + "()");
                }
            }

            // Order on close: JS Close callback, then a new load so a later show() can find an ad
            // ready, and last the "watch_ad" event.
            @Override
            public void c(com.anythink.core.b.a_2 aTAdInfo) {
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(CloseCallbackKey) + "()");
                }
                load();
                SdkMangerJSBridge.sendHRDataCenterEvent_ad("quan_ping", "watch_ad", aTAdInfo.c() + "", aTAdInfo.a() + "", aTAdInfo.toString());
            }
        });

    }

    public void load() {
        KLog.e("load()");
        if (mInterstitialAd != null) {

            mInterstitialAd.a();
        }
    }

    /**
     * If str is not valid JSON, the exception is swallowed and the previous _listener stays.
     */
    public void setFullScreenVideoListener(String str) {
        try {
            _listener = new JSONObject(str);
        } catch (Exception e) {
        }
    }

    /**
     * Example: called before any load has finished, isReady() is false, so this starts a load and
     * at once runs ShowFail instead of waiting for the ad.
     */
    public void show(Activity activity) {
        KLog.e("show()");
        if (isReady()) {
            if (mInterstitialAd != null) {
                mInterstitialAd.a(activity);
            }
        } else {
            load();
            if (_listener != null) {
                NeomobiSdkManager.evalString(_listener.optString(ShowFailCallbackKey) + "()");
            }
        }


    }


}
