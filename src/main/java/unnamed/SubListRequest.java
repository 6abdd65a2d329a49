package unnamed;

import java.lang.ref.WeakReference;

/**
 * Asks the edit list's panel to open its sub list, for the activity that asked.
 */
public final class SubListRequest {
    public WeakReference activityRef;
}
