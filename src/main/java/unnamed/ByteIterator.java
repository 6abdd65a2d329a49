/*
 * Adapts a source of primitive bytes to the raw Iterator interface: next boxes each nextByte
 * result, and remove always throws UnsupportedOperationException whatever kind holds.
 */
package unnamed;

import java.util.Iterator;

public abstract class ByteIterator implements Iterator {
    public final int kind;

    public ByteIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object next() {
        return nextByte();
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public abstract byte nextByte();
}
