/*
 * Holds a list of media items; the list reference itself never changes.
 */
package app.core.media.model;

import java.util.ArrayList;

public class MediaListHolder {
    public final ArrayList<MediaItem> items = new ArrayList<>();
}
