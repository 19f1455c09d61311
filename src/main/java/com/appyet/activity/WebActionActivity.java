/*
 * Shows the "Url" extra as text with a download button below it. The button's
 * WebActionDownloadListener reads the URL and the application context through the static
 * accessors.
 */
package com.appyet.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.appyet.context.ApplicationContext;
import com.chef.nadia.android.app.R;

import app.ui.listeners.WebActionDownloadListener;

/**
 * Offers the intent's "Url" for download.
 */
public class WebActionActivity extends AppCompatActivity {
    /**
     * Copied from the intent in onCreate; it is null if the extra is absent.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_action);
        url = getIntent().getStringExtra("Url");
        ((TextView) findViewById(R.id.url)).setText(url);
        findViewById(R.id.download).setOnClickListener(new WebActionDownloadListener(this));
    }

    public static ApplicationContext getAppContext(WebActionActivity activity) {
        return (ApplicationContext) activity.getApplicationContext();
    }

    public static String getUrl(WebActionActivity activity) {
        return activity.url;
    }
}
