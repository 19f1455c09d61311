/*
 * Checks the profile screen built from a user record in the Firebase database. open writes a user
 * under users/<id> and then launches ProfileActivity with that id. It idles the main looper so the
 * database read reaches the screen. The id nobody with no cover skips the write, leaving no record
 * to read. row builds one list row afresh through the list's adapter; the tests use it to check
 * the cover image, the view type of each row, the row contents and the website button.
 */
package com.appyet;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.appyet.activity.ProfileActivity;
import com.appyet.activity.WebBrowserActivity;
import com.appyet.entity.firebase.User;
import com.chef.nadia.android.app.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.IntStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static ProfileActivity open(String userId, String coverUri) {
        // A user is written unless the call asks for the missing-user case, which is the id nobody
        // together with no cover.
        if (coverUri != null || !userId.equals("nobody")) {
            User user = new User();
            user.name = "Nadia";
            user.email = "nadia@example.com";
            user.website = "http://127.0.0.1/nadia";
            user.coverUri = coverUri;
            FirebaseDatabase.getInstance().getReference("users").child(userId).setValue(user);
        }
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("UserId", userId)).setup().get();
        // Idling lets the database callback deliver the record before the screen is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(ProfileActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.profile_items);
        // No convertView is given, so each call inflates a new row of the layout for that
        // position.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void coverIsCentreCroppedAndButtonOpensWebsite() {
        ProfileActivity activity = open("u1", "http://127.0.0.1/cover.jpg");

        assertTrue(ProfileActivity.getCoverImage(activity).getController().toString().contains("http://127.0.0.1/cover.jpg"));
        assertEquals(ScalingUtils.ScaleType.CENTER_CROP,
                ProfileActivity.getCoverImage(activity).getHierarchy().getActualImageScaleType());

        // Row 4 is the button row; clicking it opens the user's website in the in-app browser.
        row(activity, 4).findViewById(R.id.btn).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://127.0.0.1/nadia", browser.getStringExtra("Url"));
    }

    @Test
    public void noCoverOrNoUserShowsCameraIcon() {
        // The camera icon is loaded as a res URI built from its drawable id; the trailing comma
        // keeps a longer id that starts with the same digits from matching.
        String camera = "uri=res:/" + R.drawable.ic_photo_camera_white_24dp + ",";
        assertTrue(ProfileActivity.getCoverImage(open("u2", null)).getController().toString().contains(camera));
        assertTrue(ProfileActivity.getCoverImage(open("nobody", null)).getController().toString().contains(camera));
    }

    @Test
    public void eachRowTypeHasItsOwnViewTypeAndLayout() {
        ProfileActivity activity = open("u3", null);
        ListAdapter rows = ((ListView) activity.findViewById(R.id.profile_items)).getAdapter();
        // Avatar, section, value, divider, button.
        assertArrayEquals(new int[] { 2, 1, 0, 4, 3 }, IntStream.range(0, 5).map(rows::getItemViewType).toArray());
        assertEquals("Nadia", ((TextView) row(activity, 0).findViewById(R.id.label)).getText().toString());
        assertNotNull(row(activity, 0).findViewById(R.id.avatar));
        assertEquals("nadia@example.com", ((TextView) row(activity, 2).findViewById(R.id.value)).getText().toString());
        assertEquals(activity.getString(R.string.profile_website),
                ((TextView) row(activity, 4).findViewById(R.id.btn)).getText().toString());
    }
}
