package com.appyet.manager;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: it only logs the page name.
 */
public class Tracker {
    public void trackPage(String page) {
        Log.i("Tracker", page);
    }
}
