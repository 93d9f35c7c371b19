/*
 * Declares the player view the reward video layout drives. Subclasses implement the playback
 * controls and report events to the shared playCallback. The base class adds start as an alias for
 * play, a click check based on the playback position, and a relayout request.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A video player view of the reward video: the player library's (VideoPlayerView) or the platform's.
 */
public abstract class BasePlayerView extends RelativeLayout {
    /**
     * Set only through a subclass's setVideoPlayCallBack and null until then, so subclasses check
     * it before each call.
     */
    protected PlayCallback playCallback;

    public BasePlayerView(Context context) {
        // Code-built views pass no attributes and a zero default style.
        this(context, null, 0);
    }

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract boolean isPlaying();

    public abstract void play();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void onPrepared();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract void setVideoPath(String url);

    public abstract void setVideoPlayCallBack(PlayCallback callBack);

    public void start() {
        play();
    }

    // A click on the video counts once the video has started
    public boolean canClick() {
        return getCurrentPosition() > 0;
    }

    public void updateLayout() {
        requestLayout();
    }
}
