/*
 * Shows the bundled html/whatsnew.html asset in a WebView, reusing the browser layout, and passes
 * download requests to WhatsNewDownloadListener.
 */
package com.appyet.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.appyet.context.ApplicationContext;
import com.chef.nadia.android.app.R;

import app.ui.listeners.WhatsNewDownloadListener;

/**
 * The app's what's-new page, from its assets.
 */
public class WhatsNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_browser);
        WebView webView = (WebView) findViewById(R.id.web);
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new WhatsNewDownloadListener(this));
        webView.loadUrl("file:///android_asset/html/whatsnew.html");
    }

    public static ApplicationContext getAppContext(WhatsNewActivity activity) {
        return (ApplicationContext) activity.getApplicationContext();
    }
}
