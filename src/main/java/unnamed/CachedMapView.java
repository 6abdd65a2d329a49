/*
 * A multimap view with a fixed size over a BackingMap. asMap returns that backing map directly.
 * containsValue rejects null before it defers to the base class check.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

public class CachedMapView extends BaseMultimap implements Serializable {
   public transient EntrySetView cache;
   public final transient BackingMap map;
   public final transient int size;

   public CachedMapView(BackingMap map, int size) {
      super(0);
      this.map = map;
      this.size = size;
      int defaultSize = EntryCollection.defaultSize;
      Object[] emptyEntries = ArrayBackingMap.emptyEntries;
   }

   @Override
   public Map asMap() {
      return this.getBackingMap();
   }

   @Override
   public final boolean containsValue(Object value) {
      // Null is never reported as contained, whatever the superclass would answer.
      return value != null && super.containsValue(value);
   }

   public BackingMap getBackingMap() {
      return this.map;
   }
}
