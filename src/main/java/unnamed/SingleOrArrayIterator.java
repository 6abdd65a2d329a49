/*
 * Iterates either an array bounded by size (mode 0) or one element (mode 1, size 1), with the base
 * class keeping index as the cursor; next reads then increments, previous decrements then reads.
 */
package unnamed;

public final class SingleOrArrayIterator extends IndexedListIterator {
  public final int mode;
  public final Object elements;

  public SingleOrArrayIterator(int index, int size, Object[] elements) {
    super(index, size);
    this.mode = 0;
    this.elements = elements;
  }

  public SingleOrArrayIterator(Object element, int index) {
    super(index, 1);
    this.mode = 1;
    this.elements = element;
  }

  @Override
  public final Object next() {
    Object result = null;
    switch(this.mode) {
      default:
      // Single mode returns the same element whichever way it moves; only the cursor changes.
      if (this.hasNext()) {
        ++this.index;
        result = this.elements;
      } else {
        Preconditions2.throwNoSuchElement();
      }
      break;
      case 0:
      if (this.hasNext()) {
        Object[] current = (Object[]) this.elements;
        int index = this.index;
        this.index = index + 1;
        // E.g. at index 2, next returns elements[2] and leaves index 3; a following previous
        // returns elements[2] again.
        result = current[index];
      } else {
        Preconditions2.throwNoSuchElement();
      }
    }
    return result;
  }

  @Override
  public final Object previous() {
    Object result;
    switch(this.mode) {
      default:
      if (this.hasPrevious()) {
        this.index -= 1;
        result = this.elements;
      } else {
        result = null;
        Preconditions2.throwNoSuchElement();
      }
      break;
      case 0:
      if (this.hasPrevious()) {
        Object[] current = (Object[]) this.elements;
        int index = this.index - 1;
        this.index = index;
        result = current[index];
      } else {
        result = null;
        Preconditions2.throwNoSuchElement();
      }
    }
    return result;
  }
}
