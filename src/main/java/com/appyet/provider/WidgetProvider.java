/*
 * Draws home-screen widgets from the stored widget rows. For each id, onUpdate finds the row and
 * calls updateWidget. updateWidget shows the module's name and the title of the media item at the
 * stored position. A tap on the widget opens MainActivity on that module.
 */
package com.appyet.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.appyet.activity.MainActivity;
import com.appyet.context.ApplicationContext;
import com.appyet.data.Module;
import com.appyet.data.Widget;
import com.appyet.metadata.MetadataModuleMedia;
import com.chef.nadia.android.app.R;

import java.util.List;

/**
 * The home-screen widget: a module's name over the title of one of its media items.
 */
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ApplicationContext appContext = (ApplicationContext) context.getApplicationContext();
        for (int appWidgetId : appWidgetIds) {
            Widget widget = appContext.widgets.get(appWidgetId);
            // Ids with no stored row are skipped and left as they are.
            if (widget != null) {
                updateWidget(appContext, appWidgetManager, appWidgetId, (int) widget.getPosition());
            }
        }
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int position) {
        ApplicationContext appContext = (ApplicationContext) context.getApplicationContext();
        Module module = appContext.dataManager.getModule(appContext.widgets.get(appWidgetId).getModuleId());
        List<MetadataModuleMedia> medias = appContext.dataManager.getMedias(module.getModuleId());

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        views.setTextViewText(R.id.widget_module, module.getName());
        // A position past the end shows an empty title, e.g. position 3 when the module has three
        // media items (indexes 0 to 2).
        views.setTextViewText(R.id.widget_title, position < medias.size() ? medias.get(position).Title : "");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("ModuleId", module.getModuleId());
        // Using appWidgetId as the request code keeps each widget's PendingIntent separate, so
        // FLAG_UPDATE_CURRENT does not overwrite another widget's ModuleId extra.
        views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
