/*
 * A multimap keeping a Map of keys to value collections plus a running totalSize of all values.
 * asMap builds its view once and caches it in asMapCache, choosing a navigable, sorted or plain
 * view by the backing map's type; clearAll empties each collection, then the map, and resets the
 * count.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;

public final class MultiValueMap extends MultiMapBase implements Serializable {
    public transient Map map;
    public transient int totalSize;
    public transient KeyView keySetView;

    @Override
    public final Map asMap() {
        Map map = this.asMapCache;
        if (map == null) {
            Map backing = this.map;
            // NavigableMap is tested before SortedMap because every NavigableMap is also a
            // SortedMap.
            if (backing instanceof NavigableMap) {
                map = new NavigableAsMapView(this, (NavigableMap) backing);
            } else if (backing instanceof SortedMap) {
                map = new SortedAsMapView(this, (SortedMap) backing);
            } else {
                map = new AsMapView(this, backing);
            }
            this.asMapCache = map;
            return map;
        }
        return map;
    }

    public final void clearAll() {
        Map map = this.map;
        Iterator iterator = map.values().iterator();
        while (iterator.hasNext()) {
            ((Collection) iterator.next()).clear();
        }
        map.clear();
        totalSize = 0;
    }

    public MultiValueMap() {
        super(0);
    }
}
