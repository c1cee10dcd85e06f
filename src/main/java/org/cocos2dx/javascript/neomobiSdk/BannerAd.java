/*
 * Places a banner ad view at the bottom of an Activity and forwards its events to JavaScript
 * callbacks, through one shared instance from getInstance(). addView inflates the banner layout
 * and attaches it hidden. init then finds that layout's container, adds the banner view to it and
 * registers a listener. show and hide only toggle the container's visibility on the UI thread, and
 * hide also starts a new load. Listener handlers look up function names in the JSON given to
 * setBannerListener, evaluate them as calls, and report shows and clicks to two tracking bridges
 * under the "banner" label.
 */
package org.cocos2dx.javascript.neomobiSdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.banner.api.b_2;
import com.anythink.core.b.a_2;
import com.anythink.core.b.n;
import com.brasaren.api.util.KLog;
import com.brasaren.api.util.PropertiesUtil;
import com.wslsj.hr.R;

import org.cocos2dx.javascript.MyApplication;
import org.cocos2dx.javascript.sdk.JSPluginUtil;
import org.cocos2dx.javascript.sdk.SdkMangerJSBridge;
import org.cocos2dx.javascript.tracking.TrackingSDKJSBridge;
import org.json.JSONObject;

public class BannerAd {
    private static volatile BannerAd instance;

    /**
     * Maps the callback keys below to JavaScript function names. It stays null until
     * setBannerListener parses valid JSON, and every handler skips its JS call while it is null.
     */
    private JSONObject _listener;
    /**
     * Set by addView. show and hide leave visibility alone while it is null, for example if they
     * run before addView.
     */
    private ViewGroup _container = null;
    /**
     * Each handler evaluates the mapped name followed by "()". For example
     * {"BannerLoaded":"onLoad"} gives "onLoad()", and a missing key gives just "()".
     */
    String LoadedCallbackKey = "BannerLoaded";
    String LoadFailCallbackKey = "BannerLoadFail";
    String CloseCallbackKey = "BannerClose";
    String ClickCallbackKey = "BannerClick";
    String ShowCallbackKey = "BannerShow";
    String ShowFailCallbackKey = "BannerShowFail";
    private String TAG = BannerAd.class.getSimpleName();

    public ATBannerView mBannerView;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock ensure
     * only one instance is created even when threads race on the first call.
     */
    public static BannerAd getInstance() {
        if (instance == null) {
            synchronized (BannerAd.class) {
                if (instance == null) {
                    instance = new BannerAd();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before init, which finds the container by id through the activity. The layout spans
     * the full width with wrap-content height and bottom gravity, and the container starts GONE,
     * so nothing shows until show().
     */
    public void addView(final Activity activity){
        FrameLayout.LayoutParams params = new FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        LayoutInflater inflater = activity.getLayoutInflater();
        View bannerLayout = inflater.inflate(R.layout.banner_ad_show, null);
        _container = bannerLayout.findViewById(R.id.banner_container);
        _container.setVisibility(View.GONE);
        activity.addContentView(bannerLayout, params);
    }

    public void hide() {
        // The visibility change is posted to the UI thread, but load() below runs right away on
        // the calling thread, so the reload can start before the container is hidden.
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_container != null) {
                    _container.setVisibility(View.GONE);
                }
            }
        });
        load();
    }

    /**
     * Reads the placement id from config.properties and sizes the view to the display's full width
     * in pixels. If no view with the banner_container id is attached to the activity, findViewById
     * returns null and the addView call on it throws.
     */
    public void init(final Activity activity) {
        final String bannerId = PropertiesUtil.getString(activity, "config.properties", "BannerId");
        mBannerView = new ATBannerView(activity);
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        mBannerView.setPlacementId(bannerId);
        FrameLayout bannerContainer = activity.findViewById(R.id.banner_container);
        bannerContainer.addView(mBannerView);
        // Each override calls a JS function by key; the overrides with empty bodies ignore their
        // event.
        mBannerView.setBannerAdListener(new b_2() {
            @Override
            public void a() {
                KLog.e("onBannerLoaded()");
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(LoadedCallbackKey) + "()");
                }

            }

            @Override
            public void a(n adError) {
                KLog.e("onBannerFailed()" + adError.d());
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(LoadFailCallbackKey) + "()");
                }
            }

            @Override
            public void a(a_2 aTAdInfo) {
                // Runs the Click callback, then reports the click. The tracking call is wrapped so
                // an exception from the map lookup or the bridge is only printed and the
                // data-center event still goes out. Values joined with "" turn a null into the
                // text "null".
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(ClickCallbackKey) + "()");
                }
                try {

                    TrackingSDKJSBridge.setAdClick(MyApplication.map.get(aTAdInfo.a()), aTAdInfo.b());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SdkMangerJSBridge.sendHRDataCenterEvent_ad("banner", "click_ad", aTAdInfo.c() + "", aTAdInfo.a() + "", aTAdInfo.toString());
            }

            @Override
            public void b(n adError) {

            }

            @Override
            public void b(a_2 aTAdInfo) {
                // Same flow as the click handler, but with the Show callback, a show report
                // flagged "1" and the "show_ad" event.
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(ShowCallbackKey) + "()");
                }
                try {
                    TrackingSDKJSBridge.setAdShow(MyApplication.map.get(aTAdInfo.a()), aTAdInfo.b(),"1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SdkMangerJSBridge.sendHRDataCenterEvent_ad("banner", "show_ad", aTAdInfo.c() + "", aTAdInfo.a() + "", aTAdInfo.toString());
            }

            @Override
            public void c(a_2 aTAdInfo) {
                if (_listener != null) {
                    NeomobiSdkManager.evalString(_listener.optString(CloseCallbackKey) + "()");
                }
            }

            @Override
            public void d(a_2 aTAdInfo) {

            }
        });

    }

    /**
     * Does nothing before init, since mBannerView is null until then.
     */
    public void load() {
        KLog.e("load()");
        if (mBannerView != null) {
            mBannerView.a();
        }

    }

    /**
     * If str is not valid JSON, the exception is swallowed and the previous _listener, possibly
     * null, stays in place.
     */
    public void setBannerListener(String str) {
        try {
            Log.e("syysyy csj", "setBannerListener: " + str);
            _listener = new JSONObject(str);
        } catch (Exception e) {
        }
    }

    /**
     * Only makes the container visible; no load is started here.
     */
    public void show() {
        KLog.e("show()");
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_container != null) {
                    _container.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
