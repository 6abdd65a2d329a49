/*
 * Sorted map that keeps up to capacity entries with the smallest keys in a sorted array list,
 * found by binary search, and spills larger keys into a TreeMap created on first need. put inserts
 * into the array and pushes the array's largest entry into the overflow when full, and removing
 * from the array refills it with the smallest overflow entry, so every array key stays below every
 * overflow key. equals, hashCode and size combine both parts, and setting immutable makes every
 * mutating call fail through checkMutable.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class BoundedSortedArrayMap extends AbstractMap {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Once true, clear, put, remove and overflowMap all call Preconditions2.throwUnsupported
     * through checkMutable.
     */
    public boolean immutable;
    /**
     * Maximum number of entries the array part holds.
     */
    public final int capacity;
    /**
     * Sorted ascending by key; an immutable empty list until the first insert swaps in an
     * ArrayList.
     */
    public List entryList;
    /**
     * Descending view of the overflow TreeMap, replaced together with it in overflowMap.
     */
    public Map overflowDescending;
    /**
     * An immutable empty map until overflowMap installs a TreeMap; holds only keys larger than
     * every array key.
     */
    public Map overflow;
    public volatile EntrySetView lazyEntrySet;
    public volatile ChildrenIterable lazyChildren;

    public BoundedSortedArrayMap(int capacity) {
        this.capacity = capacity;
        this.overflowDescending = Collections.emptyMap();
        this.overflow = Collections.emptyMap();
        this.entryList = Collections.emptyList();
    }

    /**
     * Returns the removed value. The smallest overflow key exceeds every array key, so appending
     * it keeps the list sorted.
     */
    public final Object removeArrayEntryAt(int index) {
        checkMutable();
        Object removed = ((BoundedEntry) this.entryList.remove(index)).value;
        // Refill the array from the smallest overflow entry.
        if (!this.overflow.isEmpty()) {
            SortedMap overflowMap = overflowMap();
            Iterator it = overflowMap.entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entryList.add(new BoundedEntry(this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return removed;
    }

    public final void checkMutable() {
        if (!this.immutable) {
            return;
        }
        Preconditions2.throwUnsupported();
    }

    public final Map.Entry getArrayEntryAt(int index) {
        return (Map.Entry) this.entryList.get(index);
    }

    /**
     * Keeps the ArrayList and TreeMap instances, so later inserts reuse them.
     */
    public final void clear() {
        checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflow.isEmpty()) {
            this.overflow.clear();
        }
    }

    /**
     * The key is cast to Comparable, so a non-comparable key throws ClassCastException instead of
     * returning false.
     */
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        return findIndex(comparable) >= 0 || this.overflow.containsKey(comparable);
    }

    public final Set entrySet() {
        if (this.lazyEntrySet == null) {
            this.lazyEntrySet = new EntrySetView(this, 1);
        }
        return this.lazyEntrySet;
    }

    /**
     * For another instance of this class, differing array sizes fall back to comparing entry sets;
     * otherwise array entries are compared pairwise, then the overflow maps.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BoundedSortedArrayMap)) {
            return super.equals(obj);
        }
        BoundedSortedArrayMap other = (BoundedSortedArrayMap) obj;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        int arraySize = this.entryList.size();
        if (arraySize != other.entryList.size()) {
            return entrySet().equals(other.entrySet());
        }
        for (int i = 0; i < arraySize; i++) {
            if (!((Map.Entry) this.entryList.get(i)).equals(other.entryList.get(i))) {
                return false;
            }
        }
        // With equal total and array sizes, an array holding every entry means both overflows are
        // empty.
        return arraySize == size ? true : this.overflow.equals(other.overflow);
    }

    /**
     * Returns a shared empty iterable so reading does not create the TreeMap.
     */
    public final Iterable getOverflowEntries() {
        if (this.overflow.isEmpty()) {
            return AnchorFrameHelper.EMPTY_ENTRIES;
        }
        return this.overflow.entrySet();
    }

    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int index = findIndex(comparable);
        return index >= 0 ? ((BoundedEntry) this.entryList.get(index)).value : this.overflow.get(comparable);
    }

    // Returns the index of the key, or -(insertion point + 1) if it is not in the array.
    public final int findIndex(Comparable comparable) {
        int size = this.entryList.size();
        int high = size - 1;
        if (high >= 0) {
            // Checking the last key first makes ascending appends cheap: with keys [2, 5, 9], key
            // 12 returns -(3 + 1) = -4 at once and key 9 returns 2.
            int compareTo = comparable.compareTo(((BoundedEntry) this.entryList.get(high)).key);
            if (compareTo > 0) {
                return -(size + 1);
            }
            if (compareTo == 0) {
                return high;
            }
        }
        int low = 0;
        while (low <= high) {
            int mid = (low + high) / 2;
            int compareTo2 = comparable.compareTo(((BoundedEntry) this.entryList.get(mid)).key);
            if (compareTo2 < 0) {
                high = mid - 1;
            } else if (compareTo2 <= 0) {
                return mid;
            } else {
                low = mid + 1;
            }
        }
        // For key 6 in [2, 5, 9]: mid 1 gives 6 > 5, so low becomes 2; mid 2 gives 6 < 9, so high
        // becomes 1; the result is -(2 + 1) = -3, meaning insert at 2.
        return -(low + 1);
    }

    /**
     * Adds the array entries' hashes to the overflow map's hash, which itself sums its entries'
     * hashes.
     */
    public final int hashCode() {
        int size = this.entryList.size();
        int hash = 0;
        for (int i = 0; i < size; i++) {
            hash += ((BoundedEntry) this.entryList.get(i)).hashCode();
        }
        return this.overflow.size() > 0 ? hash + this.overflow.hashCode() : hash;
    }

    /**
     * An existing array key gets its value replaced and the old value returned. With capacity 3
     * and array [2, 5, 9], putting 6 gives insertAt 2: the full array sends 9 to the overflow,
     * leaves [2, 5, 6] and returns null. Putting 12 gives insertAt 3, which goes straight to the
     * overflow and returns what TreeMap.put returns.
     */
    public final Object putEntry(Comparable comparable, Object obj) {
        checkMutable();
        int index = findIndex(comparable);
        if (index >= 0) {
            return ((BoundedEntry) this.entryList.get(index)).setValue(obj);
        }
        checkMutable();
        boolean isEmpty = this.entryList.isEmpty();
        int limit = this.capacity;
        // The first insert replaces the immutable placeholder with an ArrayList presized to
        // capacity.
        if (isEmpty && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(limit);
        }
        int insertAt = -(index + 1);
        if (insertAt >= limit) {
            return overflowMap().put(comparable, obj);
        }
        // A full array pushes its last entry into the overflow map.
        if (this.entryList.size() == limit) {
            BoundedEntry boundedEntry = (BoundedEntry) this.entryList.remove(limit - 1);
            overflowMap().put(boundedEntry.key, boundedEntry.value);
        }
        this.entryList.add(insertAt, new BoundedEntry(this, comparable, obj));
        return null;
    }

    /**
     * Creates the TreeMap and its descending view together on first use, while the overflow is
     * still the empty placeholder.
     */
    public final SortedMap overflowMap() {
        checkMutable();
        if (this.overflow.isEmpty() && !(this.overflow instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflow = treeMap;
            this.overflowDescending = treeMap.descendingMap();
        }
        return (SortedMap) this.overflow;
    }

    public final Object put(Object obj, Object obj2) {
        return putEntry((Comparable) obj, obj2);
    }

    /**
     * An array hit refills the array through removeArrayEntryAt; a miss removes from the overflow,
     * giving null when the key is absent.
     */
    public final Object remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int index = findIndex(comparable);
        if (index >= 0) {
            return removeArrayEntryAt(index);
        }
        if (this.overflow.isEmpty()) {
            return null;
        }
        return this.overflow.remove(comparable);
    }

    public final int size() {
        return this.overflow.size() + this.entryList.size();
    }
}
