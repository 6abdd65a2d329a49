/*
 * Collection view over a BoundedSortedArrayMap; each iterator() call returns a fresh
 * SortedMapIterator over that same map.
 */
package unnamed;

import java.util.Iterator;

public final class ChildrenIterable extends MapCollectionView {
   public final BoundedSortedArrayMap source;

   public ChildrenIterable(BoundedSortedArrayMap map) {
      super(map, 1);
      this.source = map;
   }

   public Iterator iterator() {
      return new SortedMapIterator(this.source);
   }
}
