/*
 * Checks the home-screen widget flow. Picking a module in the configuration screen stores a widget
 * row, draws the widget and returns its id. A stored row on its own drives WidgetProvider updates
 * and the tap that opens MainActivity on that module. configure binds an id to WidgetProvider
 * before launching the configuration screen with that id. Rows are read and written through
 * app.widgets, keyed by widget id.
 */
package com.appyet;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.appyet.activity.MainActivity;
import com.appyet.activity.WidgetConfigureActivity;
import com.appyet.context.ApplicationContext;
import com.appyet.data.Widget;
import com.appyet.provider.WidgetProvider;
import com.chef.nadia.android.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
    /**
     * Field initialisers run for each test instance, after the application for that test exists.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private WidgetConfigureActivity configure(int appWidgetId) {
        // Binding first gives the shadow manager a provider for this id, so views applied to it
        // can be read back.
        widgets.bindAppWidgetId(appWidgetId, new ComponentName(app, WidgetProvider.class));
        return Robolectric.buildActivity(WidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)).setup().get();
    }

    private void assertWidgetShows(int appWidgetId, String module, String title) {
        // Returns the view built from the last RemoteViews applied to this id.
        View view = widgets.getViewFor(appWidgetId);
        assertEquals(module, ((TextView) view.findViewById(R.id.widget_module)).getText().toString());
        assertEquals(title, ((TextView) view.findViewById(R.id.widget_title)).getText().toString());
    }

    private static void pick(WidgetConfigureActivity activity, int position) {
        ListView modules = (ListView) activity.findViewById(R.id.modules);
        // A null view and id 0 are passed; only the position selects the module.
        modules.performItemClick(null, position, 0);
    }

    @Test
    public void pickedModuleIsStoredDrawnAndReturned() {
        WidgetConfigureActivity activity = configure(7);
        // Before any pick the result is already RESULT_CANCELED, so leaving without choosing
        // reports a cancel.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        pick(activity, 1);

        Widget row = app.widgets.get(7);
        assertEquals(2, row.getModuleId());
        // A newly configured row starts at position 0, the module's first item.
        assertEquals(0, row.getPosition());
        assertWidgetShows(7, "Recipe Cards", "Lemon tart");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());

        // Configuring a second widget must neither overwrite nor redraw the first.
        pick(configure(8), 0);
        assertWidgetShows(8, "Kitchen Videos", "Fresh pasta");
        assertWidgetShows(7, "Recipe Cards", "Lemon tart");
    }

    @Test
    public void storedRowDrivesUpdateAndTapOpensModule() {
        widgets.bindAppWidgetId(9, new ComponentName(app, WidgetProvider.class));
        Widget widget = new Widget();
        widget.setWidgetId(9);
        widget.setModuleId(1);
        // Position 2 selects the third item of module 1, Kitchen podcast.
        widget.setPosition(2);
        app.widgets.insert(widget);

        // onUpdate is called directly with only id 9, which shows the provider builds the view
        // from the stored row alone.
        new WidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[] { 9 });

        assertWidgetShows(9, "Kitchen Videos", "Kitchen podcast");
        widgets.getViewFor(9).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The tap intent carries the module id as a long extra.
        assertEquals(1, opened.getLongExtra("ModuleId", -1));
    }

    @Test
    public void failedPickShowsErrorAndKeepsScreen() {
        WidgetConfigureActivity activity = configure(10);
        // Position 99 is past the end of the module list; the pick fails with the error toast, the
        // result stays cancelled and the screen stays open.
        pick(activity, 99);

        assertEquals(app.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(activity.isFinishing());
    }
}
