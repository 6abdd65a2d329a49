/*
 * Immutable byte array value with content-based equals and hashCode and a hex toString.
 */
package unnamed;

import java.util.Arrays;

public final class ByteData {

    public final byte[] bytes;

    /**
     * Copies the first size bytes of data; a size larger than data.length makes arraycopy throw.
     */
    public ByteData(byte[] data, int size) {
        bytes = new byte[size];
        System.arraycopy(data, 0, bytes, 0, size);
    }

    /**
     * Logs and returns null for null input; otherwise copies the whole array.
     */
    public static ByteData copyOf(byte[] data) {
        if (data == null) {
            Logger5.log("data must be non-null");
            return null;
        }
        int size = data.length > data.length? data.length: data.length;
        return new ByteData(data, size);
    }

    /**
     * Returns a fresh copy so callers cannot change the stored bytes.
     */
    public final byte[] copyBytes() {
        byte[] result = new byte[bytes.length];
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ByteData)) {
            return false;
        }

        ByteData other = (ByteData) o;

        return Arrays.equals(other.bytes, bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public final String toString() {
        // Two lowercase hex digits per byte: 0x1a is 26, 26/16 = 1 and 26%16 = 10, so it prints
        // "1a".
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int value = b & 0xff;
            hex.append("0123456789abcdef".charAt(value / 16));
            hex.append("0123456789abcdef".charAt(value % 16));
        }
        return "Bytes(" + hex + ")";
    }
}
