/*
 * Holds one StorageMetrics value, fixed at construction, to pass along as a result.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;

public final class ResultHolder {
    public final StorageMetrics value;

    public ResultHolder(StorageMetrics value) {
        this.value = value;
    }
}
