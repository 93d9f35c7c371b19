/*
 * Exercises VideoPlayerView's play states through a PlayCallback that logs each call into events,
 * then checks how far RewardVideoLayout construction gets. The first test drives start, play,
 * pause and resume, then expects setVideoPath to throw. The second feeds STATE_READY into the
 * view's eventListener by hand, to show that ready is told only once while playback goes on. The
 * first two tests build the view on the Robolectric application without starting the SDK.
 */
package com.vivo.ad.rewardvideo;

import com.vivo.ad.exoplayer2.ExoPlayer;
import com.vivo.ad.model.ADItemData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.vivo.mobilead.AdTestSupport.initSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    private final List<String> events = new ArrayList<>();

    private final PlayCallback callback = new PlayCallback() {
        public void onVideoReady() { events.add("ready"); }
        public void onVideoPlaying() { events.add("playing"); }
        public void onVideoComplete() { events.add("complete"); }
        // Only extra is logged, so an error entry reads like "error 5" whatever what and info
        // were.
        public void onPlayError(int what, int extra, String info) { events.add("error " + extra); }
        public void startProgressUpdates() { events.add("progress"); }
    };

    @Test
    public void playerReportsPlayingAndProgressButStopsAtTheHiddenAudioService() {
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        view.setVideoPlayCallBack(callback);
        view.start();
        view.play();
        view.pause();
        view.resume();
        // Four calls give three events and playing appears once, so resuming after a pause is not
        // told as a new start.
        assertEquals("[playing, progress, progress]", events.toString());
        try {
            view.setVideoPath("http://127.0.0.1/video.mp4");
            fail("getSystemService(\"\") gives no AudioManager");
        } catch (NullPointerException expected) {
            // the player is released, then the audio service asked for by its hidden name is null
        }
        // The failed setVideoPath leaves no media loaded, so the duration read back is 0.
        assertEquals(0, view.getDuration());
    }

    @Test
    public void readyIsToldOnceAndAPlayingVideoStaysPlaying() {
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        view.setVideoPlayCallBack(callback);
        view.play();
        assertTrue(view.isPlaying());
        // the player is ready after play, and again after resume
        view.eventListener.onPlayerStateChanged(true, ExoPlayer.STATE_READY);
        view.pause();
        view.resume();
        view.eventListener.onPlayerStateChanged(true, ExoPlayer.STATE_READY);
        // ready appears once although STATE_READY is sent twice with playWhenReady true, so the
        // second ready is swallowed while playback continues.
        assertEquals("[playing, progress, ready, progress]", events.toString());
        assertTrue(view.isPlaying());
    }

    @Test
    public void rewardVideoLayoutStopsAtItsHiddenTagColour() throws Exception {
        initSdk("");
        try {
            new RewardVideoLayout(RuntimeEnvironment.getApplication(), new ADItemData(new JSONObject("{}")));
            fail("Color.parseColor(\"\") throws");
        } catch (StringIndexOutOfBoundsException expected) {
            // the player view is made first: the hidden colour of the tag bar stops the layout
        }
    }
}
