package unnamed;

import android.content.Context;
import java.io.File;

/**
 * Copies of AndroidX DataStore (datastore file location) internals that R8 merged into unnamed.Utf8Processor (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AndroidxDataStore {

    public static final File getDataStoreFile(Context context, String fileName) {
        context.getClass();
        // Resolves to files/datastore/fileName under the application context, whichever context is
        // passed.
        return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
    }
}
