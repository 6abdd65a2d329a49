/*
 * Read-only entry set over an ArrayBackedMap that reports count as its size. Membership is
 * answered by a lookup in map, while iteration and array copying go through the list that l()
 * returns.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzcf;
import com.google.android.gms.internal.play_billing.zzcs;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends zzcf {
    public final transient ArrayBackedMap map;
    public final transient Object[] entries;
    public final transient int count;

    public ImmutableEntrySet(ArrayBackedMap map, Object[] entries, int count) {
        this.map = map;
        this.entries = entries;
        this.count = count;
    }

    @Override
    public final int a(Object[] objArr) {
        return l().a(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry with a null value never matches. Any other entry matches only when
            // map.get(key) equals its value, so the entry (k, 5) is contained only if k maps to 5.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        return l().listIterator(0);
    }

    @Override
    public final zzcs n_3() {
        return l().listIterator(0);
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final zzca t() {
        return new EntryListView(this);
    }
}
