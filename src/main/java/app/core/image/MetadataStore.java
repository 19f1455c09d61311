/*
 * Reads the app's metadata from the metadata.json asset as UTF-8 and maps it onto Metadata with
 * Gson.
 */
package app.core.image;

import com.appyet.context.ApplicationContext;
import com.appyet.metadata.Metadata;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class MetadataStore {
    public final ApplicationContext context;

    public MetadataStore(ApplicationContext context) {
        this.context = context;
    }

    public Metadata load() {
        // The reader is closed by try-with-resources whether parsing succeeds or fails.
        try (Reader reader = new InputStreamReader(context.getAssets().open("metadata.json"), "UTF-8")) {
            return new Gson().fromJson(reader, Metadata.class);
        } catch (IOException e) {
            // An unreadable asset is rethrown unchecked, so the caller fails at once instead of
            // getting null.
            throw new IllegalStateException(e);
        }
    }
}
