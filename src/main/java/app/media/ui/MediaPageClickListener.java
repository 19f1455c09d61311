/*
 * Handles a tap in the media grid by taking the item at the position
 * MediaListFragment.getAdjustedPosition returns for the tapped position. Its mediaLink then goes
 * to VideoPlayerActivity as the "Url" extra for video and audio, or to
 * ApplicationContext.openWebPage for anything else.
 */
package app.media.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.appyet.activity.VideoPlayerActivity;

import app.core.media.model.MediaItem;

/**
 * Opens a tapped media item: video and audio in the player, anything else in the in-app browser.
 */
public class MediaPageClickListener implements AdapterView.OnItemClickListener {

    private final MediaListFragment fragment;

    public MediaPageClickListener(MediaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MediaItem media = (MediaItem) MediaListFragment.getItems(fragment)
                .get(MediaListFragment.getAdjustedPosition(fragment, position));
        // The constant is compared first, so a null type falls to the browser branch instead of
        // throwing.
        if ("video".equals(media.type) || "audio".equals(media.type)) {
            Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
            intent.putExtra("Url", media.mediaLink);
            fragment.startActivity(intent);
        } else {
            fragment.appContext.openWebPage(media.mediaLink);
        }
    }
}
