/*
 * Exercises the media grid screen of MainActivity. launch builds the activity, optionally from a
 * saved-state bundle, and idles the main looper so that queued work settles. It also keeps the
 * controller, so later steps can pause, resume, rotate or save state. fragment finds the
 * MediaListFragment in the content container, and the tests read its fields directly to check
 * several behaviours: the chosen module, item types and thumbnails, how taps are routed, the
 * delayed pull-to-refresh, toolbar hiding on scroll, header height per orientation, and restored
 * scroll-pause flags.
 */
package com.appyet;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.appyet.activity.MainActivity;
import com.appyet.activity.VideoPlayerActivity;
import com.appyet.activity.WebBrowserActivity;
import com.chef.nadia.android.app.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.media.model.MediaItem;
import app.media.ui.MediaListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaScreenTest {
    /**
     * Holds the controller from the most recent launch, so lifecycle changes act on that same
     * activity; a second launch replaces it.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity launch(Intent intent, Bundle savedState) {
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        // setup(Bundle) restores from the bundle, which is how backRotationAndSavedState recreates
        // the fragment with its saved flags.
        controller = savedState == null ? controller.setup() : controller.setup(savedState);
        // Idling runs posted work, such as loading the module's items, before the test inspects
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static MediaListFragment fragment(MainActivity activity) {
        return (MediaListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static List<String> titles(List<MediaItem> items) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : items) {
            titles.add(item.title);
        }
        return titles;
    }

    @Test
    public void launcherShowsFirstMediaModuleWithTypedItems() {
        MainActivity activity = launch(new Intent(), null);
        // With no ModuleId extra, the launcher shows the first media module.
        List<MediaItem> items = fragment(activity).items;

        assertEquals("Kitchen Videos", activity.getSupportActionBar().getTitle());
        assertEquals(3, fragment(activity).gridView.getNumColumns());
        assertEquals(List.of("Fresh pasta", "Knife skills", "Kitchen podcast", "Menu of the week", "Spice rack"),
                titles(items));
        // No convertView is passed, so the adapter builds a fresh cell for position 1.
        View cell = fragment(activity).adapter.getView(1, null, fragment(activity).gridView);
        assertEquals("Knife skills", ((TextView) cell.findViewById(R.id.media_item_title)).getText().toString());
        // An image's own link is its thumbnail; other types keep their image link; no type stays null.
        assertEquals(List.of("image", "video", "audio"), List.of(items.get(0).type, items.get(1).type, items.get(2).type));
        assertEquals(items.get(0).mediaLink, items.get(0).imageLink);
        assertEquals("http://127.0.0.1/media/knife.jpg", items.get(1).imageLink);
        // The fourth item, Menu of the week, carries no type at all.
        assertNull(items.get(3).type);
    }

    @Test
    public void moduleIdExtraPicksModule() {
        // ModuleId must be a long extra; 2 selects the Recipe Cards module, which has a single
        // item.
        MainActivity activity = launch(new Intent().putExtra("ModuleId", 2L), null);
        assertEquals("Recipe Cards", activity.getSupportActionBar().getTitle());
        assertEquals(List.of("Lemon tart"), titles(fragment(activity).items));
    }

    @Test
    public void thumbnailsLoadHttpLinksAndPlaceholderOtherwise() {
        MediaListFragment fragment = fragment(launch(new Intent(), null));
        SimpleDraweeView http = (SimpleDraweeView) fragment.adapter.getView(1, null, fragment.gridView)
                .findViewById(R.id.media_item_thumb);
        // Position 4, Spice rack, has an image link that is not http, so its cell is expected to
        // load the placeholder URI instead.
        SimpleDraweeView other = (SimpleDraweeView) fragment.adapter.getView(4, null, fragment.gridView)
                .findViewById(R.id.media_item_thumb);

        // The drawee controller's toString includes the URI it loads, so a substring check is
        // enough to confirm which image was requested.
        assertTrue(http.getController().toString().contains("http://127.0.0.1/media/knife.jpg"));
        assertEquals("http://127.0.0.1/media/knife.jpg", fragment.items.get(1).resolvedUrl);
        assertTrue(other.getController().toString().contains(MediaListFragment.PLACEHOLDER_URI.toString()));
    }

    @Test
    public void tapOpensVideoInPlayerAndOthersInBrowser() {
        MainActivity activity = launch(new Intent(), null);
        GridView grid = fragment(activity).gridView;
        // The header spacer takes the first row: position 3 + 1 is the second item.
        grid.performItemClick(null, 3 + 1, 0);
        // A video item starts VideoPlayerActivity with its media link; the second tap below is
        // read from the application's shadow instead.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/media/knife.mp4", started.getStringExtra("Url"));

        // 3 + 3 is the fourth item, Menu of the week; it has no type, so it opens in the browser.
        grid.performItemClick(null, 3 + 3, 0);
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/media/menu.html", started.getStringExtra("Url"));
    }

    @Test
    public void pullToRefreshReloadsAfterOneSecondAndStopsSpinner() {
        MediaListFragment fragment = fragment(launch(new Intent(), null));
        fragment.items.clear();
        fragment.swipeRefresh.setRefreshing(true);

        fragment.onRefresh();
        // After 999 ms the list is still empty, which shows the reload waits a full second; the
        // next 1 ms crosses that delay and all five items come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(fragment.items.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(5, fragment.adapter.getCount());
        // Once the reload finishes the spinner stops, and the layout stays enabled for another
        // pull.
        assertFalse(fragment.swipeRefresh.isRefreshing());
        assertTrue(fragment.swipeRefresh.isEnabled());
    }

    @Test
    public void toolbarHidesOnScrollUpAndShowsOnScrollDownAndResume() {
        MainActivity activity = launch(new Intent(), null);
        MediaListFragment fragment = fragment(activity);

        // Each motion event is followed by one second of looper time so the toolbar animation can
        // finish before its state is checked.
        fragment.onUpOrCancelMotionEvent(ScrollState.UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isToolbarHidden());
        fragment.onUpOrCancelMotionEvent(ScrollState.DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isToolbarShown());

        fragment.onUpOrCancelMotionEvent(ScrollState.UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pausing and then resuming while the toolbar is hidden must bring it back.
        controller.pause().resume();
        assertTrue(activity.isToolbarShown());
    }

    @Test
    public void backRotationAndSavedState() {
        MainActivity activity = launch(new Intent(), null);
        MediaListFragment fragment = fragment(activity);
        // Eight dp converted to pixels by rounding density times eight; the header heights below
        // are expressed in these units.
        int eightDp = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        // The header is the 56dp action bar minus 8dp; for example, if eightDp were 16, the height
        // would be 112 - 16 = 96 px.
        assertEquals(56 * eightDp / 8 - eightDp, fragment.headerView.getLayoutParams().height);

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The test keeps using the same fragment reference after the change, so the header height
        // and lastOrientation must be updated on it.
        controller.configurationChange(landscape);
        // The landscape action bar is 48dp high.
        assertEquals(48 * eightDp / 8 - eightDp, fragment.headerView.getLayoutParams().height);
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, fragment.lastOrientation);

        // The two flags are set to different values so the restore check shows each one is saved
        // separately.
        fragment.pauseOnScroll = true;
        fragment.pauseOnFling = false;
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        MediaListFragment restored = fragment(launch(new Intent(), saved));
        assertTrue(restored.pauseOnScroll);
        assertFalse(restored.pauseOnFling);

        // Pressing back on this screen finishes the activity.
        restored.getActivity().onBackPressed();
        assertTrue(restored.getActivity().isFinishing());
    }
}
