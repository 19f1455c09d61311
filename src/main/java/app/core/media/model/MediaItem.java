package app.core.media.model;

public class MediaItem {
    public String id;
    public String title;
    /** "image", "video", "audio" or null. */
    public String type;
    public String imageLink;
    public String mediaLink;
    /** imageLink encoded, once it has been shown. */
    public String resolvedUrl;

    public MediaItem(String id) {
        this.id = id;
    }
}
