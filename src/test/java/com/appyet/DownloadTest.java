/*
 * Checks that downloads started from a web page or from the download button are queued with the
 * Android DownloadManager. Each test grants or withholds the storage-write permission, opens one
 * screen, and starts the download in one of two ways: through the download listener on the
 * screen's WebView, or by clicking the download view. assertQueued then inspects the single queued
 * request through the shadow download manager captured in setUp. The tests also check whether the
 * screen finishes afterwards, how the Wi-Fi-only preference narrows the allowed networks, and that
 * without the permission nothing is queued and the permission is requested.
 */
package com.appyet;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.appyet.activity.WebActionActivity;
import com.appyet.activity.WebBrowserActivity;
import com.appyet.activity.WhatsNewActivity;
import com.appyet.manager.Preferences;
import com.chef.nadia.android.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The last path segment, report.pdf, is what assertQueued expects as both the request title
     * and the destination file name.
     */
    private static final String FILE_URL = "http://127.0.0.1/files/report.pdf";
    /**
     * Allowed networks when the Wi-Fi-only preference is unset: the bitwise OR of both network
     * flags.
     */
    private static final int WIFI_AND_MOBILE = DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE;

    private ShadowDownloadManager downloads;

    @Before
    public void setUp() {
        // Looked up before each test so that assertQueued reads the queue of the download manager
        // belonging to the current application.
        downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Must run before the download is triggered; the last test leaves it out to reach the path
     * that requests the permission.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void downloadFromWebView(Activity activity) {
        // Calls the listener that the activity registered on its WebView directly, with a pdf MIME
        // type and a content length of 10, so no page load or network is involved.
        shadowOf((WebView) activity.findViewById(R.id.web)).getDownloadListener()
                .onDownloadStart(FILE_URL, "agent", null, "application/pdf", 10);
    }

    private static WebActionActivity clickWebActionDownload() {
        // setup() takes the activity through create, start and resume, so the download view exists
        // before it is clicked.
        WebActionActivity activity = Robolectric.buildActivity(WebActionActivity.class,
                new Intent().putExtra("Url", FILE_URL)).setup().get();
        activity.findViewById(R.id.download).performClick();
        return activity;
    }

    private void assertQueued(String mimeType, int networkTypes) {
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(FILE_URL, request.getUri().toString());
        assertEquals("report.pdf", request.getTitle());
        assertEquals(mimeType, request.getMimeType());
        // The destination must be in the app-specific Downloads folder, and that folder must exist
        // once the request is queued.
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        assertEquals(new File(folder, "report.pdf").getPath(), request.getDestination().getPath());
        assertTrue(folder.isDirectory());
        assertEquals(networkTypes, request.getAllowedNetworkTypes());
        // Roaming is expected to be disallowed on every path.
        assertFalse(request.getAllowedOverRoaming());
        assertEquals("Downloading: report.pdf", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void browserDownloadIsQueuedAndBrowserStays() {
        grant();
        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class,
                new Intent().putExtra("Url", "http://127.0.0.1/page.html")).setup().get();
        assertEquals("http://127.0.0.1/page.html", shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
        downloadFromWebView(activity);
        assertQueued("application/pdf", WIFI_AND_MOBILE);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void whatsNewDownloadIsQueuedAndPageStays() {
        grant();
        WhatsNewActivity activity = Robolectric.buildActivity(WhatsNewActivity.class).setup().get();
        downloadFromWebView(activity);
        assertQueued("application/pdf", WIFI_AND_MOBILE);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void webActionDownloadIsQueuedAndScreenCloses() {
        grant();
        WebActionActivity activity = clickWebActionDownload();
        // The web action path supplies no MIME type, so the request's type is null, unlike the
        // WebView paths, which pass application/pdf.
        assertQueued(null, WIFI_AND_MOBILE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wifiOnlySettingLimitsNetworkTypes() {
        grant();
        // commit() writes synchronously, so the preference is stored before the click that queues
        // the download.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(Preferences.DOWNLOAD_ON_WIFI_ONLY, true).commit();
        clickWebActionDownload();
        assertQueued(null, DownloadManager.Request.NETWORK_WIFI);
    }

    @Test
    public void withoutPermissionNothingIsQueuedAndPermissionIsRequested() {
        WebActionActivity activity = clickWebActionDownload();
        assertEquals(0, downloads.getRequestCount());
        // Without the grant the activity asks for the permission with request code 123 and stays
        // open.
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.isFinishing());
    }
}
