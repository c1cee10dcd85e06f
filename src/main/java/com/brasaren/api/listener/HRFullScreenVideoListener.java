package com.brasaren.api.listener;

/**
 * What the SDK tells the game about its full-screen video.
 */
public interface HRFullScreenVideoListener extends HRAdListener {
}
