package unnamed;

import android.os.Bundle;

/**
 * Receives a {@link Bundle}.
 */
public interface BundleReceiver {

    /**
     * Handles the given bundle.
     */
    void receive(Bundle bundle);
}
