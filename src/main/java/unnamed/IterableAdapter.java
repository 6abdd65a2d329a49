/*
 * Iterable whose iterator walks an Object[] when kind is 0, and an IterableSource for any other
 * kind.
 */
package unnamed;

import java.util.Iterator;

public final class IterableAdapter implements Iterable, MappedMarker
{
    public final int kind;
    public final Object source;
    
    public IterableAdapter(final Object source, final int kind) {
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public final Iterator iterator() {
        // Each call creates a new iterator over source.
        switch (this.kind) {
            default: {
                return new SourceIterator((IterableSource)this.source);
            }
            case 0: {
                return new ObjectArrayIterator((Object[])this.source);
            }
        }
    }
}
