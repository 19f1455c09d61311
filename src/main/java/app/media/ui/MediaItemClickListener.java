package app.media.ui;

/**
 * The media grid's item click under its earlier name; it opens items as MediaPageClickListener does.
 */
public class MediaItemClickListener extends MediaPageClickListener {

    public MediaItemClickListener(MediaListFragment fragment) {
        super(fragment);
    }
}
