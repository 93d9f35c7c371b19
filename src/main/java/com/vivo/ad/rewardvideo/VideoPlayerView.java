package com.vivo.ad.rewardvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jm.ads.StringCipher;
import com.vivo.ad.exoplayer2.ExoPlaybackException;
import com.vivo.ad.exoplayer2.ExoPlayer;
import com.vivo.ad.exoplayer2.ExoPlayerFactory;
import com.vivo.ad.exoplayer2.PlaybackParameters;
import com.vivo.ad.exoplayer2.SimpleExoPlayer;
import com.vivo.ad.exoplayer2.Timeline;
import com.vivo.ad.exoplayer2.extractor.DefaultExtractorsFactory;
import com.vivo.ad.exoplayer2.extractor.ExtractorsFactory;
import com.vivo.ad.exoplayer2.source.ExtractorMediaSource;
import com.vivo.ad.exoplayer2.source.TrackGroupArray;
import com.vivo.ad.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.vivo.ad.exoplayer2.trackselection.DefaultTrackSelector;
import com.vivo.ad.exoplayer2.trackselection.TrackSelectionArray;
import com.vivo.ad.exoplayer2.ui2.SimpleExoPlayerView;
import com.vivo.ad.exoplayer2.upstream.DataSource;
import com.vivo.ad.exoplayer2.upstream.DefaultBandwidthMeter;
import com.vivo.ad.exoplayer2.upstream.DefaultDataSourceFactory;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.VADLog;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoPlayerView extends BasePlayerView {

    private Uri videoUri;
    Handler handler = null;
    SimpleExoPlayer player = null;
    SimpleExoPlayerView playerView = null;
    private View progressBar;
    private Context appContext;



    private int savedPosition;

    /**
     * 0 initial, 2 ready, 3 playing, 4 paused, 5 completed, -1 error
     */
    private int playbackState = 0;
    private Boolean startNotified = false;
    private boolean readyNotified = false;

    DefaultBandwidthMeter bandwidthMeter;
    DataSource.Factory dataSourceFactory;
    ExtractorsFactory extractorsFactory;

    ExoPlayer.EventListener eventListener = new ExoPlayer.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            VADLog.d(decrypt(""), decrypt("") + isLoading);
            if (isLoading) {
                showProgress();
            } else {
                hideProgress();
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            VADLog.e(decrypt(""), decrypt(""), error);
            if (playCallback != null) {
                playbackState = -1;
                playCallback.onPlayError(0, 99, error.getMessage());
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int state) {
            VADLog.d(decrypt(""), decrypt("") + playWhenReady + decrypt("") + state + decrypt("") + playbackState);
            if (playCallback != null) {
                if (playWhenReady) {
                    if (ExoPlayer.STATE_READY == state) {
                        if (!readyNotified) {
                            readyNotified = true;
                            playCallback.onVideoReady();
                            if (playbackState != 3) {
                                playbackState = 2;
                            }
                        } else if (playbackState != 3) {
                            playbackState = 3;
                        }
                    }
                    hideProgress();
                }
            }
            if (playCallback != null && ExoPlayer.STATE_ENDED == state) {
                playbackState = 5;
                playCallback.onVideoComplete();
            }
            VADLog.d(decrypt(""), decrypt("") + playWhenReady + decrypt("") + state + decrypt("") + playbackState);
        }

        @Override
        public void onPositionDiscontinuity() {
        }
    };

    private void releasePlayer(boolean reset) {
        VADLog.e(decrypt(""), decrypt(""));
        if (player != null) {
            player.release();
            player.removeListener(eventListener);
            player = null;
            ((AudioManager) appContext.getSystemService(decrypt(""))).abandonAudioFocus(null);
        }
    }

    private void initPlayer() {
        if (bandwidthMeter == null) {
            bandwidthMeter = new DefaultBandwidthMeter();
        }
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(factory);
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(appContext, trackSelector);
            player.setVolume(0f);
        }
    }

    private void addProgressBar() {
        progressBar = new ProgressBar(appContext);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressParams);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
    }

    private void preparePlayer() {
        if (videoUri == null) {
            return;
        }
        releasePlayer(false);
        AudioManager audioManager = (AudioManager) appContext.getSystemService(decrypt(""));
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        try {
            AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(factory);
            if (player == null) {
                player = ExoPlayerFactory.newSimpleInstance(appContext, trackSelector);
                player.setVolume(0f);
            }
            player.setPlayWhenReady(true);
            if (bandwidthMeter == null) {
                bandwidthMeter = new DefaultBandwidthMeter();
            }
            if (dataSourceFactory == null) {
                dataSourceFactory = new DefaultDataSourceFactory(appContext, DeviceInfo.getUA(), bandwidthMeter);
            }
            if (extractorsFactory == null) {
                extractorsFactory = new DefaultExtractorsFactory();
            }
            playerView.setPlayer(player);
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
            showProgress();
            player.addListener(eventListener);
            player.prepare(mediaSource);
        } catch (Exception exception) {
            if (playCallback != null) {
                playCallback.onPlayError(1, 99, exception.getMessage());
            }
        }
    }

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context.getApplicationContext();
        setupPlayerView(context);
        initPlayer();
    }


    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasPlayer() {
        return player != null;
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        playerView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void seekToPosition(int position) {
        if (hasPlayer()) {
            player.seekTo(position);
        }
    }

    protected void setupPlayerView(Context context) {
        if (isInEditMode()) {
            return;
        }

        setBackgroundColor(Color.BLACK);

        playerView = new SimpleExoPlayerView(context);
        //set fit screen
        playerView.setResizeMode(0);
        playerView.setUseController(false);

        handler = new Handler();

        bandwidthMeter = new DefaultBandwidthMeter();

        RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        playerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playerView.setLayoutParams(playerParams);
        addView(playerView);

        addProgressBar();
    }

    @Override
    public boolean isPlaying() {
        return hasPlayer() && playbackState == 3;
    }

    @Override
    public void play() {
        if (hasPlayer()) {
            player.setPlayWhenReady(true);
            if (playCallback != null && playbackState != 3 && !startNotified) {
                startNotified = true;
                playbackState = 3;
                playCallback.onVideoPlaying();
                playCallback.startProgressUpdates();
            }
        }
    }

    @Override
    public void pause() {
        if (hasPlayer()) {
            VADLog.d(decrypt(""), decrypt("") + savedPosition);
            savedPosition = getCurrentPosition();
            playbackState = 4;
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void resume() {
        if (hasPlayer()) {
            playbackState = 3;
            if (playCallback != null) {
                playCallback.startProgressUpdates();
            }
            player.setPlayWhenReady(true);
            VADLog.d(decrypt(""), decrypt("") + savedPosition + decrypt("") + playbackState);
            seekToPosition(savedPosition);
        }
    }

    @Override
    public void stop() {
        releasePlayer(false);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public int getCurrentPosition() {
        return hasPlayer() ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return hasPlayer() ? (int) player.getDuration() : 0;
    }

    public SimpleExoPlayer getPlayer() {
        if (player == null) {
            initPlayer();
        }
        return player;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
    }

    @Override
    public void setVideoPath(String url) {
        videoUri = Uri.parse(url);
        preparePlayer();
        this.requestLayout();
        this.invalidate();
    }

    @Override
    public void setVideoPlayCallBack(PlayCallback callBack) {
        this.playCallback = callBack;
    }

    private static String decrypt(String str) {
        return StringCipher.decrypt(str, "gho89uk*8");
    }
}
