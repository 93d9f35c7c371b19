// Stand-in for the video player library (ExoPlayer as the ad SDK bundles it): the members the SDK calls.
// No decoder here: prepare makes the player ready, the position runs on the clock while it plays, and the
// length of a video is unknown (0), so it ends only when released.
package com.vivo.ad.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.vivo.ad.exoplayer2.source.ExtractorMediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long position;
    private long playingSince;
    private float volume = 1f;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * The state moves to READY at once without loading the source, unlike ExoPlayer, which buffers
     * the media first.
     */
    public void prepare(ExtractorMediaSource source) {
        position = 0;
        setState(STATE_BUFFERING);
        setState(STATE_READY);
        playingSince = SystemClock.elapsedRealtime();
    }

    public void setPlayWhenReady(boolean play) {
        if (play == playWhenReady) {
            return;
        }
        position = getCurrentPosition();
        playingSince = SystemClock.elapsedRealtime();
        playWhenReady = play;
        notifyState();
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        playingSince = SystemClock.elapsedRealtime();
    }

    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            return position + SystemClock.elapsedRealtime() - playingSince;
        }
        return position;
    }

    /**
     * This always returns 0, where ExoPlayer gives C.TIME_UNSET for an unknown length. The
     * position never stops here and STATE_ENDED is never reached.
     */
    public long getDuration() {
        return 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void release() {
        position = getCurrentPosition();
        setState(STATE_IDLE);
    }

    private void setState(int newState) {
        state = newState;
        notifyState();
    }

    private void notifyState() {
        final boolean play = playWhenReady;
        final int current = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(play, current);
                }
            }
        });
    }
}
