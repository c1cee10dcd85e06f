/*
 * Lazily created singleton that shows a native ad strip along the bottom of a Cocos activity and
 * reports its events to script functions named in a JSON listener. createView must run before
 * init. createView adds a hidden bottom frame to the activity. init then builds mNative from the
 * configured nativeId with load callbacks, and attaches one reusable ATNativeAdView, sized from
 * the screen width, to the ad container. show renders the object returned by mNative.b() into that
 * view, registers event and close callbacks, and makes the frame visible. If mNative.b() returns
 * null, show re-renders the last shown view through mNativeAd.
 */
package org.cocos2dx.javascript.neomobiSdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.b.n;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.a_2;
import com.anythink.nativead.api.c;
import com.anythink.nativead.api.e;
import com.anythink.nativead.api.f;
import com.anythink.nativead.api.h;
import com.brasaren.api.util.KLog;
import com.brasaren.api.util.PropertiesUtil;
import com.wslsj.hr.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.cocos2dx.javascript.MyApplication;
import org.cocos2dx.javascript.sdk.JSPluginUtil;
import org.cocos2dx.javascript.sdk.ResourceUtil;
import org.cocos2dx.javascript.sdk.SdkMangerJSBridge;
import org.cocos2dx.javascript.tracking.TrackingSDKJSBridge;
import org.json.JSONObject;

public class NativeExpressAd {

    private static volatile NativeExpressAd instance;

    private static final String KEY_WIDTH = "key_width";
    private static final String KEY_HEIGHT = "key_height";
    private a_2 mNative;
    private h mNativeAd;
    private ATNativeAdView anyThinkNativeAdView;

    private FrameLayout.LayoutParams flp;
    public Handler mHandler;
    /**
     * Each of these keys is looked up in _listener. Its value is a script function name, which is
     * called with no arguments when the matching event fires.
     */
    String LoadedCallbackKey = "NativeExpressLoaded";
    String LoadFailCallbackKey = "NativeExpressLoadFail";
    String CloseCallbackKey = "NativeExpressClose";
    String ClickCallbackKey = "NativeExpressClick";
    String ShowCallbackKey = "NativeExpressShow";
    String ShowFailCallbackKey = "NativeExpressShowFail";
    private String TAG = NativeExpressAd.class.getSimpleName();

    /**
     * This stays null until a listener string parses. Every callback checks it first, so events
     * before then reach no script.
     */
    private JSONObject _listener;

    /**
     * The field is volatile and checked again inside the lock, so only the first callers pay for
     * synchronization, and no thread sees a partly built instance.
     */
    public static NativeExpressAd getInstance() {
        if (instance == null) {
            synchronized (NativeExpressAd.class) {
                if (instance == null) {
                    instance = new NativeExpressAd();
                }
            }
        }
        return instance;
    }

    public void setNativeExpressAdListener(String str) {
        try {
            // On invalid JSON the exception is caught and the previous listener, or null, stays in
            // place.
            _listener = new JSONObject(str);
        } catch (Exception e) {

        }
    }


    private FrameLayout mFrameLayout = null;

    public GradientDrawable mBackgroundShape = null;

    private Timer mColorTimer = null;

    /**
     * Nulling the field after cancel makes repeated calls no-ops, which matters because close
     * paths call this both directly and through hide.
     */
    public void closeColorTimer() {

        if (mColorTimer != null) {
            mColorTimer.cancel();
            mColorTimer = null;
        }
    }

    public int mColorIndex = 0;
    public final int[] mColors = {
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFA500")
    };
    public int[] mBrightColors;

    /**
     * This is set by the show callback registered in show(). It is read only when mNative.b() has
     * nothing to give.
     */
    private ATNativeAdView lastNativeView = null;


    public void startColorTimer() {   }

