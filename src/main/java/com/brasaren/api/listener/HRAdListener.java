package com.brasaren.api.listener;

/**
 * The events that every kind of ad reports to the game.
 */
public interface HRAdListener {
    void onAdLoaded();

    void onAdLoadFailed(String message);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
