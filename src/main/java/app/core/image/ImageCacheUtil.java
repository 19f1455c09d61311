package app.core.image;

import android.app.Activity;

import com.facebook.drawee.backends.pipeline.Fresco;

public final class ImageCacheUtil {

    /** Drops decoded images sized for the old screen, so that they load again at the new size. */
    public static void refresh(Activity activity) {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
