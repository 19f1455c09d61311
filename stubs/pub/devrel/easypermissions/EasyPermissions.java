/*
 * Stand-in for the EasyPermissions library, which no registry serves here: the two calls the app
 * makes, over the platform's permission calls.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public final class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; the rationale is not shown by this stand-in. */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }
}
