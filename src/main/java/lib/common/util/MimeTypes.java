package lib.common.util;

import android.content.Context;
import android.webkit.MimeTypeMap;

public final class MimeTypes {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The MIME type of the URL's file extension, or null when it is unknown. */
    public static String getMimeType(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
    }
}
