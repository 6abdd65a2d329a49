/*
 * Single-constant marker for completion, printed as NotificationLite.Complete.
 */
package unnamed;

public enum CompleteSignal {
    COMPLETE;

    @Override
    public final String toString() {
        return "NotificationLite.Complete";
    }
}
