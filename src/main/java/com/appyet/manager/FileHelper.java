/*
 * Finds download locations in the app-specific external Downloads directory and derives file names
 * from URLs with URLUtil.guessFileName.
 */
package com.appyet.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

public class FileHelper {
    private final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    public File getDownloadDirectory() {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public void createDownloadDirectory() {
        getDownloadDirectory().mkdirs();
    }

    public String getFileName(String url) {
        // With no Content-Disposition and no MIME type, the name comes from the URL alone.
        return guessFileName(null, url, null);
    }

    public String guessFileName(String contentDisposition, String url, String mimeType) {
        // URLUtil takes the URL first, so the arguments are passed in a different order from this
        // method's parameters.
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public Uri getDownloadUri(String fileName) {
        return Uri.fromFile(new File(getDownloadDirectory(), fileName));
    }
}
