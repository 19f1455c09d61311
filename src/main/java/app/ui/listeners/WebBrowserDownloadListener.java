/*
 * Serves as the WebView download callback for the in-app browser. For each download the page
 * starts, storage write permission is checked first. The file is then queued with the system
 * DownloadManager under a name guessed from the URL and MIME type. Wi-Fi and roaming limits come
 * from the preferences, a toast names the file, and the browser stays open.
 */
package app.ui.listeners;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.appyet.activity.WebBrowserActivity;
import com.chef.nadia.android.app.R;

import pub.devrel.easypermissions.EasyPermissions;

public class WebBrowserDownloadListener implements DownloadListener {

    private final WebBrowserActivity activity;

    public WebBrowserDownloadListener(final WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
        // Check for download permission
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this.activity, perms)) {
            // With permission missing, code 123 is used for the request and this download is not
            // queued; it starts only if the link is triggered again after permission is granted.
            EasyPermissions.requestPermissions(this.activity, null, 123, perms);
            return;
        }

        // The download directory must exist before the destination URI below points into it.
        WebBrowserActivity.getAppContext(this.activity).fileHelper.createDownloadDirectory();

        DownloadManager downloadManager = (DownloadManager) WebBrowserActivity.getAppContext(this.activity).getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));
        // The name is guessed from the URL and MIME type alone, because null is passed for the
        // content disposition. The same name becomes the file name, the notification title and the
        // toast text.
        String title = WebBrowserActivity.getAppContext(this.activity).fileHelper.guessFileName(null, url, mimeType);
        downloadRequest.setDestinationUri(WebBrowserActivity.getAppContext(this.activity).fileHelper.getDownloadUri(title));
        // Guarded because setNotificationVisibility is only available from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // The Wi-Fi-only preference decides whether mobile data may be used. Roaming is disallowed
        // either way.
        if (WebBrowserActivity.getAppContext(this.activity).preferences.isDownloadOnWifiOnly()) {
            downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        } else {
            downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request
                    .NETWORK_MOBILE);
        }
        downloadRequest.setAllowedOverRoaming(false);
        downloadRequest.setTitle(title);
        downloadRequest.setDescription(url);
        // The MIME type reported by the server is kept with the download, so the finished file is
        // tagged with a matching type.
        downloadRequest.setMimeType(mimeType);
        downloadManager.enqueue(downloadRequest);

        // Only a toast confirms the queueing; the WebView page stays loaded.
        Toast.makeText(WebBrowserActivity.getAppContext(this.activity), this.activity.getString(R.string.downloading) + ": " + title, Toast.LENGTH_LONG)
                .show();
    }
}
