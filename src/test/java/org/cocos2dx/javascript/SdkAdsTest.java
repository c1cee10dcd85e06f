/*
 * Drives hrsdk's reward video, interstitial and full-screen video ads through the stubbed ad SDK,
 * whose loads post to the main looper and whose shows open a full-screen dialog with a close
 * button. A Recorder registered as the listener turns each callback into a word, and each test
 * compares that list with the expected order. Launch.app clears the SDK's statics before each
 * test, so calls from one test cannot carry into the next through them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.brasaren.api.hrsdk;
import com.brasaren.api.listener.HRFullScreenVideoListener;
import com.brasaren.api.listener.HRInterstitialListener;
import com.brasaren.api.listener.HRRewardVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkAdsTest {
    private AppActivity activity;
    private hrsdk sdk;
    /**
     * JUnit creates a new instance of the class for each test, so every test starts with an empty
     * recorder.
     */
    private final Recorder recorder = new Recorder();

    /** The game's listener: what it was told, in order. */
    static class Recorder implements HRRewardVideoListener, HRInterstitialListener, HRFullScreenVideoListener {
        final List<String> told = new ArrayList<>();

        public void onAdLoaded() { told.add("loaded"); }
        public void onAdLoadFailed(String message) { told.add("failed " + message); }
        public void onAdShow() { told.add("show"); }
        public void onAdClick() { told.add("click"); }
        public void onAdClose() { told.add("close"); }
        public void onReward() { told.add("reward"); }
    }

    @Before
    public void launch() {
        activity = Launch.app();
        sdk = hrsdk.getInstance();
    }

    @Test
    public void rewardVideoLoadedThenShown() {
        sdk.setRewardListener(recorder);
        sdk.loadRewardVideo(activity);
        // The stub's load only posts to the main looper, so idling runs it and "loaded" is
        // recorded before the show.
        Launch.idle();
        sdk.showRewardVideo(activity);
        // Part 1 is the close button; dismissing the dialog runs the ad's closed callbacks, which
        // for reward video report "reward" before "close", while "show" was recorded right after
        // the dialog appeared.
        Launch.tapShownAd(1);
        assertEquals(List.of("loaded", "show", "reward", "close"), recorder.told);
    }

    @Test
    public void interstitialLoadedThenShown() {
        sdk.setInterstitialListener(recorder);
        sdk.loadInterstitialAdv(activity);
        Launch.idle();
        sdk.showInterstitialAdv(activity);
        // An interstitial's close gives only "close", with no "reward" between.
        Launch.tapShownAd(1);
        assertEquals(List.of("loaded", "show", "close"), recorder.told);
    }

    @Test
    public void fullScreenVideoLoadedThenShown() {
        sdk.setFullScreenVideoListener(recorder);
        sdk.loadFullScreenVideo(activity);
        Launch.idle();
        sdk.showFullScreenVideo(activity);
        Launch.tapShownAd(1);
        assertEquals(List.of("loaded", "show", "close"), recorder.told);
    }

    @Test
    public void showBeforeLoadReportsFailureAndLoads() {
        sdk.setRewardListener(recorder);
        // Nothing was loaded, so the show reports a load failure with the message "ad not ready,
        // loading" and starts a load, which completes at the idle and adds "loaded".
        sdk.showRewardVideo(activity);
        Launch.idle();
        assertEquals(List.of("failed ad not ready, loading", "loaded"), recorder.told);
    }

    @Test
    public void emptyPlacementReportsLoadFailed() {
        // This wrapper answers getAssets with the system's assets instead of the app's, so the
        // placement id read from them is empty and the stub's loader fails with code 4001 and that
        // description.
        ContextWrapper noConfig = new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        sdk.setFullScreenVideoListener(recorder);
        sdk.loadFullScreenVideo(noConfig);
        Launch.idle();
        assertEquals(List.of("failed code:4001, desc:placement id is empty"), recorder.told);
    }

    @Test
    public void recommendedGamesShowTheirPlacements() {
        // Types 1 to 4 are shown but only three placement prefixes are checked; the last assertion
        // expects a fixed hrsdk log message as well.
        for (int type = 1; type <= 4; type++) {
            sdk.showRecommendedGame(activity, type);
        }
        Launch.idle();
        // The stub's ad source id is the placement id, a dash and a serial counter, so matching on
        // the prefix accepts whichever serial the load got.
        for (String placement : new String[]{"b5f0c2b1d3e4f07-", "b5f0c2b1d3e4f08-", "b5f0c2b1d3e4f09-"}) {
            assertTrue(ShadowLog.getLogsForTag("KLog").stream().anyMatch(log -> log.msg.startsWith("AdManager shown: " + placement)));
        }
        assertTrue(ShadowLog.getLogsForTag("hrsdk").stream().anyMatch(log -> log.msg.startsWith("暂未有该类型的广告")));
    }
}
