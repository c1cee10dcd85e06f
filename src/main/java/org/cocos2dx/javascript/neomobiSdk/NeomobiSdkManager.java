/*
 * Static bridge that forwards ad requests to the BannerAd, InterstitialAd, FullScreenVideo,
 * RewardVideoAd and NativeExpressAd singletons. Every show call uses AppActivity.appActivity, so
 * that static must be set before any of them runs. Ad events travel back to script through
 * evalString.
 */
package org.cocos2dx.javascript.neomobiSdk;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SplashAdShowActivity;
import org.cocos2dx.javascript.sdk.JSPluginUtil;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NeomobiSdkManager{
    private static NeomobiSdkManager mInstance = null;

    /**
     * The JS engine runs on the GL thread, so every callback into script is posted there rather
     * than run on the caller's thread. A listener without the event's key gives a bare "()",
     * which names no function, so nothing is called.
     */
    public static void evalString(final String str)
    {
        if (str.equals("()")) {
            return;
        }
        JSPluginUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(str);
            }
        });
    }

    /**
     * The instance is created on first call without locking.
     */
    public static NeomobiSdkManager getInstance() {
        if (mInstance == null) {
            mInstance = new NeomobiSdkManager();
        }
        return mInstance;
    }

    /**
     * Order matters for the native ad: createView adds the frame to the activity, and init then
     * looks up R.id.ad_container and attaches its view. Banner views are likewise added before the
     * banner is initialized.
     */
    public void init(final Activity activity) {

        BannerAd.getInstance().addView(activity);
        BannerAd.getInstance().init(activity);
        InterstitialAd.getInstance().init(activity);
        FullScreenVideo.getInstance().init(activity);
        RewardVideoAd.getInstance().init(activity);
        NativeExpressAd.getInstance().createView(activity);
        NativeExpressAd.getInstance().init(activity);
    }

    public void showSplashAd() {
        // The splash runs in its own activity, started from AppActivity.appActivity.
        Intent intent = new Intent(AppActivity.appActivity, SplashAdShowActivity.class);
        AppActivity.appActivity.startActivity(intent);
    }

    public void setRewardVideoListener(String listener) {
        RewardVideoAd.getInstance().setRewardVideoListener(listener);
    }

    public void showRewardVideoAd() {
        RewardVideoAd.getInstance().show(AppActivity.appActivity);
    }

    public void setInterstitialAdListener(String listener) {
        InterstitialAd.getInstance().setInteractionListener(listener);
    }

    public void showInterstitialAd() {
        InterstitialAd.getInstance().show(AppActivity.appActivity);
    }

    public void setFullScreenVideoListener(String listener) {
        FullScreenVideo.getInstance().setFullScreenVideoListener(listener);
    }

    public void showFullScreenVideoAd() {
        FullScreenVideo.getInstance().show(AppActivity.appActivity);
    }

    public void setBannerListener(String listener) {
        BannerAd.getInstance().setBannerListener(listener);
    }

    public void showBanner() {
        BannerAd.getInstance().show();
    }

    public void hideBanner() {
        BannerAd.getInstance().hide();
    }

    public void setNativeExpressAdListener(String listener) {
        NativeExpressAd.getInstance().setNativeExpressAdListener(listener);
    }

    public void showNativeExpressAd() {
        // show changes views directly, so it is posted to the UI thread here. Hiding needs no such
        // wrapper because hide posts its own work.
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeExpressAd.getInstance().show(AppActivity.appActivity , 0);
            }
        });
    }

    public void hideNativeExpressAd() {
        NativeExpressAd.getInstance().hide();
    }
}
