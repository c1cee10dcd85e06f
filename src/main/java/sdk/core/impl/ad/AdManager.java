/*
 * Handles reward video, interstitial and full-screen video ads, each on one Placement made lazily
 * from a config.properties key (RewardId, InterstitialPic, Interstitial), plus three
 * recommended-game interstitials. Each placement passes itself to its ad, and its overrides feed
 * loaded, failed, shown, clicked and closed, which tell the placement's current listener. load and
 * show replace that listener, so the last caller for a kind hears all later events of it.
 * Recommended games use showOnLoad instead: loaded() plays the ad once and clears the field.
 */
package sdk.core.impl.ad;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.b.n;
import com.brasaren.api.listener.HRAdListener;
import com.brasaren.api.listener.HRFullScreenVideoListener;
import com.brasaren.api.listener.HRInterstitialListener;
import com.brasaren.api.listener.HRRewardVideoListener;
import com.brasaren.api.util.KLog;
import com.brasaren.api.util.PropertiesUtil;

/**
 * The SDK caller's ads, on the placements of config.properties, through the ad SDK. Each call
 * hands the game's listener (null: nobody is told). Showing an ad that is not ready starts a load
 * and reports the load as failed.
 */
public class AdManager {
    private static final String NOT_READY = "ad not ready, loading";
    private static RewardVideo rewardVideo;
    private static Interstitial interstitial;
    private static Interstitial fullScreenVideo;
    /**
     * Indexed by recommended type minus one, so types 1 to 3 use slots 0 to 2.
     */
    private static final Interstitial[] recommended = new Interstitial[3];

    /**
     * A missing config.properties file or key gives null, which the ad receives as its placement
     * id.
     */
    private static String placement(Context context, String key) {
        return PropertiesUtil.getString(context, "config.properties", key);
    }

    private static RewardVideo rewardVideo(Context context) {
        if (rewardVideo == null) {
            // Made once and kept in a static field, so the Context of the first call is the one
            // the ad is built with; a later Context matters only for show's cast.
            rewardVideo = new RewardVideo(context, placement(context, "RewardId"));
        }
        return rewardVideo;
    }

    private static Interstitial interstitial(Context context) {
        if (interstitial == null) {
            interstitial = new Interstitial(context, placement(context, "InterstitialPic"));
        }
        return interstitial;
    }

    private static Interstitial fullScreenVideo(Context context) {
        if (fullScreenVideo == null) {
            // The full-screen video runs on the same Interstitial class as the interstitial, under
            // its own placement key.
            fullScreenVideo = new Interstitial(context, placement(context, "Interstitial"));
        }
        return fullScreenVideo;
    }

    public static void load(Context context, HRRewardVideoListener listener) {
        rewardVideo(context).load(listener);
    }

    public static void show(Context context, HRRewardVideoListener listener) {
        rewardVideo(context).show(context, listener);
    }

    public static void load(Context context, HRInterstitialListener listener) {
        interstitial(context).load(listener);
    }

    public static void show(Context context, HRInterstitialListener listener) {
        interstitial(context).show(context, listener);
    }

    public static void load(Context context, HRFullScreenVideoListener listener) {
        fullScreenVideo(context).load(listener);
    }

    public static void show(Context context, HRFullScreenVideoListener listener) {
        fullScreenVideo(context).show(context, listener);
    }

    public static void showRecommended1(Activity activity) {
        showRecommended(activity, 1);
    }

    public static void showRecommended2(Activity activity) {
        showRecommended(activity, 2);
    }

    public static void showRecommended3(Activity activity) {
        showRecommended(activity, 3);
    }

    /**
     * The recommended-game placement RecommendedGameN, shown as an interstitial once it has loaded.
     */
    private static void showRecommended(Activity activity, int type) {
        // A type outside 1 to 3 indexes outside the array and throws
        // ArrayIndexOutOfBoundsException.
        if (recommended[type - 1] == null) {
            recommended[type - 1] = new Interstitial(activity, placement(activity, "RecommendedGame" + type));
        }
        // Set before request() so that loaded() finds it and calls play with this activity. A
        // recommended placement's listener stays null, so no game listener is told of its events.
        recommended[type - 1].showOnLoad = activity;
        recommended[type - 1].request();
    }

