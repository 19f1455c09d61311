/*
 * Lists the metadata's modules for the widget whose id came in the launch intent.
 * WidgetConfigureClickListener handles a tap on the list. It reads the widget id from the public
 * field and the modules through getModuleAdapter, and the result stays cancelled unless a pick
 * changes it.
 */
package com.appyet.activity;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.appyet.context.ApplicationContext;
import com.appyet.data.Module;
import com.chef.nadia.android.app.R;

import app.ui.listeners.WidgetConfigureClickListener;

/**
 * Picks the module a new home-screen widget shows.
 */
public class WidgetConfigureActivity extends AppCompatActivity {
    public int appWidgetId;
    private ArrayAdapter<Module> moduleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Backing out before a module is picked discards the widget.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.widget_configure);
        // INVALID_APPWIDGET_ID is the fallback when the launch intent carries no widget id.
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        moduleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getAppContext(this).dataManager.getModules());
        ListView list = (ListView) findViewById(R.id.modules);
        list.setAdapter(moduleAdapter);
        list.setOnItemClickListener(new WidgetConfigureClickListener(this));
    }

    public static ArrayAdapter<Module> getModuleAdapter(WidgetConfigureActivity activity) {
        return activity.moduleAdapter;
    }

    public static ApplicationContext getAppContext(WidgetConfigureActivity activity) {
        return (ApplicationContext) activity.getApplicationContext();
    }
}
