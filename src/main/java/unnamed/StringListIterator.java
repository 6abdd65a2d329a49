/*
 * Read-only ListIterator over delegate that casts each element to String. Navigation calls are
 * forwarded unchanged, while add, remove and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {

  /**
   * Must be assigned before any call, since every forwarding method dereferences it.
   */
  public ListIterator delegate;

  @Override
  public final void add(Object e) {
    // The cast runs before the throw, so a non-String argument fails with ClassCastException
    // rather than UnsupportedOperationException.
    String value = (String) e;
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean hasPrevious() {
    return this.delegate.hasPrevious();
  }

  @Override
  public final boolean hasNext() {
    return this.delegate.hasNext();
  }

  @Override
  public final Object previous() {
    return (String) this.delegate.previous();
  }

  @Override
  public final Object next() {
    // An element that is not a String makes this cast throw ClassCastException.
    return (String) this.delegate.next();
  }

  @Override
  public final int nextIndex() {
    return this.delegate.nextIndex();
  }

  @Override
  public final int previousIndex() {
    return this.delegate.previousIndex();
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void set(Object e) {
    String value = (String) e;
    throw new UnsupportedOperationException();
  }
}
