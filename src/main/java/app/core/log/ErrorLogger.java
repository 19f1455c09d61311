package app.core.log;

import android.net.Uri;
import android.util.Log;

public final class ErrorLogger {

    public static void logError(Throwable error) {
        Log.e("ErrorLogger", String.valueOf(error.getMessage()), error);
    }

    /** Encodes the characters a URL may not hold as they are, such as spaces, and keeps its structure. */
    public static String encodeUrl(String url) {
        return Uri.encode(url, "@#&=*+-_.,:!?()/~'%;$[]");
    }
}
