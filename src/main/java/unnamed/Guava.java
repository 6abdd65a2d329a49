package unnamed;

import com.google.android.gms.internal.play_billing.zzo;
import java.util.Collection;
import java.util.Comparator;
import java.util.SortedSet;

/**
 * Copies of Guava (AbstractFuture atomic helper) internals that R8 merged into unnamed.AppHelper, unnamed.LauncherUtils (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class Guava {

    public abstract void putNext(WaiterNode waiter, WaiterNode next);

    public abstract void putThread(WaiterNode waiter, Thread thread);

    public abstract boolean casListeners(zzo future, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(zzo future, Object expect, Object update);

    public abstract boolean casWaiters(zzo future, WaiterNode expect, WaiterNode update);

    public static boolean isSortedWith(Comparator comparator, Collection collection) {
        // These calls throw NullPointerException on null arguments.
        comparator.getClass();
        collection.getClass();
        Comparator other;
        // A sorted set with no comparator uses natural order, so it is compared against the
        // natural-ordering comparator.
        if(collection instanceof SortedSet) {
            other = ((SortedSet) collection).comparator();
            if(other == null) {
                other = NaturalOrdering.NATURAL;
            }
        }
        else {
            // Only sorted sets and SortedView count. Any other collection returns false, even if
            // its elements happen to be in order. Comparators are matched by equals, and elements
            // are never checked.
            if(!(collection instanceof SortedView)) {
                return false;
            }
            other = ((SortedView) collection).comparator;
        }
        return comparator.equals(other);
    }
}
