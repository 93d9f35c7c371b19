// Stand-in for the video player library (ExoPlayer as the ad SDK bundles it): the members the SDK calls.
package com.vivo.ad.exoplayer2.trackselection;

import com.vivo.ad.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {
    public static class Factory {
        /**
         * The bandwidth meter is ignored here, unlike ExoPlayer, which adapts its selection to it.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
