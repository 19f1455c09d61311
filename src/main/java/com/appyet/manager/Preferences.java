/*
 * Reads app settings from the default shared preferences; downloading on Wi-Fi only counts as off
 * until true is stored.
 */
package com.appyet.manager;

import android.content.Context;
import android.preference.PreferenceManager;

public class Preferences {
    public static final String DOWNLOAD_ON_WIFI_ONLY = "SETTINGS_DOWNLOAD_ON_WIFI_ONLY";

    public final Context context;

    public Preferences(Context context) {
        this.context = context;
    }

    public boolean isDownloadOnWifiOnly() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DOWNLOAD_ON_WIFI_ONLY, false);
    }
}
