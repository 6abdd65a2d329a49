/*
 * Single-method contract that receives a Bundle together with a continuation object and returns an
 * Object.
 */
package unnamed;

import android.os.Bundle;

public interface SuspendBundleReceiver {
    Object receive(Bundle bundle, SuspendContinuation continuation);
}
