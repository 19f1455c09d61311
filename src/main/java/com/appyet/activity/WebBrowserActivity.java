/*
 * Loads the "Url" extra in a WebView and passes the page's download requests to
 * WebBrowserDownloadListener, which reaches the application through getAppContext.
 */
package com.appyet.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appyet.context.ApplicationContext;
import com.chef.nadia.android.app.R;

import app.ui.listeners.WebBrowserDownloadListener;

/**
 * The in-app browser: shows the intent's "Url" and downloads what the page offers.
 */
public class WebBrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_browser);
        WebView webView = (WebView) findViewById(R.id.web);
        // With a WebViewClient set, followed links load inside this WebView rather than being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new WebBrowserDownloadListener(this));
        webView.loadUrl(getIntent().getStringExtra("Url"));
    }

    public static ApplicationContext getAppContext(WebBrowserActivity activity) {
        return (ApplicationContext) activity.getApplicationContext();
    }
}
