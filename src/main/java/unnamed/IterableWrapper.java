/*
 * Lazily turns a stored source into an Iterator, with the kind fixed at construction choosing how
 * iterator() reads that source.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements LazySequence {
    public final int kind;
    public final Object source;

    public IterableWrapper(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        int kind = this.kind;
        Object source = this.source;
        // Kind 3 returns the stored Iterator itself, so a second call resumes where the first left
        // off; kinds above 3 read the source as a CharSequence.
        switch (kind) {
            case 0:
                return ((Iterable) source).iterator();
            case 1:
                return new SequenceIterator(this);
            case 2:
                return ComposeUi.createHolder((BlockFunction) source);
            case 3:
                return (Iterator) source;
            default:
                return new CharSequenceIterator((CharSequence) source);
        }
    }
}
