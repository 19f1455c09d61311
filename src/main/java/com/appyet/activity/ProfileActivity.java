/*
 * Shows the user stored under users/<UserId> in the database. A single read task gets two success
 * listeners: ProfileCoverLoader, and showUser, which fills the adapter's backing list with five
 * rows. Button rows report clicks back through ProfileItemCallback, which opens the row's value in
 * the in-app browser.
 */
package com.appyet.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.appyet.context.ApplicationContext;
import com.appyet.entity.firebase.User;
import com.chef.nadia.android.app.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

import app.ui.listeners.ProfileCoverLoader;
import app.ui.listeners.adapters.ProfileItemAdapter;
import app.ui.model.ProfileItem;
import app.ui.model.ProfileItem.ItemType;

/**
 * The profile of the intent's "UserId": a cover photo over the user's rows.
 */
public class ProfileActivity extends AppCompatActivity implements ProfileItemAdapter.ProfileItemCallback {
    private SimpleDraweeView coverImage;
    /**
     * The adapter is built on this list, so rows added here appear once notifyDataSetChanged is
     * called.
     */
    private final ArrayList<ProfileItem> items = new ArrayList<>();
    private ProfileItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        coverImage = (SimpleDraweeView) findViewById(R.id.cover);
        adapter = new ProfileItemAdapter(this, R.layout.profile_item, items);
        // Set before any rows are added, so button rows created later have a callback to reach.
        adapter.callback = this;
        ((ListView) findViewById(R.id.profile_items)).setAdapter(adapter);

        Task<DataSnapshot> user = FirebaseDatabase.getInstance().getReference("users")
                .child(getIntent().getStringExtra("UserId")).get();
        user.addOnSuccessListener(new ProfileCoverLoader(this));
        // getValue returns null when nothing is stored under the id, and showUser then adds no
        // rows.
        user.addOnSuccessListener(snapshot -> showUser(snapshot.getValue(User.class)));
    }

    private void showUser(User user) {
        if (user == null) {
            return;
        }
        // Row order is the avatar with the name, a section, the email, a divider, then the website
        // as a button row.
        items.add(new ProfileItem(ItemType.Item_Avatar, user.getName(), null));
        items.add(new ProfileItem(ItemType.Section, null, null));
        items.add(new ProfileItem(ItemType.Item, getString(R.string.profile_email), user.getEmail()));
        items.add(new ProfileItem(ItemType.Divider, null, null));
        items.add(new ProfileItem(ItemType.Item_Button, getString(R.string.profile_website), user.getWebsite()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemButtonClick(ProfileItem item) {
        ((ApplicationContext) getApplicationContext()).openWebPage(item.value);
    }

    /**
     * Static accessor that lets ProfileCoverLoader reach the cover view.
     */
    public static SimpleDraweeView getCoverImage(ProfileActivity activity) {
        return activity.coverImage;
    }
}
