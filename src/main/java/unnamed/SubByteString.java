/*
 * Presents the slice bytes[offset, offset + length) of the given array as a ByteString: every read
 * and copy adds bytesOffset, and size reports bytesLength.
 */
package unnamed;

import com.google.protobuf.ByteString;

public final class SubByteString extends ArrayByteString {
    public final int bytesLength;
    public final int bytesOffset;

    public SubByteString(byte[] bytes, int offset, int length) {
        super(bytes);
        // Rejects any slice that does not fit inside the array before the fields are set.
        ByteString.checkRange(offset, offset + length, bytes.length);
        this.bytesOffset = offset;
        this.bytesLength = length;
    }

    @Override
    public final int getOffset() {
        return this.bytesOffset;
    }

    @Override
    public final byte byteAt(int index) {
        ByteString.checkIndex(index, this.bytesLength);
        return this.bytes[this.bytesOffset + index];
    }

    @Override
    public final byte internalByteAt(int index) {
        // Unlike byteAt, this skips the bounds check, so callers must pass an index in [0, size).
        return this.bytes[this.bytesOffset + index];
    }

    @Override
    public final int size() {
        return this.bytesLength;
    }

    @Override
    public final void copyToInternal(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
        // sourceOffset is relative to the slice and is shifted by bytesOffset into the shared
        // array.
        System.arraycopy(this.bytes, this.bytesOffset + sourceOffset, target, targetOffset, numberToCopy);
    }
}
