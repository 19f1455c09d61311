/*
 * Handles media player errors on the video screen. Once playback has begun, an error only shows a
 * toast and returns false. Before that, the video URL is handed to another app through a VIEW
 * intent carrying a MIME type derived from the URL, and the player screen closes.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

import com.appyet.activity.VideoPlayerActivity;
import com.chef.nadia.android.app.R;

import app.core.log.ErrorLogger;
import lib.common.util.MimeTypes;

public class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {

    private final VideoPlayerActivity activity;

    public VideoPlayerErrorListener(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        if (VideoPlayerActivity.hasStartedPlayback(this.activity)) {
            Toast.makeText(VideoPlayerActivity.getAppContext(this.activity), R.string.error_media_playback, Toast.LENGTH_LONG).show();
            // Returning false marks the error as not handled, so MediaPlayer goes on to call its
            // completion listener, if one is set.
            return false;
        } else {
            // Try to open the file externally
            Toast.makeText(VideoPlayerActivity.getAppContext(this.activity), R.string.error_media_open, Toast.LENGTH_LONG).show();
            // The MIME type lets the system offer apps that play that format.
            String mime = MimeTypes.getMimeType(VideoPlayerActivity.getVideoUrl(this.activity));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(VideoPlayerActivity.getVideoUrl(this.activity)));
            // setDataAndType is used because setType alone would clear the data URI set by the
            // constructor.
            intent.setDataAndType(intent.getData(), mime);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // If no app accepts the intent, the failure is only logged and the screen still
                // closes.
                ErrorLogger.logError(ex);
            }
            this.activity.finish();
            // True marks the error as handled, so no completion callback follows.
            return true;
        }
    }
}
