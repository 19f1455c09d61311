package app.ui.listeners;

import com.appyet.activity.ProfileActivity;
import com.appyet.entity.firebase.User;
import com.chef.nadia.android.app.R;
import com.google.android.gms.tasks.OnSuccessListener;

import f.f.c.f.g_2;

public class ProfileCoverLoader implements OnSuccessListener {

    private final ProfileActivity activity;

    public ProfileCoverLoader(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object dataSnapshot1) {
        // A null user and a user without a cover URI both fall through to the camera icon.
        final User user = ((g_2) dataSnapshot1).a(User.class);
        if (user != null && user.getCoverUri() != null) {
            // The hierarchy is changed and set back before setImageURI, so the new load starts
            // with the updated hierarchy.
            com.facebook.i.f.a_2 hierarchy = ProfileActivity.getCoverImage(this.activity).getHierarchy();
            hierarchy.a(com.facebook.i.e.t.g);
            ProfileActivity.getCoverImage(this.activity).setHierarchy(hierarchy);
            ProfileActivity.getCoverImage(this.activity).setImageURI(user.getCoverUri());
        } else {
            ProfileActivity.getCoverImage(this.activity).setActualImageResource(R.drawable.ic_photo_camera_white_24dp);
        }
    }
}
