// Stand-in for the video player library (ExoPlayer as the ad SDK bundles it): the members the SDK calls.
package com.vivo.ad.exoplayer2.ui2;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    /**
     * The resize mode, controller flag and player are only ignored or stored here, unlike
     * ExoPlayer's view, which applies them and shows the video.
     */
    public void setResizeMode(int resizeMode) {
    }

    public void setUseController(boolean useController) {
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }
}
