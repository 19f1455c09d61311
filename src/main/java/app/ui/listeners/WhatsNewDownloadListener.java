/*
 * Acts as the download callback for the what's-new web content. A download the page starts first
 * needs external storage write permission, requested and abandoned if absent. It then goes to the
 * system DownloadManager with a file name guessed from the URL and MIME type, obeying the
 * Wi-Fi-only preference and never using roaming. A toast reports the file name.
 */
package app.ui.listeners;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.appyet.activity.WhatsNewActivity;
import com.chef.nadia.android.app.R;

import pub.devrel.easypermissions.EasyPermissions;

public class WhatsNewDownloadListener implements DownloadListener {

    private final WhatsNewActivity activity;

    public WhatsNewDownloadListener(final WhatsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
        // Check for download permission
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this.activity, perms)) {
            // Code 123 marks this permission request for the activity's result callback. The
            // download is dropped here and must be started again once permission is given.
            EasyPermissions.requestPermissions(this.activity, null, 123, perms);
            return;
        }

        // Creating the directory first lets the destination URI below resolve to an existing
        // folder.
        WhatsNewActivity.getAppContext(this.activity).fileHelper.createDownloadDirectory();

        DownloadManager downloadManager = (DownloadManager) WhatsNewActivity.getAppContext(this.activity).getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));
        // null stands in for the content disposition, so the name comes from the URL and MIME
        // type. It is reused as the file name, the notification title and the toast label.
        String title = WhatsNewActivity.getAppContext(this.activity).fileHelper.guessFileName(null, url, mimeType);
        downloadRequest.setDestinationUri(WhatsNewActivity.getAppContext(this.activity).fileHelper.getDownloadUri(title));
        // setNotificationVisibility needs API 11 or later; below that the default notification
        // behavior stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // When downloads are limited to Wi-Fi, mobile data is excluded; otherwise both network
        // types are allowed.
        if (WhatsNewActivity.getAppContext(this.activity).preferences.isDownloadOnWifiOnly()) {
            downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        } else {
            downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request
                    .NETWORK_MOBILE);
        }
        downloadRequest.setAllowedOverRoaming(false);
        downloadRequest.setTitle(title);
        downloadRequest.setDescription(url);
        // The reported MIME type is stored with the download so the finished file carries a
        // matching type.
        downloadRequest.setMimeType(mimeType);
        downloadManager.enqueue(downloadRequest);

        Toast.makeText(WhatsNewActivity.getAppContext(this.activity), this.activity.getString(R.string.downloading) + ": " + title, Toast.LENGTH_LONG)
                .show();
    }
}
