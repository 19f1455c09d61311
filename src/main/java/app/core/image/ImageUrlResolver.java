/*
 * Parses an image URL string into an android.net.Uri without changing it.
 */
package app.core.image;

import android.net.Uri;

public class ImageUrlResolver {

    public Uri resolve(String url) {
        return Uri.parse(url);
    }
}
