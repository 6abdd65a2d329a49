/*
 * Iterator over a zzpm source that reads elements by position with c(i), from zero up to the count
 * d() returned at construction; removal is not supported.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzpi;
import com.google.android.gms.internal.consent_sdk.zzpm;

public final class ConsentIndexedIterator implements zzpi {
	public final zzpm source;
	public int position;
	public final int size;

	public ConsentIndexedIterator(zzpm source) {
		this.source = source;
		this.position = 0;
		this.size = source.d();
	}

	@Override
	public final boolean hasNext() {
		return this.position < this.size;
	}

	@Override
	public final Object next() {
		int i = this.position;
		// Past the end the position stays where it is, and IteratorErrors.noSuchElement is called
		// instead of reading.
		if (i < this.size) {
			this.position = i + 1;
			return this.source.c(i);
		}
		IteratorErrors.noSuchElement();
		return null;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}
}
