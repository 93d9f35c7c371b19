/*
 * Defines the callbacks a player view makes: ready after preparing, playing, complete, an error
 * with codes and text, and a request to start progress updates.
 */
package com.vivo.ad.rewardvideo;

/**
 * What a player view tells the reward video layout.
 */
public interface PlayCallback {
    void onVideoReady();

    void onVideoPlaying();

    void onVideoComplete();

    void onPlayError(int what, int extra, String info);

    void startProgressUpdates();
}
