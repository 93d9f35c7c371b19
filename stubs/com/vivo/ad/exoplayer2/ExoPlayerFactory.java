// Stand-in for the video player library (ExoPlayer as the ad SDK bundles it): the members the SDK calls.
package com.vivo.ad.exoplayer2;

import android.content.Context;

import com.vivo.ad.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory {
    /**
     * This ignores both arguments and returns a bare player, unlike ExoPlayer's factory, which
     * builds the player's renderers around the given track selector.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
