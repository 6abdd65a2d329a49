/*
 * Walks a zzacr by index from zero up to the value of d() captured at construction, fetching each
 * element with b(position).
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzacn;
import com.google.android.gms.internal.measurement.zzacr;

/**
 * Adapts {@code zzacr} to {@link zzacn}; {@code remove} is not supported.
 */
public final class IndexedIterator implements zzacn {

  public final zzacr source;

  public int position;
  public final int size;

  public IndexedIterator(zzacr source) {
    this.source = source;
    this.position = 0;
    // The bound is fixed here, so a later change in what d() returns is not seen.
    this.size = source.d();
  }

  @Override
  public boolean hasNext() {
    return position < size;
  }

  @Override
  public Object next() {
    if (position < size) {
      return source.b(position++);
    }
    // Past the end, LogUtils.noSuchElement is called, and null is returned if that call returns
    // normally.
    LogUtils.noSuchElement();
    return null;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }
}
