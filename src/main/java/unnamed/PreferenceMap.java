/*
 * Preference store keyed by StringWrapper, backed by an insertion-ordered map and guarded by a
 * flag that the gate holds. Writes go through putPreference, which throws once the flag is set.
 * Byte arrays are copied both on write and in toMap, and sets are stored as unmodifiable sets.
 * equals and hashCode compare byte arrays by content, so stores holding equal bytes in different
 * arrays still match.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PreferenceMap {
    public final LinkedHashMap map;
    /**
     * Its target is read as an AtomicBoolean by warnIfMutating, and mutableState is handed to it
     * on construction.
     */
    public final ComponentAdapter gate;

    public PreferenceMap(boolean mutableState) {
        this(new LinkedHashMap(), mutableState);
    }

    /**
     * The given map is kept as is, not copied, so later changes through either reference are
     * shared.
     */
    public PreferenceMap(LinkedHashMap map, boolean mutableState) {
        this.map = map;
        this.gate = new ComponentAdapter(mutableState);
    }

    public final Map toMap() {
        Iterable entries = (Iterable) this.map.entrySet();
        // Capacity is derived from the entry count, using 10 when the count is unknown, and then
        // raised to at least 16.
        int capacity = CollectionUtilsKt.mapCapacity(IterableUtilsKt.collectionSizeOrDefault(entries, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        Map result = new LinkedHashMap(capacity);
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            KeyValue pair;
            Object value = entry.getValue();
            // Byte arrays are copied so that the snapshot cannot change the stored array. Other
            // values, sets included, are shared.
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                pair = new KeyValue(entry.getKey(), Arrays.copyOf(bytes, bytes.length));
            }
            else {
                pair = new KeyValue(entry.getKey(), entry.getValue());
            }
            result.put(pair.first, pair.second);
        }
        final Map data = Collections.unmodifiableMap(result);
        data.getClass();
        return data;
    }

    /**
     * Throws when the gate flag is set, so the mutation does not go ahead.
     */
    public final void warnIfMutating() {
        if (!((AtomicBoolean) this.gate.target).get()) {
            return;
        }
        throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
    }

    public final void setPreference(StringWrapper key, Object value) {
        // getClass fails fast with NullPointerException on a null key.
        key.getClass();
        this.putPreference(key, value);
    }

    public final void putPreference(StringWrapper key, Object value) {
        key.getClass();
        this.warnIfMutating();
        // A null value removes the key instead of storing null, so no key maps to null through
        // this method.
        if (value == null) {
            this.warnIfMutating();
            this.map.remove(key);
        }
        else if (value instanceof Set) {
            // Any Set value is stored as an unmodifiable set built by CollectionUtils.toSet.
            final Set values = Collections.unmodifiableSet(CollectionUtils.toSet((Iterable) value));
            values.getClass();
            this.map.put(key, values);
        }
        else if (value instanceof byte[]) {
            // The caller's array is copied, so changing it later does not affect the stored value.
            this.map.put(key, Arrays.copyOf((byte[]) value, ((byte[]) value).length));
        }
        else {
            this.map.put(key, value);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Two stores with equal sizes are equal when each of the other's keys maps here to an
        // equal non-null value. For example, {k: [1,2]} equals another {k: [1,2]} held in a
        // different array.
        if (other instanceof PreferenceMap) {
            final PreferenceMap that = (PreferenceMap) other;
            if (that.map == this.map) {
                return true;
            }
            if (that.map.size() != this.map.size()) {
                return false;
            }
            if (!that.map.isEmpty()) {
                final Iterator iterator = that.map.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry otherEntry = (Map.Entry) iterator.next();
                    Object thisValue = this.map.get(otherEntry.getKey());
                    // A missing key reads as null and fails the match at once.
                    if (thisValue == null) {
                        return false;
                    }
                    boolean b;
                    if (otherEntry.getValue() instanceof byte[]) {
                        // A byte array never equals a value of any other type.
                        if (thisValue instanceof byte[]) {
                            b = Arrays.equals((byte[]) otherEntry.getValue(), (byte[]) thisValue);
                        }
                        else {
                            b = false;
                        }
                    }
                    else {
                        b = ObjectUtils.isEqual(otherEntry.getValue(), thisValue);
                    }
                    if (!b) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Sums the value hashes and ignores the keys. Byte arrays are hashed by content to agree
        // with equals, and the order of entries does not matter.
        int result = 0;
        for (final Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
            result += ((entry.getValue() instanceof byte[]) ? Arrays.hashCode((byte[]) entry.getValue()) : entry.getValue().hashCode());
        }
        return result;
    }

    @Override
    public final String toString() {
        // One entry per line inside braces, each formatted by RxPredicates.formatEntry.
        final String joinToString$default = CollectionUtils.joinToString$default((Iterable) this.map.entrySet(), ",\n", "{\n", "\n}", 0, RxPredicates.formatEntry, 24);
        return joinToString$default;
    }
}
