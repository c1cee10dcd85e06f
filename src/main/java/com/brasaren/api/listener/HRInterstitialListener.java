package com.brasaren.api.listener;

/**
 * What the SDK tells the game about its interstitial.
 */
public interface HRInterstitialListener extends HRAdListener {
}
