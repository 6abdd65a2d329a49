/*
 * Byte sequence backed directly by a byte array, with the offset fixed at 0 so the whole array is
 * the content. equals compares with other ByteSequence instances by size first, then by cached
 * hashes, then byte by byte.
 */
package unnamed;

import java.util.Iterator;

public class ArrayByteSequence extends ByteSequence {
    public final byte[] bytes;

    public ArrayByteSequence(byte[] bytes) {
        this.hash = 0;
        // Throws NullPointerException for a null array before it is stored.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }

    @Override
    public void copyTo(int bytesToCopy, byte[] result) {
        // Copies the first bytesToCopy bytes into the start of result, which must hold at least
        // that many.
        System.arraycopy(bytes, 0, result, 0, bytesToCopy);
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }

        if (!(that instanceof ByteSequence) ||
                this.size() != ((ByteSequence) that).size()) {
            return false;
        }

        if (this.size() == 0) {
            return true;
        }

        // Other ByteSequence kinds decide equality through their own equals.
        if (!(that instanceof ArrayByteSequence)) {
            return that.equals(this);
        }

        ArrayByteSequence other = (ArrayByteSequence) that;
        int thisHash = this.hash;
        int thatHash = other.hash;

        // A hash of 0 counts as not yet known, so hashes settle the answer only when both are
        // nonzero. Hashes 5 and 7 return false at once, while 0 and 7 fall through to the byte
        // scan.
        if ((thisHash != 0 && thatHash != 0 && thisHash != thatHash) ||
                this.size() > other.size()) {
            return false;
        }

        if (this.size() > other.size()) {
            throw new IllegalArgumentException(
                    "Ran off end of other: 0, " + this.size() + ", " + other.size()
            );
        }

        byte[] thatBytes = other.bytes;
        int length = this.size();
        int maxThisIndex = this.getOffset() + length;
        int index = this.getOffset();

        // Walks both arrays from their offsets, which are 0 here, and stops at the first differing
        // byte.
        for (int thatStart = other.getOffset(); index < maxThisIndex; thatStart++) {
            if (this.bytes[index] != thatBytes[thatStart]) {
                return false;
            }
            index++;
        }

        return true;
    }

    @Override
    public final Iterator iterator() {
        return new ByteIterator2(this);
    }

    public int getOffset() {
        return 0;
    }

    public byte internalByteAt(int index) {
        return bytes[index];
    }

    @Override
    public int size() {
        return bytes.length;
    }
}
