/*
 * Static helpers that change collections in place: add everything from an iterable, remove the
 * first item, remove and return the last item or null, and remove every item matching a predicate.
 * The getClass calls reject null arguments with a NullPointerException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import kotlin.jvm.functions.Function1;

public abstract class MutableCollectionOps extends CollectionOpsBase {

    public static void addAllTo(Iterable iterable, Collection collection) {
        collection.getClass();
        iterable.getClass();
        // A Collection goes through one addAll call; any other iterable is copied element by
        // element.
        if (iterable instanceof Collection) {
            collection.addAll((Collection) iterable);
            return;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            collection.add(it.next());
        }
    }

    public static void removeFirst(RemovableList removableList) {
        // An empty list is reported through FailureThrower instead of being modified.
        if (!removableList.isEmpty()) {
            removableList.removeAt(0);
        } else {
            FailureThrower.reportEmpty("List is empty.");
        }
    }

    /**
     * Returns the removed last element; an empty list gives null instead of throwing.
     */
    public static <T> T removeLastOrNull(List<T> list) {
        list.getClass();
        if (list.isEmpty()) {
            return null;
        }
        return list.remove(list.size() - 1);
    }

    public static void removeWhere(List list, Function1 dslBlock) {
        list.getClass();
        if (!(list instanceof RandomAccess)) {
            // A list marked MappedMarker but not MutableIterableMarker fails with a class-cast
            // error before any element is looked at.
            if ((list instanceof MappedMarker) && !(list instanceof MutableIterableMarker)) {
                ViewDragCallbackUtils.throwClassCast(list, "kotlin.collections.MutableIterable");
                throw null;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((Boolean) dslBlock.invoke(it.next())).booleanValue()) {
                    it.remove();
                }
            }
            return;
        }
        // Compacts kept elements to the front, then trims the tail.
        int i = 0;
        int size = list.size() - 1;
        if (size >= 0) {
            int i2 = 0;
            while (true) {
                // Example: removing even numbers from [1,2,3,4] writes 1 and 3 into slots 0 and 1,
                // so i ends at 2. The tail loop then removes slots 3 and 2, leaving [1,3].
                Object obj = list.get(i);
                if (!((Boolean) dslBlock.invoke(obj)).booleanValue()) {
                    if (i2 != i) {
                        list.set(i2, obj);
                    }
                    i2++;
                }
                if (i == size) {
                    i = i2;
                    break;
                }
                i++;
            }
        }
        // When nothing matched, i equals the size and no removal happens; an empty list also stops
        // here, with i at 0.
        if (i >= list.size()) {
            return;
        }
        int size2 = list.size() - 1;
        if (i > size2) {
            return;
        }
        // The loop removes from the end backwards, so no element is shifted.
        while (true) {
            list.remove(size2);
            if (size2 == i) {
                return;
            }
            size2--;
        }
    }
}
