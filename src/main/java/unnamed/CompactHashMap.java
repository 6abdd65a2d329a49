/*
 * Implements a Map over three dense parallel arrays (packed hash-and-link ints, keys, values)
 * filled from slot 0 to size-1, plus a bucket table of 1-based chain heads where 0 means empty.
 * Each chain links through the low bits of the entries ints. The high bits keep the rest of the
 * hash, so most mismatches are rejected without calling equals. The arrays are allocated on the
 * first put from a capacity hint held in metadata. Once a chain holds nine or more links at an
 * insertion, every mapping moves into a LinkedHashMap stored in table, and later calls delegate to
 * it.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CompactHashMap extends AbstractMap implements Serializable {
    /**
     * Sentinel that removeImpl returns for an absent key, so a key mapped to null can still be
     * told apart from a miss.
     */
    public static final Object NOT_FOUND = new Object();
    /**
     * Null before the first put. After that it holds either the bucket array (byte[], short[] or
     * int[], accessed through BaseLoader) or the LinkedHashMap fallback.
     */
    public transient Object table;
    /**
     * Each int keeps the hash bits above hashMask and, within hashMask, the 1-based slot of the
     * next entry in the same chain; 0 ends the chain.
     */
    public transient int[] entries;
    public transient Object[] keys;
    public transient Object[] values;
    /**
     * Before allocation this holds the capacity hint. After allocation the low five bits are the
     * table's bit count, and the bits above count modifications in steps of 32.
     */
    public transient int metadata;
    public transient int size;
    public transient MapView keySetView;
    public transient MapView entrySetView;
    public transient CompactValuesView valuesView;

    /**
     * Both factories only set the capacity hint (PrefUtils.clampSize of 3 or 8); no arrays exist
     * until put runs.
     */
    public static CompactHashMap create() {
        CompactHashMap compactHashMap = new CompactHashMap();
        compactHashMap.metadata = PrefUtils.clampSize(3, 1);
        return compactHashMap;
    }

    public static CompactHashMap createWithCapacity() {
        CompactHashMap compactHashMap = new CompactHashMap();
        compactHashMap.metadata = PrefUtils.clampSize(8, 1);
        return compactHashMap;
    }

    @Override
    public final void clear() {
        if (!isUninitialized()) {
            this.metadata += 32;
            Map backingMap = backingMap();
            // In fallback mode clearing drops the LinkedHashMap and returns to the unallocated
            // state. A new capacity hint is derived from the size just before clearing, so the
            // next put reallocates the arrays.
            if (backingMap != null) {
                this.metadata = PrefUtils.clampSize(size(), 3);
                backingMap.clear();
                this.table = null;
                this.size = 0;
                return;
            }
            // Compact mode keeps the allocated arrays and zeroes only their used prefix plus the
            // whole bucket table, so later puts reuse the same capacity.
            Arrays.fill(getKeys(), 0, this.size, (Object) null);
            Arrays.fill(getValues(), 0, this.size, (Object) null);
            Object obj = this.table;
            obj.getClass();
            if (obj instanceof byte[]) {
                Arrays.fill((byte[]) obj, (byte) 0);
            } else if (obj instanceof short[]) {
                Arrays.fill((short[]) obj, (short) 0);
            } else {
                Arrays.fill((int[]) obj, 0);
            }
            Arrays.fill(getEntries(), 0, this.size, 0);
            this.size = 0;
        }
    }

    @Override
    public final boolean containsKey(Object obj) {
        Map backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.containsKey(obj);
        }
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean containsValue(Object obj) {
        Map backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.containsValue(obj);
        }
        for (int i = 0; i < this.size; i++) {
            if (ObjectUtils.equal(obj, getValues()[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        MapView mapView = this.entrySetView;
        if (mapView != null) {
            return mapView;
        }
        // Views are built once and cached: mode 0 gives this entry set and mode 1 the key set.
        MapView mapView2 = new MapView(this, 0);
        this.entrySetView = mapView2;
        return mapView2;
    }

    @Override
    public final Object get(Object obj) {
        Map backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.get(obj);
        }
        int indexOf = indexOf(obj);
        if (indexOf == -1) {
            return null;
        }
        return getValues()[indexOf];
    }

    public final Map backingMap() {
        Object obj = this.table;
        if (obj instanceof Map) {
            return (Map) obj;
        }
        return null;
    }

    /**
     * For example, a bit count of 4 gives mask 15 and a 16-bucket table.
     */
    public final int hashMask() {
        return (1 << (this.metadata & 31)) - 1;
    }

    @Override
    public final boolean isEmpty() {
        return size() == 0;
    }

    public final int indexOf(Object obj) {
        if (isUninitialized()) {
            return -1;
        }
        // The bucket is the smeared hash masked to the table size. Stored links are 1-based, so
        // next - 1 is the array slot.
        int hash = BundleUtils.smearedHash(obj);
        int hashMask = hashMask();
        Object obj2 = this.table;
        obj2.getClass();
        int next = BaseLoader.tableGet(hash & hashMask, obj2);
        if (next == 0) {
            return -1;
        }
        int i = ~hashMask;
        int i2 = hash & i;
        do {
            int i3 = next - 1;
            int i4 = getEntries()[i3];
            // Comparing the stored high hash bits first skips equals for keys that merely share a
            // bucket.
            if ((i4 & i) == i2 && ObjectUtils.equal(obj, getKeys()[i3])) {
                return i3;
            }
            next = i4 & hashMask;
        } while (next != 0);
        return -1;
    }

    /**
     * Keeps the arrays dense by moving the last entry (slot size-1, link value size) into the
     * freed slot i. Whichever link held size, either the bucket head or a predecessor's next bits,
     * is then repointed to i+1. For example, removing slot 1 of five moves slot 4 there and
     * rewrites the link holding 5 to 2. The removed entry must already be out of its chain,
     * because only the moved entry's links are fixed here; callers decrement size afterwards.
     */
    public final void removeEntry(int i, int i2) {
        Object obj = this.table;
        obj.getClass();
        int[] entries2 = getEntries();
        Object[] keys2 = getKeys();
        Object[] values2 = getValues();
        int size2 = size();
        int i3 = size2 - 1;
        if (i < i3) {
            Object obj2 = keys2[i3];
            keys2[i] = obj2;
            values2[i] = values2[i3];
            keys2[i3] = null;
            values2[i3] = null;
            entries2[i] = entries2[i3];
            entries2[i3] = 0;
            int hash = BundleUtils.smearedHash(obj2) & i2;
            int next = BaseLoader.tableGet(hash, obj);
            if (next == size2) {
                BaseLoader.tableSet(hash, i + 1, obj);
                return;
            }
            while (true) {
                int i4 = next - 1;
                int i5 = entries2[i4];
                int i6 = i5 & i2;
                if (i6 == size2) {
                    entries2[i4] = BaseLoader.maskCombine(i5, i + 1, i2);
                    return;
                }
                next = i6;
            }
        } else {
            keys2[i] = null;
            values2[i] = null;
            entries2[i] = 0;
        }
    }

    @Override
    public final Set keySet() {
        MapView mapView = this.keySetView;
        if (mapView != null) {
            return mapView;
        }
        MapView mapView2 = new MapView(this, 1);
        this.keySetView = mapView2;
        return mapView2;
    }

    public final boolean isUninitialized() {
        return this.table == null;
    }

    /**
     * A result of -1 from BaseLoader.removeKey means a miss. Otherwise the value is read before
     * removeEntry overwrites that slot.
     */
    public final Object removeImpl(Object obj) {
        if (!isUninitialized()) {
            int hashMask = hashMask();
            Object obj2 = this.table;
            obj2.getClass();
            int index = BaseLoader.removeKey(obj, (Object) null, hashMask, obj2, getEntries(), getKeys(), (Object[]) null);
            if (index != -1) {
                Object obj3 = getValues()[index];
                removeEntry(index, hashMask);
                this.size--;
                this.metadata += 32;
                return obj3;
            }
        }
        return NOT_FOUND;
    }

    /**
     * These getters throw NullPointerException while the arrays are unallocated or after the
     * switch to the LinkedHashMap.
     */
    public final int[] getEntries() {
        int[] iArr = this.entries;
        iArr.getClass();
        return iArr;
    }

    public final Object[] getKeys() {
        Object[] objArr = this.keys;
        objArr.getClass();
        return objArr;
    }

    public final Object[] getValues() {
        Object[] objArr = this.values;
        objArr.getClass();
        return objArr;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        Object obj3;
        if (isUninitialized()) {
            ActivityUtils.checkState("Arrays already allocated", isUninitialized());
            // The hint sizes the three arrays, and BaseLoader.tableSize of it gives the bucket
            // count. 32 - numberOfLeadingZeros(n - 1) is log2 of that count, so 8 buckets give 3
            // and mask 7.
            int i2 = this.metadata;
            int tableSize = BaseLoader.tableSize(i2);
            this.table = BaseLoader.createTable(tableSize);
            this.metadata = BaseLoader.maskCombine(this.metadata, 32 - Integer.numberOfLeadingZeros(tableSize - 1), 31);
            this.entries = new int[i2];
            this.keys = new Object[i2];
            this.values = new Object[i2];
        }
        Map backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.put(obj, obj2);
        }
        int[] entries2 = getEntries();
        Object[] keys2 = getKeys();
        Object[] values2 = getValues();
        // i3 is the slot the new entry takes if the key is absent, and i4 is the size after
        // insertion.
        int i3 = this.size;
        int i4 = i3 + 1;
        int hash = BundleUtils.smearedHash(obj);
        int hashMask = hashMask();
        int i5 = hash & hashMask;
        Object obj4 = this.table;
        obj4.getClass();
        int next = BaseLoader.tableGet(i5, obj4);
        // An empty bucket takes the new entry as its head, unless the new size would exceed the
        // mask; in that case the table grows first.
        if (next == 0) {
            if (i4 > hashMask) {
                // resizeTable seeds the new entry as its bucket's head before rehashing. Moved
                // entries then chain in front of it, leaving it at the tail.
                hashMask = resizeTable(hashMask, BaseLoader.newCapacity(hashMask), hash, i3);
            } else {
                Object obj5 = this.table;
                obj5.getClass();
                BaseLoader.tableSet(i5, i4, obj5);
            }
        } else {
            int i6 = ~hashMask;
            int i7 = hash & i6;
            int i8 = 0;
            int i9;
            int i10;
            do {
                i9 = next - 1;
                i10 = entries2[i9];
                // An existing key only has its value replaced; size and the modification count
                // stay unchanged.
                if (((i10 & i6) == i7) && ObjectUtils.equal(obj, keys2[i9])) {
                    Object obj6 = values2[i9];
                    values2[i9] = obj2;
                    return obj6;
                }
                next = i10 & hashMask;
                i8++;
            } while (next != 0);
            // i8 counts the links walked. At nine or more, all mappings are copied in slot order
            // into a LinkedHashMap sized to the bucket count with load factor 1.0, and the arrays
            // are released.
            if (i8 >= 9) {
                // Too many collisions in one bucket: switch to a LinkedHashMap.
                Map map = new LinkedHashMap(hashMask() + 1, 1.0f);
                int i12 = -1;
                if (!isEmpty()) {
                    i12 = 0;
                }
                while (i12 >= 0) {
                    map.put(getKeys()[i12], getValues()[i12]);
                    i12++;
                    if (i12 >= this.size) {
                        i12 = -1;
                    }
                }
                this.table = map;
                this.entries = null;
                this.keys = null;
                this.values = null;
                this.metadata += 32;
                return map.put(obj, obj2);
            }
            if (i4 > hashMask) {
                hashMask = resizeTable(hashMask, BaseLoader.newCapacity(hashMask), hash, i3);
            } else {
                entries2[i9] = BaseLoader.maskCombine(i10, i4, hashMask);
            }
        }
        int length = getEntries().length;
        // The arrays grow by half, at least one, and are forced odd, with a cap of 1073741823:
        // length 3 becomes 5 and length 8 becomes 13.
        if (i4 > length) {
            int min = Math.min(1073741823, Math.max(1, length >>> 1) + length | 1);
            if (min != length) {
                this.entries = Arrays.copyOf(getEntries(), min);
                this.keys = Arrays.copyOf(getKeys(), min);
                this.values = Arrays.copyOf(getValues(), min);
            }
        }
        // The entry is built with the mask as it stands after any resize. Its next link is 0
        // because it is the tail of its chain.
        int combined = BaseLoader.maskCombine(hash, 0, hashMask);
        int[] entries3 = getEntries();
        obj3 = null;
        entries3[i3] = combined;
        Object[] keys3 = getKeys();
        keys3[i3] = obj;
        getValues()[i3] = obj2;
        this.size = i4;
        this.metadata += 32;
        return obj3;
    }

    /**
     * Rehashes into i2 buckets and returns the new mask. For old bucket b, each entry's masked
     * hash is rebuilt as its stored high bits OR b, and the entry is pushed onto its new bucket's
     * head. Going from mask 3 to 7, an entry in bucket 2 with high bits 4 rebuilds as 6 and moves
     * to bucket 6; with high bits 8 it stays in bucket 2.
     */
    public final int resizeTable(int i, int i2, int i3, int i4) {
        Object newTable = BaseLoader.createTable(i2);
        int i5 = i2 - 1;
        if (i4 != 0) {
            BaseLoader.tableSet(i3 & i5, i4 + 1, newTable);
        }
        Object obj = this.table;
        obj.getClass();
        int[] entries2 = getEntries();
        for (int i6 = 0; i6 <= i; i6++) {
            int next = BaseLoader.tableGet(i6, obj);
            while (next != 0) {
                int i7 = next - 1;
                int i8 = entries2[i7];
                int i9 = i8 & i;
                int i10 = (~i & i8) | i6;
                int i11 = i10 & i5;
                int previous = BaseLoader.tableGet(i11, newTable);
                BaseLoader.tableSet(i11, next, newTable);
                entries2[i7] = BaseLoader.maskCombine(i10, previous, i5);
                next = i9;
            }
        }
        this.table = newTable;
        this.metadata = BaseLoader.maskCombine(this.metadata, 32 - Integer.numberOfLeadingZeros(i5), 31);
        return i5;
    }

    @Override
    public final Object remove(Object obj) {
        Map backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.remove(obj);
        }
        Object removeImpl = removeImpl(obj);
        if (removeImpl == NOT_FOUND) {
            return null;
        }
        return removeImpl;
    }

    @Override
    public final int size() {
        Map backingMap = backingMap();
        if (backingMap != null) {
            return backingMap.size();
        }
        return this.size;
    }

    @Override
    public final Collection values() {
        CompactValuesView compactValuesView = this.valuesView;
        if (compactValuesView != null) {
            return compactValuesView;
        }
        CompactValuesView compactValuesView2 = new CompactValuesView(1, this);
        this.valuesView = compactValuesView2;
        return compactValuesView2;
    }

    /**
     * Every field is transient, so only the size and the key-value pairs are written. readObject
     * resets the hint and rebuilds the map through put.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(size());
        for (Object o : entrySet()) {
            Map.Entry e = (Map.Entry) o;
            out.writeObject(e.getKey());
            out.writeObject(e.getValue());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int count = in.readInt();
        this.metadata = PrefUtils.clampSize(3, 1);
        for (int i = 0; i < count; i++) {
            Object key = in.readObject();
            Object value = in.readObject();
            put(key, value);
        }
    }
}