    public void createView(Activity context) {
        // The layout is looked up by its resource name at runtime. addContentView then places it
        // over the activity's existing content rather than replacing it.
        mFrameLayout = (FrameLayout) ResourceUtil.getLayout(context, ResourceUtil.getIdentifier(context, "activity_native", "layout"), null, false);
        // The frame spans the full width and only as much height as its content, pinned to the
        // bottom edge.
        flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.BOTTOM;
        mFrameLayout.setVisibility(View.GONE);
        context.addContentView(mFrameLayout, flp);

        // There are eleven entries, mirrored around the sixth, so stepping through indices 0 to 10
        // runs out to the middle shade and back to the first.
        mBrightColors = new int[]{
                Color.parseColor("#FFFFFF"), Color.parseColor("#ECD9FF"), Color.parseColor("#DBB7FF"),
                Color.parseColor("#C993FF"), Color.parseColor("#B973FF"), Color.parseColor("#A74FFF"),
                Color.parseColor("#B973FF"), Color.parseColor("#C993FF"), Color.parseColor("#DBB7FF"),
                Color.parseColor("#ECD9FF"), Color.parseColor("#FFFFFF")
        };

        setBorderStyle();
    }

    public int dip2px(Context context, float f) {
        // The + 0.5f rounds to the nearest pixel before truncation. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public void hide() {
        // View visibility may only change on the thread that owns the views, so the work is posted
        // there. Callers on any thread can therefore use hide.
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                anyThinkNativeAdView.setVisibility(View.GONE);
                if (mFrameLayout != null) {
                    mFrameLayout.setVisibility(View.GONE);
                    closeColorTimer();
                }
            }
        });
    }

    public void init(Activity context) {

        int margin = dip2px(context, 10);
        // The height follows the screen width. On a 1080 px wide screen at density 3, this is
        // (int)(1080 / 1.7) = 635, plus 30, plus dip2px(45) = 135, for 800 px.
        int nativeHeight = (int) (context.getResources().getDisplayMetrics().widthPixels / 1.7) + 30 + dip2px(context, 45);

        String nativeId = PropertiesUtil.getString(context, "config.properties", "nativeId");
        // Both callbacks only log and call script functions. A load failure also stops the color
        // timer, so a hidden strip keeps no timer alive.
        mNative = new a_2(context, nativeId, new f() {
            @Override
            public void a() {
                KLog.e("onNativeAdLoaded()");
                if(_listener != null){
                    NeomobiSdkManager.evalString(_listener.optString(LoadedCallbackKey)+"()");
                }
            }

            @Override
            public void a(n adError) {
                KLog.e("onNativeAdLoadFail()"+adError.c());
                if(_listener != null){
                    NeomobiSdkManager.evalString(_listener.optString(LoadFailCallbackKey)+"()");
                }

                KLog.i("onNativeAdLoadFail: " + adError.d());

                if (mFrameLayout != null) {
                    closeColorTimer();
                }
            }
        });

        Map<String, Object> localMap = new HashMap<>();
        localMap.put(KEY_WIDTH, context.getResources().getDisplayMetrics().widthPixels - margin * 3);
        localMap.put(KEY_HEIGHT, nativeHeight);

        // The same view is kept across repeated init calls. Only its parent changes.
        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(context);
        }
        anyThinkNativeAdView.setPadding(0, 0, 0, 0);

        if (mFrameLayout != null) {
            mFrameLayout.setVisibility(View.GONE);
        }
        anyThinkNativeAdView.setVisibility(View.GONE);

        // Android refuses to add a view that already has a parent, so a view left over from an
        // earlier init is detached first.
        if (anyThinkNativeAdView.getParent() != null) {
            ((ViewGroup) anyThinkNativeAdView.getParent()).removeView(anyThinkNativeAdView);
        }
        // NeomobiSdkManager.init calls createView before this method, so the inflated frame is
        // already in the activity when this lookup runs.
        FrameLayout adContainer = context.findViewById(R.id.ad_container);
        adContainer.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nativeHeight));
    }

    public void setBorderStyle() {
    }

    public void load() {
        KLog.e("load(");
        mNative.a();
    }

    public void show(Activity context, int index) {
        KLog.e("show(");
        // A new renderer is built on each call, and it is shared by both branches below.
        final NativeExpressAdRender nativeExpressAdRender = new NativeExpressAdRender(context);

        if (mNative == null) {
            return;
        }

        // A non-null result is rendered into anyThinkNativeAdView. A null result falls back to
        // lastNativeView.
        final h nativeAd = mNative.b();

        if (nativeAd != null) {
            // This is kept so that the fallback branch and the lifecycle methods can reach the
            // object that was last shown.
            mNativeAd = nativeAd;
            mNativeAd.a(new e() {
                @Override
                public void a(ATNativeAdView atNativeAdView) {

                }

                @Override
                public void a(ATNativeAdView atNativeAdView, int progress) {

                }

                @Override
                public void b(ATNativeAdView atNativeAdView) {

                }

                // This overload fires the ShowCallbackKey function, records the view for later
                // fallback, and sends the show_ad event.
                @Override
                public void a(ATNativeAdView view, com.anythink.core.b.a_2 info) {
                    lastNativeView = view;

                    if(_listener != null){
                        NeomobiSdkManager.evalString(_listener.optString(ShowCallbackKey)+"()");
                    }
                    // The tracking call is guarded so that a failure there still lets the
                    // following call and the data-center event run.
                    try {
                        TrackingSDKJSBridge.setAdShow(MyApplication.map.get(info.a()) , info.b() , "1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This repeats the call that load() makes, issued right after every show
                    // event.
                    mNative.a();

                    setBorderStyle();


                    SdkMangerJSBridge.sendHRDataCenterEvent_ad("info_flow", "show_ad", info.c() + "", info.a()+"", info.toString());
                }

                @Override
                public void b(ATNativeAdView view, com.anythink.core.b.a_2 info) {
                    Log.i(TAG, "onAdClicked: ");
                    if(_listener != null){
                        NeomobiSdkManager.evalString(_listener.optString(ClickCallbackKey)+"()");
                    }
                    try {
                        TrackingSDKJSBridge.setAdClick(MyApplication.map.get(info.a()) , info.b());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SdkMangerJSBridge.sendHRDataCenterEvent_ad("info_flow", "click_ad", info.c() + "", info.a()+"", info.toString());
                }
            });
            // On close, the timer stops and hide() clears both views. The script close function is
            // called after hide has been posted, not after it has finished.
            nativeAd.a(new c() {
                @Override
                public void a(ATNativeAdView view, com.anythink.core.b.a_2 info) {
                    if (mFrameLayout != null) {
                        closeColorTimer();
                    }
                    hide();
                    if(_listener != null){
                        NeomobiSdkManager.evalString(_listener.optString(CloseCallbackKey)+"()");
                    }
                }
            });

            // A render failure is only logged. The view is still made visible below.
            try {
                nativeAd.a(anyThinkNativeAdView, nativeExpressAdRender);
            } catch (Exception e) {
                Log.e(TAG, "error : " + e.getMessage());
                e.printStackTrace();
            }

            anyThinkNativeAdView.setVisibility(View.VISIBLE);
            if (mFrameLayout != null) {

                startColorTimer();
                mFrameLayout.setVisibility(View.VISIBLE);
            }
            // This runs after the view and frame are visible. The same call is made on
            // lastNativeView in the fallback branch.
            nativeAd.a(anyThinkNativeAdView);
        } else {
            setBorderStyle();
            // lastNativeView is only set by a callback registered on mNativeAd, so mNativeAd is
            // never null here.
            if (lastNativeView != null) {
                Log.e(TAG, "show: this placement no cache!");
                try {
                    mNativeAd.a(lastNativeView, nativeExpressAdRender);
                } catch (Exception e) {
                    Log.e(TAG, "placement no cache: " + e.getMessage());
                    e.printStackTrace();
                }

                lastNativeView.setVisibility(View.VISIBLE);
                if (mFrameLayout != null) {
                    startColorTimer();
                    mFrameLayout.setVisibility(View.VISIBLE);
                }

                mNativeAd.a(lastNativeView);
                mNative.a();
            } else {
                // With no object and no earlier view, nothing becomes visible. Only the load()
                // call and the timer stop happen.
                mNative.a();
                if (mFrameLayout != null) {
                    closeColorTimer();
                }
            }
        }
    }


    /**
     * Each of the three lifecycle methods does nothing until a show has set mNativeAd, and then
     * forwards to it.
     */
    public void onPause() {
        if (mNativeAd != null) {
            mNativeAd.b();
        }
    }

    public void onResume() {
        if (mNativeAd != null) {
            mNativeAd.c();
        }
    }


    public void onDestroy() {
        if (mNativeAd != null) {
            mNativeAd.a();
        }
    }
}
