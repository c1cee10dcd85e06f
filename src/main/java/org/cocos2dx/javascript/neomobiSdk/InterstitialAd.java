/*
 * Follows the same pattern for the "InterstitialPic" placement. A shared instance holds one ad
 * object built in init, whose listener evaluates JavaScript functions named in the JSON given to
 * setInteractionListener. The listener also reports shows, clicks and closes under the "cha_ping"
 * label. show(activity) presents the ad when isReady() holds and otherwise only starts a load,
 * with no JS callback. Closing an ad runs the Close callback and then starts the next load.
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

public class InterstitialAd {
    private static volatile InterstitialAd instance;
    /**
     * Null until setInteractionListener parses valid JSON; handlers skip their JS call while it is
     * null.
     */
    private JSONObject _listener;

    /**
     * Keys looked up in _listener. The mapped name plus "()" is evaluated, e.g.
     * {"InterstitialClose":"closed"} gives "closed()".
     */
    private String LoadedCallbackKey = "InterstitialLoaded";
    private String LoadFailCallbackKey = "InterstitialLoadFail";
    private String CloseCallbackKey = "InterstitialClose";
    private String ClickCallbackKey = "InterstitialClick";
    private String ShowCallbackKey = "InterstitialAdShow";
    private String ShowFailCallbackKey = "InterstitialAdShowFail";
    private String TAG = InterstitialAd.class.getSimpleName();

    /**
     * Null until init, so load and show do nothing before it.
     */
    public a_2 mInterstitialAd;

    public static InterstitialAd getInstance() {
        if (instance == null) {
            synchronized (InterstitialAd.class) {
                if (instance == null) {
                    instance = new InterstitialAd();
                }
            }
        }
        return instance;
    }

    private boolean isReady() {
        // True only after init and when the object's b() returns true.
        return mInterstitialAd != null && mInterstitialAd.b();
    }

    public void init(final Activity activity) {
        // Reads the placement id from config.properties. Calling init again replaces the ad object
        // and registers a new listener on the new one.
        final String interstitialPicId = PropertiesUtil.getString(activity, "config.properties", "InterstitialPic");
        mInterstitialAd = new a_2(activity, interstitialPicId);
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
                // Runs the Show callback, then reports the show flagged "1". The try block keeps a
                // tracking exception from stopping the "show_ad" event.
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(ShowCallbackKey) + "()");
                }
                try {

                    TrackingSDKJSBridge.setAdShow(MyApplication.map.get(aTAdInfo.a()), aTAdInfo.b(),"1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SdkMangerJSBridge.sendHRDataCenterEvent_ad("cha_ping", "show_ad", aTAdInfo.c() + "", aTAdInfo.a() + "", aTAdInfo.toString());
            }

            @Override
            public void d(com.anythink.core.b.a_2 aTAdInfo) {
                // Runs the Click callback, then the tracking call, with exceptions printed, then
                // the "click_ad" event.
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(ClickCallbackKey) + "()");
                }
                try {

                    TrackingSDKJSBridge.setAdClick(MyApplication.map.get(aTAdInfo.a()), aTAdInfo.b());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SdkMangerJSBridge.sendHRDataCenterEvent_ad("cha_ping", "click_ad", aTAdInfo.c() + "", aTAdInfo.a() + "", aTAdInfo.toString());

            }

            @Override
            public void a(n adError) {
                // Logs the error text and runs the LoadFail callback; no reload happens here.
                KLog.e("onInterstitialAdLoaded()" + adError.c());

                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(LoadFailCallbackKey) + "()");
                }
                KLog.i("onInterstitialAdLoadFail: " + adError.d());

            }

            @Override
            public void b(n adError) {

                // Runs the ShowFail callback and logs the error text.
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(ShowFailCallbackKey) + "()");
                }
                Log.e(TAG, "onInterstitialAdVideoError: " + adError.d() );
            }

            @Override
            public void a(com.anythink.core.b.a_2 aTAdInfo) {

            }

            @Override
            public void b(com.anythink.core.b.a_2 aTAdInfo) {

            }

            @Override
            public void c(com.anythink.core.b.a_2 aTAdInfo) {
                // JS hears of the close first. load() then prepares the next ad, and the
                // "watch_ad" event is sent last.
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(CloseCallbackKey) + "()");
                }
                load();
                SdkMangerJSBridge.sendHRDataCenterEvent_ad("cha_ping", "watch_ad", aTAdInfo.c() + "", aTAdInfo.a() + "", aTAdInfo.toString());

            }
        });
    }

    public void load() {
        KLog.e("load()");
        // Skipped before init, since the ad object is null until then.
        if (mInterstitialAd != null) {

            mInterstitialAd.a();
        }

    }

    /**
     * Invalid JSON is swallowed and the previous _listener stays.
     */
    public void setInteractionListener(String str) {
        try {
            _listener = new JSONObject(str);
        } catch (Exception e) {
        }
    }

    /**
     * When no ad is ready, this only starts a load and sends no callback, so JS learns of the
     * fresh ad only through the Loaded callback.
     */
    public void show(Activity activity) {
        KLog.e("show()");

        if (isReady()) {
            if (mInterstitialAd != null) {
                mInterstitialAd.a(activity);
            }
        } else {
            load();
        }


    }

}
