package com.brasaren.api.listener;

/**
 * What the SDK tells the game about its reward video.
 */
public interface HRRewardVideoListener extends HRAdListener {
    void onReward();
}
