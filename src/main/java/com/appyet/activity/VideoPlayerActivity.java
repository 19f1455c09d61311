/*
 * Plays the "Url" extra in a VideoView with standard media controls. Playback starts only once the
 * player reports it is prepared, which also sets the flag that hasStartedPlayback exposes. Errors
 * go to VideoPlayerErrorListener, which can read the URL, the flag and the application through the
 * static accessors.
 */
package com.appyet.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.appyet.context.ApplicationContext;
import com.chef.nadia.android.app.R;

import app.ui.listeners.VideoPlayerErrorListener;

/**
 * Plays the video or audio at the intent's "Url".
 */
public class VideoPlayerActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener {
    private String videoUrl;
    /**
     * Stays false until onPrepared runs, so it tells whether playback ever began, for instance
     * when an error arrives.
     */
    private boolean startedPlayback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        videoUrl = getIntent().getStringExtra("Url");
        VideoView videoView = (VideoView) findViewById(R.id.video);
        videoView.setMediaController(new MediaController(this));
        // Both listeners are registered before setVideoURI starts loading, so the callbacks for
        // that load reach them.
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(new VideoPlayerErrorListener(this));
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        startedPlayback = true;
    }

    public static boolean hasStartedPlayback(VideoPlayerActivity activity) {
        return activity.startedPlayback;
    }

    public static String getVideoUrl(VideoPlayerActivity activity) {
        return activity.videoUrl;
    }

    public static ApplicationContext getAppContext(VideoPlayerActivity activity) {
        return (ApplicationContext) activity.getApplicationContext();
    }
}