    /** One placement: its ad, who hears of it, and whether to show it once loaded. */
    private abstract static class Placement {
        HRAdListener listener;
        Activity showOnLoad;

        abstract boolean ready();

        abstract void request();

        abstract void play(Activity activity);

        void load(HRAdListener listener) {
            this.listener = listener;
            request();
        }

        /**
         * The context is cast to Activity only when ready() is true, so that path needs an
         * Activity.
         */
        void show(Context context, HRAdListener listener) {
            this.listener = listener;
            if (ready()) {
                play((Activity) context);
            } else {
                // When the ad is not ready, request() runs and the listener hears onAdLoadFailed
                // at once. If loaded() follows, the same listener hears onAdLoaded, but nothing
                // plays unless showOnLoad is set or show is called again.
                request();
                if (listener != null) {
                    listener.onAdLoadFailed(NOT_READY);
                }
            }
        }

        void loaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (showOnLoad != null) {
                // Cleared before play, so a later loaded() on the same placement does not play the
                // ad a second time.
                Activity activity = showOnLoad;
                showOnLoad = null;
                play(activity);
            }
        }

        void failed(n error) {
            KLog.e("AdManager load failed: " + error.d());
            if (listener != null) {
                listener.onAdLoadFailed(error.d());
            }
        }

        void shown(com.anythink.core.b.a_2 info) {
            KLog.i("AdManager shown: " + info.b());
            if (listener != null) {
                listener.onAdShow();
            }
        }

        void clicked() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        void closed() {
            if (listener != null) {
                listener.onAdClose();
            }
        }
    }

    private static class Interstitial extends Placement implements com.anythink.a.b.c {
        final com.anythink.a.b.a_2 ad;

        Interstitial(Context context, String placementId) {
            // The placement passes itself to its ad with a(this); the overrides below are where
            // the ad's callbacks arrive.
            ad = new com.anythink.a.b.a_2(context, placementId);
            ad.a(this);
        }

        boolean ready() {
            return ad.b();
        }

        void request() {
            ad.a();
        }

        void play(Activity activity) {
            ad.a(activity);
        }

        @Override
        public void a() {
            loaded();
        }

        @Override
        public void a(n error) {
            failed(error);
        }

        @Override
        public void e(com.anythink.core.b.a_2 info) {
            shown(info);
        }

        @Override
        public void d(com.anythink.core.b.a_2 info) {
            clicked();
        }

        @Override
        public void c(com.anythink.core.b.a_2 info) {
            closed();
        }

        @Override
        public void a(com.anythink.core.b.a_2 info) {
        }

        @Override
        public void b(com.anythink.core.b.a_2 info) {
        }

        /**
         * This error is only logged; the game's listener is not told.
         */
        @Override
        public void b(n error) {
            KLog.e("AdManager video error: " + error.d());
        }
    }

    private static class RewardVideo extends Placement implements com.anythink.b.b.c {
        final com.anythink.b.b.a_2 ad;

        RewardVideo(Context context, String placementId) {
            ad = new com.anythink.b.b.a_2(context, placementId);
            ad.a(this);
        }

        boolean ready() {
            return ad.b();
        }

        void request() {
            ad.a();
        }

        void play(Activity activity) {
            ad.a(activity);
        }

        @Override
        public void a() {
            loaded();
        }

        @Override
        public void a(n error) {
            failed(error);
        }

        /**
         * Here a(info) leads to shown, while Interstitial routes e(info) there.
         */
        @Override
        public void a(com.anythink.core.b.a_2 info) {
            shown(info);
        }

        @Override
        public void b(com.anythink.core.b.a_2 info) {
        }

        /**
         * This failure is also only logged, and the listener is not told.
         */
        @Override
        public void a(n error, com.anythink.core.b.a_2 info) {
            KLog.e("AdManager play failed: " + error.d());
        }

        @Override
        public void c(com.anythink.core.b.a_2 info) {
            closed();
        }

        @Override
        public void d(com.anythink.core.b.a_2 info) {
            clicked();
        }

        @Override
        public void e(com.anythink.core.b.a_2 info) {
            // The cast holds because AdManager hands this placement only HRRewardVideoListener
            // instances.
            if (listener != null) {
                ((HRRewardVideoListener) listener).onReward();
            }
        }
    }
}
