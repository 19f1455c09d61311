/*
 * Fills the profile screen's cover image once a database read succeeds. The result is cast to a
 * Firebase DataSnapshot and mapped to a User. If that user has a cover URI, it is loaded
 * center-cropped; otherwise a camera icon is shown.
 */
package app.ui.listeners;

import com.appyet.activity.ProfileActivity;
import com.appyet.entity.firebase.User;
import com.chef.nadia.android.app.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;

public class ProfileCoverLoader implements OnSuccessListener {

    private final ProfileActivity activity;

    public ProfileCoverLoader(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object dataSnapshot) {
        // The result is cast without a check, so this listener must only be attached to a task
        // whose result is a DataSnapshot. getValue yields null when the snapshot holds no data.
        final User user = ((DataSnapshot) dataSnapshot).getValue(User.class);
        if (user != null && user.getCoverUri() != null) {
            // The scale type is changed on the current hierarchy and set back before the URI is
            // loaded, so the cover fills the view and its edges are cropped.
            GenericDraweeHierarchy hierarchy = ProfileActivity.getCoverImage(this.activity).getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            ProfileActivity.getCoverImage(this.activity).setHierarchy(hierarchy);
            ProfileActivity.getCoverImage(this.activity).setImageURI(user.getCoverUri());
        } else {
            // Reached when there is no user record or no cover URI.
            ProfileActivity.getCoverImage(this.activity).setActualImageResource(R.drawable.ic_photo_camera_white_24dp);
        }
    }
}
