// Stand-in for the video player library (ExoPlayer as the ad SDK bundles it): the members the SDK calls.
package com.vivo.ad.exoplayer2.trackselection;

public class DefaultTrackSelector {
    /**
     * The factory is ignored here, unlike ExoPlayer, which selects tracks with it.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
