/*
 * Checks how the video player screen handles playback errors. open launches VideoPlayerActivity
 * with a clip URL and keeps the VideoView's shadow; the tests call its stored listeners directly
 * instead of playing real media. An error before the prepared callback hands the URL to another
 * app as a video/mp4 view intent and finishes the screen, even when no app can take it. After
 * prepared has been delivered, an error only shows a toast and the screen stays open.
 */
package com.appyet;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.VideoView;

import com.appyet.activity.VideoPlayerActivity;
import com.chef.nadia.android.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private VideoPlayerActivity activity;
    private ShadowVideoView video;

    private void open() {
        activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("Url", "http://127.0.0.1/clip.mp4")).setup().get();
        video = shadowOf((VideoView) activity.findViewById(R.id.video));
    }

    @Test
    public void errorBeforePlaybackHandsTheUrlToAnotherAppAndCloses() {
        open();
        assertEquals("http://127.0.0.1/clip.mp4", video.getVideoURIString());

        // Before playback the listener must report the error as handled.
        assertTrue(video.getOnErrorListener().onError(new MediaPlayer(), 1, 0));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_media_open),
                ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/clip.mp4"), started.getData());
        // The expected type matches the .mp4 extension of the clip URL.
        assertEquals("video/mp4", started.getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorBeforePlaybackWithNoAppForTheUrlStillCloses() {
        open();
        // checkActivities(true) makes starting an activity with no matching handler throw; the
        // screen must still finish.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertTrue(video.getOnErrorListener().onError(new MediaPlayer(), 1, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorAfterPlaybackBeganOnlyShowsToast() throws Exception {
        open();
        // Registering media info, with a 1000 ms duration and no preparation delay, lets the
        // shadow player prepare this data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/clip.mp4"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("http://127.0.0.1/clip.mp4");
        player.prepare();
        // Delivering prepared marks playback as started, which sends later errors down the
        // toast-only path.
        video.getOnPreparedListener().onPrepared(player);
        shadowOf(Looper.getMainLooper()).idle();

        // Once playback has started, the listener returns false.
        assertFalse(video.getOnErrorListener().onError(player, 1, 0));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_media_playback),
                ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
