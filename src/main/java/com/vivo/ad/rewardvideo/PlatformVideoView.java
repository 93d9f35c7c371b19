/*
 * Wraps the platform VideoView, centred and full size, behind the BasePlayerView controls.
 * MediaPlayer's prepared, completion and error events are forwarded to the playCallback, and play
 * and resume also ask it to start progress updates. Pause stores the position and resume seeks
 * back to it before starting, so the two are meant to be called as a pair.
 */
package com.vivo.ad.rewardvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * The platform's VideoView, used when the player library's view can't be made.
 */
public class PlatformVideoView extends BasePlayerView {
    private final VideoView videoView;
    /**
     * Written only by pause and read by resume; it stays 0 until the first pause, so a resume
     * without one seeks to the start.
     */
    private int savedPosition;

    public PlatformVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(videoView, params);
        // Preparation goes through this view's own onPrepared, which then tells the callback the
        // video is ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                PlatformVideoView.this.onPrepared();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playCallback != null) {
                    playCallback.onVideoComplete();
                }
            }
        });
        // Every error is reported with MediaPlayer's what and extra codes and an empty info
        // string.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (playCallback != null) {
                    playCallback.onPlayError(what, extra, "");
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public void play() {
        // Only play reports onVideoPlaying; resume restarts progress updates without it.
        videoView.start();
        if (playCallback != null) {
            playCallback.onVideoPlaying();
            playCallback.startProgressUpdates();
        }
    }

    @Override
    public void pause() {
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void resume() {
        // Seeking back to the stored position comes before start, so playback continues where
        // pause left it.
        videoView.seekTo(savedPosition);
        videoView.start();
        if (playCallback != null) {
            playCallback.startProgressUpdates();
        }
    }

    @Override
    public void stop() {
        videoView.stopPlayback();
    }

    @Override
    public void onPrepared() {
        if (playCallback != null) {
            playCallback.onVideoReady();
        }
    }

    @Override
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return videoView.getDuration();
    }

    @Override
    public void setVideoPath(String url) {
        videoView.setVideoPath(url);
    }

    @Override
    public void setVideoPlayCallBack(PlayCallback callBack) {
        this.playCallback = callBack;
    }
}
