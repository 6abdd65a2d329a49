/*
 * Declares how to add and remove Consumer callbacks for trim-memory events.
 */
package unnamed;

import androidx.core.util.Consumer;

public interface TrimMemoryListenerRegistry {
    void addOnTrimMemoryListener(Consumer listener);
    void removeOnTrimMemoryListener(Consumer listener);
}
