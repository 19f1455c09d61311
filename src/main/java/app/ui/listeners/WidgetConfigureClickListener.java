/*
 * Completes home-screen widget setup when the user taps a module. A Widget record linking the
 * pending widget id to that module is inserted, and the result is set to OK with the id. The
 * widget is drawn once through WidgetProvider, then the screen closes. Any exception is logged and
 * shown as a toast, leaving the screen open for another try.
 */
package app.ui.listeners;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.appyet.activity.WidgetConfigureActivity;
import com.appyet.data.Module;
import com.appyet.data.Widget;
import com.appyet.provider.WidgetProvider;
import com.chef.nadia.android.app.R;

import app.core.log.ErrorLogger;

public class WidgetConfigureClickListener implements AdapterView.OnItemClickListener {

    private final WidgetConfigureActivity activity;

    public WidgetConfigureClickListener(final WidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapter, final View v, final int position, final long id) {
        try {
            // The tapped position indexes the module adapter directly, so the list must show the
            // adapter's items in the same order.
            Module module = WidgetConfigureActivity.getModuleAdapter(this.activity).getItem(position);
            Widget widget = new Widget();
            widget.setWidgetId(this.activity.appWidgetId);
            widget.setModuleId(module.getModuleId());
            // The stored position and the index passed to updateWidget below are both 0, so the
            // first draw matches the saved record.
            widget.setPosition(0L);
            // The record is inserted before the result and first draw, so WidgetProvider can find
            // the module for this widget id.
            WidgetConfigureActivity.getAppContext(this.activity).widgets.insert(widget);

            Intent resultValue = new Intent();
            // Without RESULT_OK carrying the widget id, the host discards the widget.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, this.activity.appWidgetId);
            this.activity.setResult(Activity.RESULT_OK, resultValue);

            // A host does not draw a widget on its own after a configuration screen, so the first
            // update is done here before finishing.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(WidgetConfigureActivity.getAppContext(this.activity));
            WidgetProvider.updateWidget(WidgetConfigureActivity.getAppContext(this.activity), appWidgetManager, this.activity.appWidgetId, 0);

            this.activity.finish();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
            Toast.makeText(WidgetConfigureActivity.getAppContext(this.activity), R.string.standard_error_message, Toast.LENGTH_LONG).show();
        }
    }
}
