package unnamed;

import java.util.Objects;

/**
 * Holds a ValueStore and a cache that forwards string values to a ValueSink only when they change.
 */
public final class ValueHolder3 {
    public final ValueStore store;
    public final IndexTable cache;

    public final void update(String newValue) {
        IndexTable cache = this.cache;
        synchronized(cache) {
            // Compared under the cache's lock. Objects.equals treats two nulls as equal, so an
            // initial null update publishes nothing, while the first non-null value does.
            if(!Objects.equals((String)cache.lastValue, newValue)) {
                IndexTable.publish((ValueSink)cache.sink, newValue, (String)cache.tag);
                cache.lastValue = newValue;
            }
        }
    }

    public ValueHolder3(ValueStore store, ValueSink sink) {
        this.store = store;

        IndexTable cache = new IndexTable();
        cache.lastValue = null;
        cache.tag = null;

        cache.sink = sink;

        this.cache = cache;
    }
}
