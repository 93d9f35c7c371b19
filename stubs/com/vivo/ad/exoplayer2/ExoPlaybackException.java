// Stand-in for the video player library (ExoPlayer as the ad SDK bundles it): the members the SDK calls.
package com.vivo.ad.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
