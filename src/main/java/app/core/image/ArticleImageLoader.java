package app.core.image;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.core.store.ListType;

/**
 * Stand-in for the ad network that fills a list's ad container, which is not rebuilt here: the
 * container is left empty and hidden.
 */
public class ArticleImageLoader {

    public ArticleImageLoader(Activity activity) {
    }

    public void load(ViewGroup container, ListType listType) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void onBack() {
    }

    public void destroy() {
    }
}
