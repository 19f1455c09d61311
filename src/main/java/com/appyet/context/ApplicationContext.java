/*
 * Process-wide application object. On start it sets up Fresco, loads the metadata asset and builds
 * the managers and stores from it. Activities reach these by casting getApplicationContext(). It
 * also opens URLs in the in-app browser.
 */
package com.appyet.context;

import android.app.Application;
import android.content.Intent;

import com.appyet.activity.WebBrowserActivity;
import com.appyet.data.WidgetStore;
import com.appyet.manager.ConfigManager;
import com.appyet.manager.DataManager;
import com.appyet.manager.FileHelper;
import com.appyet.manager.ModuleManager;
import com.appyet.manager.Preferences;
import com.appyet.manager.Tracker;
import com.appyet.metadata.Metadata;
import com.facebook.drawee.backends.pipeline.Fresco;

import app.core.image.ImageUrlResolver;
import app.core.image.MetadataStore;
import app.core.store.MediaStore;

public class ApplicationContext extends Application {
    public ConfigManager configManager;
    public Tracker tracker;
    public ModuleManager moduleManager;
    public boolean isActive;
    public MediaStore mediaStore;
    public DataManager dataManager;
    public MetadataStore metadataStore;
    public Metadata metadata;
    public ImageUrlResolver imageUrlResolver;
    public FileHelper fileHelper;
    public Preferences preferences;
    public WidgetStore widgets;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco has to be initialized before any Drawee view is inflated.
        Fresco.initialize(this);
        // Metadata is loaded before ConfigManager and DataManager because both are built from it;
        // a failed load throws and stops start-up.
        metadataStore = new MetadataStore(this);
        metadata = metadataStore.load();
        configManager = new ConfigManager(metadata.Application);
        dataManager = new DataManager(metadata);
        moduleManager = new ModuleManager();
        tracker = new Tracker();
        mediaStore = new MediaStore();
        imageUrlResolver = new ImageUrlResolver();
        fileHelper = new FileHelper(this);
        preferences = new Preferences(this);
        widgets = new WidgetStore(this);
    }

    public void openWebPage(String url) {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("Url", url);
        // NEW_TASK is required because this starts an activity from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
