/*
 * Picks a module, either the first one with media or the one named by the "ModuleId" extra, and
 * records it as the current module. On a fresh start it adds a MediaListFragment for that module
 * into R.id.content. Back presses go first to that fragment when it is a BackHandler. The toolbar
 * is shown or hidden by moving its translationY between 0 and minus its height, and isToolbarShown
 * and isToolbarHidden read that value back.
 */
package com.appyet.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.appyet.context.ApplicationContext;
import com.appyet.data.Module;
import com.chef.nadia.android.app.R;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

import app.media.ui.MediaListFragment;
import app.ui.listeners.BackHandler;

/**
 * The launcher: a module's media grid under a toolbar that slides away while scrolling.
 */
public class MainActivity extends AppCompatActivity implements MediaListFragment.MediaCallbacks {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ApplicationContext appContext = (ApplicationContext) getApplicationContext();
        Module module = appContext.dataManager.getFirstMediaModule();
        // The extra overrides the default module; the 0 fallback of getLongExtra is never used
        // because hasExtra has confirmed the key.
        if (getIntent().hasExtra("ModuleId")) {
            module = appContext.dataManager.getModule(getIntent().getLongExtra("ModuleId", 0));
        }
        appContext.moduleManager.currentModule = module;
        // After a configuration change the fragment manager restores the existing fragment, so
        // adding one here again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putLong("ModuleId", module.getModuleId());
            Fragment fragment = new MediaListFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // The default back handling is skipped only when the fragment reports the press as
        // handled.
        if (fragment instanceof BackHandler && ((BackHandler) fragment).handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    public boolean isToolbarShown() {
        return toolbar.getTranslationY() == 0;
    }

    public boolean isToolbarHidden() {
        // Hidden means moved up by exactly the toolbar height, e.g. -56 px for a 56 px toolbar;
        // mid-animation the toolbar reads as neither shown nor hidden.
        return toolbar.getTranslationY() == -toolbar.getHeight();
    }

    public void showToolbar(Scrollable scrollable) {
        showToolbar(scrollable, true);
    }

    public void showToolbar(Scrollable scrollable, boolean animated) {
        moveToolbar(0, animated);
    }

    public void hideToolbar(Scrollable scrollable) {
        moveToolbar(-toolbar.getHeight(), true);
    }

    private void moveToolbar(float translationY, boolean animated) {
        // Cancelling first stops a running show or hide animation from competing with the new
        // target.
        toolbar.animate().cancel();
        if (animated) {
            toolbar.animate().translationY(translationY).setDuration(200).start();
        } else {
            toolbar.setTranslationY(translationY);
        }
    }
}
