/*
 * Forwards a click on a profile row's button to the adapter's callback, passing the ProfileItem
 * this listener was built with.
 */
package app.ui.listeners.adapters;

import android.view.View;

import app.ui.model.ProfileItem;

/**
 * Hands a profile button row's click to the adapter's callback.
 */
public class ProfileItemButtonListener implements View.OnClickListener {

    private final ProfileItemAdapter adapter;
    private final ProfileItem item;

    public ProfileItemButtonListener(ProfileItemAdapter adapter, ProfileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The callback is looked up at click time, so one set on the adapter after this listener
        // was made still receives the click.
        ProfileItemAdapter.getCallback(adapter).onItemButtonClick(item);
    }
}
