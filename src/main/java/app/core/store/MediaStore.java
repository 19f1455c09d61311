/*
 * Holds a media list and an item list as public fields, both null until assigned.
 */
package app.core.store;

import java.util.ArrayList;

import app.core.media.model.MediaItem;
import app.core.media.model.MediaListHolder;

public class MediaStore {
    public MediaListHolder currentList;
    public ArrayList<MediaItem> items;
}
