/*
 * Set view over a CompactHashMap: mode 0 acts as its entry set, and any other mode acts as its key
 * set. Each lookup, iterator or removal first asks backingMap(); when that map is non-null, the
 * call is forwarded to its entrySet or keySet. Otherwise the view works on the compact arrays
 * directly through indexOf, getValues, removeImpl and removeEntry. clear and size do the same
 * thing in both modes.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Entry view (mode 0) or key view (any other mode) of a {@link CompactHashMap}.
 */
public final class MapView
extends AbstractSet {
    public final int mode;
    public final CompactHashMap map;

    public MapView(CompactHashMap compactHashMap, int mode) {
        super();
        this.mode = mode;
        this.map = compactHashMap;
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            default: {
                this.map.clear();
                return;
            }
            case 0: 
        }
        this.map.clear();
    }

    @Override
    public final boolean contains(Object element) {
        switch (this.mode) {
            default: {
                return this.map.containsKey(element);
            }
            case 0: 
        }
        Map map = this.map.backingMap();
        if (map != null) {
            return map.entrySet().contains(element);
        }
        // Anything that is not a Map.Entry can never be in the entry view.
        if (!(element instanceof Map.Entry)) return false;
        Map.Entry entry = (Map.Entry)element;
        int index = this.map.indexOf(entry.getKey());
        if (index == -1) return false;
        // The key must be present and its stored value must equal the entry's value; a matching
        // key with a different value gives false.
        return ObjectUtils.equal(this.map.getValues()[index], entry.getValue());
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            default: {
                Map map = this.map.backingMap();
                if (map != null) {
                    return map.keySet().iterator();
                }
                // HashIterator takes 0 for keys, the reverse of this view's own mode numbering,
                // where 0 means entries.
                return new HashIterator(this.map, 0);
            }
            case 0: 
        }
        Map map = this.map.backingMap();
        if (map != null) {
            return map.entrySet().iterator();
        }
        return new HashIterator(this.map, 1);
    }

    @Override
    public final boolean remove(Object element) {
        boolean removed = false;
        switch (this.mode) {
            default: {
                Map map = this.map.backingMap();
                if (map != null) {
                    return map.keySet().remove(element);
                }
                // removeImpl returns the NOT_FOUND sentinel when the key is absent, so only a real
                // removal reports true.
                if (this.map.removeImpl(element) != CompactHashMap.NOT_FOUND) {
                    removed = true;
                }
                return removed;
            }
            case 0: 
        }
        Map map = this.map.backingMap();
        if (map != null) {
            return map.entrySet().remove(element);
        }
        if (!(element instanceof Map.Entry)) return false;
        Map.Entry entry = (Map.Entry)element;
        // An uninitialized map has no table yet, so it returns before table is read and
        // requireNonNull could fail.
        if (this.map.isUninitialized()) {
            return false;
        }
        int mask = this.map.hashMask();
        Object key = entry.getKey();
        Object value = entry.getValue();
        Object table = this.map.table;
        Objects.requireNonNull(table);
        // removeMatching returns the index only when both key and value match, otherwise -1; so an
        // entry whose key exists with another value is not removed.
        int index = BaseLoader.removeMatching(key, value, mask, table, this.map.getEntries(), this.map.getKeys(), this.map.getValues());
        if (index == -1) {
            return false;
        }
        this.map.removeEntry(index, mask);
        this.map.size--;
        this.map.metadata += 32;
        return true;
    }

    @Override
    public final int size() {
        switch (this.mode) {
            default: {
                return this.map.size();
            }
            case 0: 
        }
        return this.map.size();
    }
}
