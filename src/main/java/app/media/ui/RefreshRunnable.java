package app.media.ui;

import java.util.ArrayList;

/**
 * Reloads the grid's items from the metadata and stops the refresh spinner.
 */
public class RefreshRunnable implements Runnable {

    private final MediaListFragment fragment;

    public RefreshRunnable(MediaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList items = MediaListFragment.getItems(fragment);
        items.clear();
        items.addAll(fragment.createMediaList().items);
        fragment.adapter.notifyDataSetChanged();
        MediaListFragment.getSwipeRefresh(fragment).setRefreshing(false);
    }
}
