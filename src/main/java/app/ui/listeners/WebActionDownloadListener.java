/*
 * Downloads the web action screen's URL through the system DownloadManager on click. Write access
 * to external storage is required first; if it is missing, the listener asks for it and returns.
 * It then creates the download directory and builds a request named after the URL's file name. The
 * request saves to the app's download location, is queued, and a toast shows the name. Last, the
 * screen closes.
 */
package app.ui.listeners;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.appyet.activity.WebActionActivity;
import com.chef.nadia.android.app.R;

import pub.devrel.easypermissions.EasyPermissions;

public class WebActionDownloadListener implements View.OnClickListener {

    private final WebActionActivity activity;

    public WebActionDownloadListener(final WebActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Check for download permission
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this.activity, perms)) {
            // Request code 123 identifies this permission request in the activity's result
            // callback. Nothing is downloaded on this click, so the user must click again after
            // granting.
            EasyPermissions.requestPermissions(this.activity, null, 123, perms);
            return;
        }

        // The directory is created before the destination URI is set, so DownloadManager has a
        // folder to write into.
        WebActionActivity.getAppContext(this.activity).fileHelper.createDownloadDirectory();

        DownloadManager downloadManager = (DownloadManager) this.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(WebActionActivity.getUrl(this.activity)));
        // The file name is used as the saved file's name, the notification title and the toast
        // text.
        String title = WebActionActivity.getAppContext(this.activity).fileHelper.getFileName(WebActionActivity.getUrl(this.activity));
        downloadRequest.setDestinationUri(WebActionActivity.getAppContext(this.activity).fileHelper.getDownloadUri(title));
        // setNotificationVisibility exists only from API 11, so older devices keep the default
        // notification behavior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // The user's Wi-Fi-only setting limits the download to Wi-Fi; otherwise mobile data is
        // allowed too. Roaming is refused in both cases.
        if (WebActionActivity.getAppContext(this.activity).preferences.isDownloadOnWifiOnly()) {
            downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        } else {
            downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request
                    .NETWORK_MOBILE);
        }
        downloadRequest.setAllowedOverRoaming(false);
        downloadRequest.setTitle(title);
        downloadRequest.setDescription(WebActionActivity.getUrl(this.activity));
        downloadManager.enqueue(downloadRequest);

        Toast.makeText(WebActionActivity.getAppContext(this.activity), this.activity.getString(R.string.downloading) + ": " + title, Toast.LENGTH_LONG)
                .show();

        // The screen closes once the request is queued; the download itself runs in the system
        // service.
        this.activity.finish();
    }
}
