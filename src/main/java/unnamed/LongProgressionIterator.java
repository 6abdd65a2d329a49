/*
 * Walks a long progression from first by step until it returns end, which is the last element;
 * remove always throws.
 */
package unnamed;

import java.util.Iterator;

public final class LongProgressionIterator
    implements
    Iterator,
    ReadOnlyMarker {
  public final long end;
  public boolean inRange;
  public long current;
  public final long step;

  public LongProgressionIterator(long first, long last, long step) {
    this.step = step;
    this.end = last;

    boolean hasElements = true;
    // A positive step needs first <= last, and a zero or negative step needs first >= last;
    // otherwise the iterator starts empty.
    if (step > 0L ? first <= last : first >= last) {
      hasElements = true;
    } else {
      hasElements = false;
    }

    this.inRange = hasElements;
    this.current = !hasElements ? last : first;
  }

  @Override
  public boolean hasNext() {
    return this.inRange;
  }

  @Override
  public Object next() {
    long value = this.current;
    // Reaching end yields it once and clears inRange; a further next goes to noSuchElement. For
    // example, 1 to 7 with step 3 yields 1, 4, 7.
    if (value == this.end) {
      if (this.inRange) {
        this.inRange = false;
        return value;
      } else {
        LogUtils.noSuchElement();
        return null;
      }
    } else {
      this.current = this.step + value;
      return value;
    }
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
}
