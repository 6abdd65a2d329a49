/*
 * Reads and removals go straight to the backing list and pass results through transform, while
 * size and emptiness come from backing unchanged.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/** List view that applies {@code transform} to each element of {@code backing}. */
public final class TransformingList extends AbstractList<Object> implements RandomAccess, Serializable {
  public final List backing;
  public final Function2 transform;

  public TransformingList(List list, Function2 transform) {
    // Calling getClass on the list fails fast with NullPointerException when the list is null.
    list.getClass();
    this.backing = (List<?>) list;
    this.transform = transform;
  }

  @Override
  public final int size() {
    return backing.size();
  }

  @Override
  public final boolean isEmpty() {
    return backing.isEmpty();
  }

  @Override
  public final Iterator iterator() {
    return listIterator();
  }

  @Override
  public final ListIterator listIterator(int i) {
    return new TransformingListIterator(this, backing.listIterator(i), 0);
  }

  @Override
  public final void removeRange(int from, int to) {
    // Clearing a subList removes that range from backing itself, so bulk removals such as clear
    // act on the source list.
    backing.subList(from, to).clear();
  }

  @Override
  public final Object get(int i) {
    return transform.apply(backing.get(i));
  }

  @Override
  public final Object remove(int i) {
    // Returns the transformed form of the removed element, not the stored one.
    return transform.apply(backing.remove(i));
  }
}
