/*
 * Guards an activity-embedding extension by version: construction fails through
 * ArgumentStateThrower unless ExtensionVersion.get reports at least 6. Past that check it holds a
 * lock and a listener map and builds an EmbeddingConsumer bound to this instance.
 */
package unnamed;

import android.util.ArrayMap;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.embedding.ActivityEmbeddingComponent;

import java.util.concurrent.locks.ReentrantLock;

public final class SplitEmbeddingRegistrar {
    public final ReentrantLock lock = new ReentrantLock();
    public final ArrayMap listeners = new ArrayMap();

    public SplitEmbeddingRegistrar(ActivityEmbeddingComponent activityEmbeddingComponent) {
        int version = ExtensionVersion.get();
        if (version < 6) {
            // The message joins the required version 6 and the device's version with the two text
            // fragments.
            ArgumentStateThrower.fail(StringFormatter.joinInts(6, version, "This API requires extension version ", ", but the device is on "));
            throw null;
        }
        Consumer consumer = (Consumer) new EmbeddingConsumer(this);
    }
}
