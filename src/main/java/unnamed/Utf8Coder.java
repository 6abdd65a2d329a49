/*
 * Encodes strings to UTF-8 into a caller-supplied byte range, and checks whether a byte range
 * holds well-formed UTF-8. The encoder copies a leading ASCII run directly, then writes one to
 * four bytes per character, and switches to the JDK encoder when it meets an unpaired surrogate.
 * The validator skips leading non-negative bytes, then checks each multi-byte sequence's lead
 * byte, continuation bytes and range limits.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class Utf8Coder {

    public static final int ZERO;

    static {
        ZERO = 0;
        // Reading the field makes sure the platform support class is initialized first
        int level = PlatformSupport.level;
    }

    /**
     * Writes from offset using at most size bytes and returns the index just past the last byte
     * written; for example, "aé" at offset 0 fills three bytes and returns 3. It throws
     * ArrayIndexOutOfBoundsException when the output does not fit.
     */
    public static int encodeUtf8(String s, byte[] bytes, int offset, int size) {
        int l = s.length();
        char ch;
        int arrayOffset = offset + size;
        int position = 0;

        // The fast path stops at the first non-ASCII char, at the end of the string, or at the end
        // of the range.
        for (; position < l && position + offset < arrayOffset && (ch = s.charAt(position)) < '\u0080'; ++position) {
            bytes[position + offset] = (byte) ch;
        }

        // Every char was ASCII and fit, so the result is offset plus the string length.
        if (position == l) {
            return offset + l;
        }

        int index = offset + position;

        for (; position < l; ++position) {
            ch = s.charAt(position);
            if (ch < '\u0080' && index < arrayOffset) {
                bytes[index++] = (byte) ch;
            } else if (ch < '\u0800' && index <= arrayOffset - 2) {
                // The two-byte form: 960 cut to a byte leaves the 0xC0 lead marker, just as 480
                // leaves 0xE0 in the three-byte form below.
                bytes[index++] = (byte) (960 | ch >>> 6);
                bytes[index++] = (byte) (128 | ch & 63);
            } else if ((ch < '\ud800' || ch > '\udfff') && index <= arrayOffset - 3) {
                bytes[index++] = (byte) (480 | ch >>> 12);
                bytes[index++] = (byte) (128 | ch >>> 6 & 63);
                bytes[index++] = (byte) (128 | ch & 63);
            } else {
                // Reached for surrogates, or when too little space remains for the current char;
                // with four bytes free, a valid pair becomes one four-byte sequence.
                if (index <= arrayOffset - 4) {
                    position++;
                    if (position != s.length()) {
                        char c = s.charAt(position);
                        if (Character.isSurrogatePair(ch, c)) {
                            int codePoint = Character.toCodePoint(ch, c);
                            bytes[index++] = (byte) (240 | codePoint >>> 18);
                            bytes[index++] = (byte) (128 | codePoint >>> 12 & 63);
                            bytes[index++] = (byte) (128 | codePoint >>> 6 & 63);
                            bytes[index++] = (byte) (128 | codePoint & 63);
                            continue;
                        }
                    }
                    // Unpaired surrogate: encode the whole string with the JDK encoder instead
                    byte[] newbytes = s.getBytes(StandardCharsets.UTF_8);
                    int ll = newbytes.length;
                    // The fallback output is checked against size before copying, so writes stay
                    // inside the caller's range.
                    if (ll > size) {
                        throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                    }
                    System.arraycopy(newbytes, 0, bytes, offset, ll);
                    return offset + ll;
                } else {
                    // With under four bytes left, an unpaired surrogate still goes to the
                    // fallback, while a valid pair or any other char means the buffer is full.
                    if (ch >= '\ud800' && ch <= '\udfff') {
                        position++;
                        if (position == s.length() || !Character.isSurrogatePair(ch, s.charAt(position))) {
                            // Unpaired surrogate: encode the whole string with the JDK encoder instead
                            byte[] newbytes = s.getBytes(StandardCharsets.UTF_8);
                            int ll = newbytes.length;
                            if (ll > size) {
                                throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                            }
                            System.arraycopy(newbytes, 0, bytes, offset, ll);
                            return offset + ll;
                        }
                    }
                    throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                }
            }
        }

        return index;
    }

    /**
     * Checks bytes from start up to, but not including, end; an empty range counts as valid.
     */
    public static boolean isValidUtf8(int start, int end, byte[] bytes) {
        int validSafe = start;
        while (validSafe < end && bytes[validSafe] >= 0) {
            validSafe++;
        }
        if (validSafe >= end) {
            return true;
        }
        for (int index = validSafe; index < end; ) {
            int bt = bytes[index++];
            if (bt >= 0) {
                continue;
            }
            // Lead bytes below -62, including stray continuation bytes and the overlong -64 and
            // -63, are rejected, and the second byte must be a continuation byte, that is at most
            // -65.
            if (bt < -32) {
                if (index >= end) {
                    return false;
                }
                if (bt >= -62 && bytes[index++] <= -65) {
                    continue;
                }
                return false;
            }
            if (bt < -16) {
                if (index >= end - 1) {
                    return false;
                }
                byte b2 = bytes[index++];
                // Rejects overlong encodings and UTF-16 surrogate code points
                if (b2 <= -65 && (bt != -32 || b2 >= -96) && (bt != -19 || b2 < -96) && bytes[index++] <= -65) {
                    continue;
                }
                return false;
            }
            if (index >= end - 2) {
                return false;
            }
            byte b2 = bytes[index++];
            // Rejects overlong four-byte forms and code points above U+10FFFF
            if (b2 <= -65 && (bt << 28) + (b2 + 112) >> 30 == 0 && bytes[index++] <= -65 && bytes[index++] <= -65) {
                continue;
            }
            return false;
        }
        return true;
    }
}
