/*
 * Robolectric tests of the ad manager through game-facing listeners: each listener JSON maps an ad
 * event to the name of a game function, and calls(prefix) reads back the scripts run, in order.
 * The tests check the show, load, close and click sequences for reward video, interstitial,
 * full-screen video, banner and native ads, along with the tracking log lines, the last
 * data-center event, the splash activity, a missing config and the values handed to the ad SDK at
 * init.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.b.l;
import com.brasaren.api.hrsdk;
import com.wslsj.hr.R;

import org.cocos2dx.javascript.neomobiSdk.NeomobiSdkManager;
import org.cocos2dx.javascript.neomobiSdk.RewardVideoAd;
import org.cocos2dx.javascript.sdk.SdkMangerJSBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity activity;
    /**
     * The manager is a shared instance, so each test sets its own listener before acting.
     */
    private final NeomobiSdkManager ads = NeomobiSdkManager.getInstance();

    @Before
    public void launch() {
        activity = Launch.app();
    }

    /** The calls into the game's functions named with this prefix, in order. */
    private static List<String> calls(String prefix) {
        // Idling first lets queued script calls run, so they are included in the list.
        Launch.idle();
        return Launch.scripts().stream().filter(script -> script.startsWith(prefix)).collect(Collectors.toList());
    }

    private static void assertTracked(String call) {
        // Tracking calls are checked through log lines under the Tracking tag; startsWith matches
        // a call without its trailing values.
        assertTrue(ShadowLog.getLogsForTag("Tracking").stream().anyMatch(log -> log.msg.startsWith(call)));
    }

    private static long clicksTracked() {
        return ShadowLog.getLogsForTag("Tracking").stream().filter(log -> log.msg.startsWith("setAdClick")).count();
    }

    @Test
    public void rewardVideoStaysUntilClosed() {
        ads.setRewardVideoListener("{\"RewardVideoAdLoaded\":\"rvLoaded\",\"RewardVideoAdShow\":\"rvShow\",\"RewardVideoAdPlayEnd\":\"rvEnd\","
                + "\"RewardVideoAdReward\":\"rvReward\",\"RewardVideoAdClose\":\"rvClose\",\"RewardVideoAdShowFail\":\"rvShowFail\"}");
        // With nothing loaded yet, the first show fails and starts a load, which is why rvShowFail
        // comes before rvLoaded.
        ads.showRewardVideoAd();
        assertEquals(List.of("rvShowFail()", "rvLoaded()"), calls("rv"));
        ads.showRewardVideoAd();
        assertEquals(List.of("rvShowFail()", "rvLoaded()", "rvShow()"), calls("rv"));
        // tapShownAd(1) leads to the end, reward and close calls; the close reports eCPM 10 and no
        // clicks, and a new load follows.
        Launch.tapShownAd(1);
        assertEquals(List.of("rvShowFail()", "rvLoaded()", "rvShow()", "rvEnd()", "rvReward()",
                "rvClose('{\"eCPM\":10,\"clickCount\":0}')", "rvLoaded()"), calls("rv"));
        assertTracked("setAdShow chuanshanjia b5f0c2b1d3e4f04-");
        assertTrue(hrsdk.lastEventJson.contains("\"value\":\"watch_ad\""));
    }

    @Test
    public void tapOnRewardVideoIsCountedClick() {
        ads.setRewardVideoListener("{\"RewardVideoAdClick\":\"rvClick\",\"RewardVideoAdClose\":\"rvClose\"}");
        // Only click and close are mapped, so other events run no script; preloading lets the
        // first show go ahead.
        SdkMangerJSBridge.preloading();
        Launch.idle();
        ads.showRewardVideoAd();
        Launch.tapShownAd(0);
        assertEquals(List.of("rvClick()"), calls("rv"));
        assertTrue(hrsdk.lastEventJson.contains("\"value\":\"click_ad\""));
        Launch.tapShownAd(1);
        // The tap on control 0 before closing is counted in the close payload as clickCount 1.
        assertEquals(List.of("rvClick()", "rvClose('{\"eCPM\":10,\"clickCount\":1}')"), calls("rv"));
    }

    @Test
    public void interstitialShowsOnlyWhenLoaded() {
        ads.setInterstitialAdListener("{\"InterstitialLoaded\":\"isLoaded\",\"InterstitialAdShow\":\"isShow\",\"InterstitialClose\":\"isClose\"}");
        ads.showInterstitialAd();
        // The first show only brings a load; the second, once loaded, shows the ad.
        assertEquals(List.of("isLoaded()"), calls("is"));
        ads.showInterstitialAd();
        Launch.tapShownAd(1);
        assertEquals(List.of("isLoaded()", "isShow()", "isClose()", "isLoaded()"), calls("is"));
        assertTrue(hrsdk.lastEventJson.contains("\"event_type\":\"cha_ping\""));
    }

    @Test
    public void fullScreenVideoPlaysThroughToClose() {
        ads.setFullScreenVideoListener("{\"FullScreenVideoLoaded\":\"fsLoaded\",\"FullScreenVideoShow\":\"fsShow\",\"FullScreenVideoPlayStart\":\"fsStart\","
                + "\"FullScreenVideoPlayEnd\":\"fsEnd\",\"FullScreenVideoClose\":\"fsClose\",\"FullScreenVideoShowFail\":\"fsShowFail\"}");
        ads.showFullScreenVideoAd();
        assertEquals(List.of("fsShowFail()", "fsLoaded()"), calls("fs"));
        ads.showFullScreenVideoAd();
        Launch.tapShownAd(0);
        // A tap on control 0 tracks one click, and the later close tap adds none.
        assertEquals(1, clicksTracked());
        Launch.tapShownAd(1);
        assertEquals(1, clicksTracked());
        assertEquals(List.of("fsShowFail()", "fsLoaded()", "fsShow()", "fsStart()", "fsEnd()", "fsClose()", "fsLoaded()"), calls("fs"));
        assertTrue(hrsdk.lastEventJson.contains("\"event_type\":\"quan_ping\""));
    }

    @Test
    public void bannerShowsAndHidesItsContainer() {
        ads.setBannerListener("{\"BannerLoaded\":\"bnLoaded\",\"BannerShow\":\"bnShow\"}");
        SdkMangerJSBridge.preloading();
        assertEquals(List.of("bnLoaded()"), calls("bn"));
        ViewGroup container = activity.findViewById(R.id.banner_container);
        ads.showBanner();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The banner container's first child holds the ad view, which must be on screen.
        assertTrue(((ViewGroup) container.getChildAt(0)).getChildAt(0).isShown());
        assertEquals(List.of("bnLoaded()", "bnShow()"), calls("bn"));
        ads.hideBanner();
        assertEquals(View.GONE, container.getVisibility());
        // Hiding is followed by another load.
        assertEquals(List.of("bnLoaded()", "bnShow()", "bnLoaded()"), calls("bn"));
    }

    @Test
    public void nativeAdShowsInItsContainerAndShowsTheLastOneAgain() {
        ads.setNativeExpressAdListener("{\"NativeExpressLoaded\":\"naLoaded\",\"NativeExpressShow\":\"naShow\"}");
        SdkMangerJSBridge.preloading();
        assertEquals(List.of("naLoaded()"), calls("na"));
        ads.showNativeExpressAd();
        ads.showNativeExpressAd();
        // The native ad view is the first child of ad_container.
        ViewGroup adView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(0);
        assertTrue(adView.getChildAt(0).isShown());
        // Two shows give two naShow calls, followed here by three more loads.
        assertEquals(List.of("naLoaded()", "naShow()", "naShow()", "naLoaded()", "naLoaded()", "naLoaded()"), calls("na"));
        ads.hideNativeExpressAd();
        Launch.idle();
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void nativeAdCloseButtonHidesItAndTellsTheGame() {
        ads.setNativeExpressAdListener("{\"NativeExpressClose\":\"naClose\"}");
        SdkMangerJSBridge.preloading();
        Launch.idle();
        ads.showNativeExpressAd();
        Launch.idle();
        ViewGroup adView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(0);
        adView.getChildAt(1).performClick();
        assertEquals(List.of("naClose()"), calls("na"));
        assertFalse(adView.isShown());
    }

    @Test
    public void splashShowsAndFinishes() {
        ads.showSplashAd();
        // showSplashAd starts SplashAdShowActivity; Robolectric does not launch it, so the test
        // builds it from the started intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup().get();
        Launch.idle();
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        // Advancing the main looper's clock by three seconds must finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    /** An activity whose app has no config.properties, so every placement id is empty. */
    public static class NoConfigActivity extends Activity {
        /**
         * Returning the system assets hides the app's own assets, so no config.properties is
         * found.
         */
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void emptyPlacementFailsToLoad() {
        ads.setRewardVideoListener("{\"RewardVideoAdLoaded\":\"rvLoaded\",\"RewardVideoAdLoadFail\":\"rvLoadFail\"}");
        // Re-initialising the shared reward-video instance with this activity leaves it with an
        // empty placement id.
        RewardVideoAd.getInstance().init(Robolectric.buildActivity(NoConfigActivity.class).setup().get());
        SdkMangerJSBridge.preloading();
        assertEquals(List.of("rvLoadFail()"), calls("rv"));
    }

    @Test
    public void topOnInitHandsChannelPairsAndAppToTheSdk() {
        // The second and third arguments are comma-separated keys and values paired by position;
        // an empty first argument leaves the channel at hr_official.
        SdkMangerJSBridge.topOnInit("", "k1,k2", "v1,v2");
        assertEquals("hr_official", l.customMap.get("channel"));
        assertEquals("v2", l.customMap.get("k2"));
        assertEquals("a5f0c2b1d3e4f", l.appId);
        // The one-argument form sets the channel only.
        SdkMangerJSBridge.topOnInit("store");
        assertEquals("store", l.customMap.get("channel"));
    }
}
