package unnamed;

// Google Datatransport's runtime component (its suppliers), built only by LauncherInitializerDatatransport.
// Not in the build (README, "Not in the build").

import java.io.Closeable;

/**
 * Holds suppliers for several collaborators.
 */
public final class ResourceHolder implements Closeable {
    public Supplier stream;
    public InstanceHolder first;
    public Supplier second;
    public HistoryCache third;
    public Supplier fourth;
    public Supplier fifth;

    public ResourceHolder() {
    }

    /**
     * Closes only the SqliteEventStore that fourth supplies.
     */
    @Override
    public final void close() {
        ((SqliteEventStore) fourth.get()).close();
    }
}
