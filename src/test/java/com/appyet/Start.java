/*
 * Finds the launcher activity through the package manager instead of naming a class, so it follows
 * whatever the manifest declares. It loads that class by name with the test class loader, runs it
 * through setup and an idle main looper, and then reads the action bar and the grid's laid-out
 * cells. Finally it draws the decor view into a bitmap that is saved as a PNG.
 */
package com.appyet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.chef.nadia.android.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: the launcher activity from the manifest's MAIN/LAUNCHER intent
 * (-DModuleId= is passed on as the intent extra). Prints the title and the grid's items and draws
 * the screen to target/screen.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; if no activity declares both MAIN and LAUNCHER the list is
        // empty and the run fails here.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        Intent intent = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // The property arrives as a string and is parsed to a long, the same type the other tests
        // use for ModuleId; a non-numeric value throws NumberFormatException.
        if (System.getProperty("ModuleId") != null) {
            intent.putExtra("ModuleId", Long.parseLong(System.getProperty("ModuleId")));
        }
        // asSubclass fails immediately if the resolved class is not an Activity.
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The cast assumes the launcher activity is an AppCompatActivity and fails otherwise.
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        GridView grid = (GridView) activity.findViewById(R.id.media_grid);
        // Only cells the grid has laid out as children are visited; children without a title view
        // are skipped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = (TextView) grid.getChildAt(i).findViewById(R.id.media_item_title);
            if (title != null) {
                System.out.println("Item: " + title.getText());
            }
        }

        // The decor view's size comes from the layout pass done during setup, and native graphics
        // mode makes the drawing produce real pixels.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist; try-with-resources closes the stream even if
        // compression throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
