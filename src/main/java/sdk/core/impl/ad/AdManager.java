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
    private static final Interstitial[] recommended = new Interstitial[3];

    private static String placement(Context context, String key) {
        return PropertiesUtil.getString(context, "config.properties", key);
    }

    private static RewardVideo rewardVideo(Context context) {
        if (rewardVideo == null) {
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
            fullScreenVideo = new Interstitial(context, placement(context, "Interstitial"));
        }
        return fullScreenVideo;
    }

    public static void load(Context context, HRRewardVideoListener listener) {
        rewardVideo(context).listener = listener;
        rewardVideo.ad.a();
    }

    public static void show(Context context, HRRewardVideoListener listener) {
        RewardVideo kind = rewardVideo(context);
        kind.listener = listener;
        if (kind.ad.b()) {
            kind.ad.a((Activity) context);
        } else {
            kind.notReady();
        }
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
        if (recommended[type - 1] == null) {
            recommended[type - 1] = new Interstitial(activity, placement(activity, "RecommendedGame" + type));
        }
        recommended[type - 1].showOnLoad = activity;
        recommended[type - 1].ad.a();
    }

    /** One interstitial placement: the ad and who hears of it. */
    private static class Interstitial implements com.anythink.a.b.c {
        final com.anythink.a.b.a_2 ad;
        HRAdListener listener;
        Activity showOnLoad;

        Interstitial(Context context, String placementId) {
            ad = new com.anythink.a.b.a_2(context, placementId);
            ad.a(this);
        }

        void load(HRAdListener listener) {
            this.listener = listener;
            ad.a();
        }

        void show(Context context, HRAdListener listener) {
            this.listener = listener;
            if (ad.b()) {
                ad.a((Activity) context);
            } else {
                ad.a();
                if (listener != null) {
                    listener.onAdLoadFailed(NOT_READY);
                }
            }
        }

        @Override
        public void a() {
            if (listener != null) {
                listener.onAdLoaded();
            }
            if (showOnLoad != null) {
                Activity activity = showOnLoad;
                showOnLoad = null;
                ad.a(activity);
            }
        }

        @Override
        public void a(n error) {
            KLog.e("AdManager load failed: " + error.d());
            if (listener != null) {
                listener.onAdLoadFailed(error.d());
            }
        }

        @Override
        public void e(com.anythink.core.b.a_2 info) {
            KLog.i("AdManager shown: " + info.b());
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void d(com.anythink.core.b.a_2 info) {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void c(com.anythink.core.b.a_2 info) {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void a(com.anythink.core.b.a_2 info) {
        }

        @Override
        public void b(com.anythink.core.b.a_2 info) {
        }

        @Override
        public void b(n error) {
            KLog.e("AdManager video error: " + error.d());
        }
    }

    /** The reward video placement: the ad and who hears of it. */
    private static class RewardVideo implements com.anythink.b.b.c {
        final com.anythink.b.b.a_2 ad;
        HRRewardVideoListener listener;

        RewardVideo(Context context, String placementId) {
            ad = new com.anythink.b.b.a_2(context, placementId);
            ad.a(this);
        }

        void notReady() {
            ad.a();
            if (listener != null) {
                listener.onAdLoadFailed(NOT_READY);
            }
        }

        @Override
        public void a() {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void a(n error) {
            KLog.e("AdManager load failed: " + error.d());
            if (listener != null) {
                listener.onAdLoadFailed(error.d());
            }
        }

        @Override
        public void a(com.anythink.core.b.a_2 info) {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void b(com.anythink.core.b.a_2 info) {
        }

        @Override
        public void a(n error, com.anythink.core.b.a_2 info) {
            KLog.e("AdManager play failed: " + error.d());
        }

        @Override
        public void c(com.anythink.core.b.a_2 info) {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void d(com.anythink.core.b.a_2 info) {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void e(com.anythink.core.b.a_2 info) {
            if (listener != null) {
                listener.onReward();
            }
        }
    }
}
