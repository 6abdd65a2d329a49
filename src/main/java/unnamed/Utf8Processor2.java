/*
 * Converts between UTF-8 bytes and Java strings for protobuf data in two strategies chosen by
 * mode: 0 works on plain array indexes, and any other mode decodes with CharsetHolder.charset and
 * writes bytes through MemoryPoker. decodeProtoMessage turns size bytes from index into a String,
 * throwing InvalidProtocolBufferException on malformed input. hashBytes encodes str into bytes
 * from offset within size bytes and returns the index just past the last byte written. Both
 * methods copy a leading ASCII run first, then handle one character or sequence at a time. Range
 * and space problems go to Preconditions2 or BadgePermissionResultStep, and if those return, the
 * result is null or 0.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.util.Arrays;

public final class Utf8Processor2 extends ProtobufUtf8 {
    public final int mode;

    public Utf8Processor2(int mode) {
        super();
        this.mode = mode;
    }

    @Override // unnamed.ProtobufUtf8
    public final String decodeProtoMessage(int index, int size, byte[] bytes) throws InvalidProtocolBufferException {
        switch (this.mode) {
            case 0: {
                // OR-ing the three values is negative when any one of them is: a negative index, a
                // negative size, or index + size past the end. For example, length 10, index 8 and
                // size 5 give 10 - 8 - 5 = -3, which is reported.
                if ((index | size | (bytes.length - index) - size) < 0) {
                    Preconditions2.reportError("buffer length=%d, index=%d, size=%d", new Object[]{Integer.valueOf(bytes.length), Integer.valueOf(index), Integer.valueOf(size)});
                    return null;
                }
                int limit = size + index;
                // size chars always suffice, because an n-byte sequence yields at most n chars
                // (four bytes give two).
                char[] chars = new char[size];
                int charCount = 0;
                // leading ASCII bytes are copied directly
                while (index < limit) {
                    byte b = bytes[index];
                    if (b < 0) {
                        break;
                    }
                    index++;
                    chars[charCount] = (char) b;
                    charCount++;
                }
                // After the first non-ASCII byte, each pass decodes one sequence, classified by
                // the signed value of its first byte.
                while (index < limit) {
                    int next = index + 1;
                    byte first = bytes[index];
                    // An ASCII byte starts a new run that an inner loop copies up to the next
                    // non-ASCII byte.
                    if (first >= 0) {
                        int outPos = charCount + 1;
                        chars[charCount] = (char) first;
                        while (next < limit) {
                            byte b = bytes[next];
                            if (b < 0) {
                                break;
                            }
                            next++;
                            chars[outPos] = (char) b;
                            outPos++;
                        }
                        charCount = outPos;
                        index = next;
                    } else if (first < -32) {
                        if (next >= limit) {
                            throw InvalidProtocolBufferException.d();
                        }
                        index += 2;
                        byte second = bytes[next];
                        if (first < -62 || ByteUtils.isNotContinuation(second)) {
                            throw InvalidProtocolBufferException.d();
                        }
                        chars[charCount] = (char) (second & 0x3f | (first & 0x1f) << 6);
                        charCount++;
                    } else if (first < -16) {
                        // next >= limit - 1 means fewer than two bytes follow the lead, so the
                        // input is truncated.
                        if (next >= limit - 1) {
                            throw InvalidProtocolBufferException.d();
                        }
                        byte second = bytes[next];
                        byte third = bytes[index + 2];
                        index += 3;
                        if (ByteUtils.isNotContinuation(second) || (first == -32 && second < -96) || (first == -19 && second >= -96) || ByteUtils.isNotContinuation(third)) {
                            throw InvalidProtocolBufferException.d();
                        }
                        chars[charCount] = (char) ((second & 0x3f) << 6 | (first & 0xf) << 12 | third & 0x3f);
                        charCount++;
                    } else {
                        // Four bytes need three after the lead, hence the limit - 2 bound.
                        if (next >= limit - 2) {
                            throw InvalidProtocolBufferException.d();
                        }
                        byte second = bytes[next];
                        byte third = bytes[index + 2];
                        byte fourth = bytes[index + 3];
                        index += 4;
                        // The shift test rejects leads above 0xF4 and second bytes that would give
                        // a code point below U+10000 or above U+10FFFF.
                        if (ByteUtils.isNotContinuation(second) || second + 112 + (first << 28) >> 30 != 0 || ByteUtils.isNotContinuation(third) || ByteUtils.isNotContinuation(fourth)) {
                            throw InvalidProtocolBufferException.d();
                        }
                        // For example, F0 9F 98 80 assembles to 0x1F600. 55232 is 0xD800 minus
                        // 0x10000 >>> 10, folding the subtraction of 0x10000 into the constant:
                        // 0x1F600 >>> 10 plus 55232 gives 0xD83D, and the low ten bits 0x200 plus
                        // 56320 (0xDC00) give 0xDE00.
                        int codePoint = (second & 0x3f) << 12 | (first & 7) << 18 | (third & 0x3f) << 6 | fourth & 0x3f;
                        // split the code point into a surrogate pair
                        chars[charCount] = (char) ((codePoint >>> 10) + 55232);
                        chars[charCount + 1] = (char) ((codePoint & 0x3ff) + 56320);
                        charCount += 2;
                    }
                }
                // Only the first charCount entries are filled, so the string stops there.
                return new String(chars, 0, charCount);
            }
            default: {
                // Decoding with a Charset in the String constructor never throws; bad input is
                // replaced instead. So only when U+FFFD (65533) appears are the chars re-encoded
                // and compared with the source range: a U+FFFD really present in the input
                // survives the round trip, while replaced malformed bytes do not and raise the
                // protobuf error.
                String str = new String(bytes, index, size, CharsetHolder.charset);
                if (str.indexOf(65533) >= 0 && !Arrays.equals(str.getBytes(CharsetHolder.charset), Arrays.copyOfRange(bytes, index, size + index))) {
                    throw InvalidProtocolBufferException.d();
                }
                return str;
            }
        }
    }

    @Override // unnamed.ProtobufUtf8
    public final int hashBytes(String str, byte[] bytes, int offset, int size) {
        switch (this.mode) {
            case 0: {
                int strLength = str.length();
                int limit = size + offset;
                int charIndex;
                // leading ASCII characters are written directly
                for (charIndex = 0; charIndex < strLength; charIndex++) {
                    int target = charIndex + offset;
                    // The ASCII loop also stops on a full buffer; the leftover char then reaches
                    // the branch below, where the lack of space is reported.
                    if (target >= limit) {
                        break;
                    }
                    char c = str.charAt(charIndex);
                    if (c >= 128) {
                        break;
                    }
                    bytes[target] = (byte) c;
                }
                int pos;
                // If the whole string was ASCII, the end is offset plus its length; for example,
                // "abc" at offset 5 ends at 8.
                if (charIndex == strLength) {
                    pos = offset + strLength;
                } else {
                    pos = offset + charIndex;
                    for (; charIndex < strLength; charIndex++) {
                        char c = str.charAt(charIndex);
                        if (c < 128 && pos < limit) {
                            bytes[pos] = (byte) c;
                            pos++;
                        } else if (c < 2048 && pos <= limit - 2) {
                            bytes[pos] = (byte) ((c >>> 6) | 960);
                            bytes[pos + 1] = (byte) ((c & '?') | 128);
                            pos += 2;
                        } else {
                            // Reached by a surrogate, or by any char without room for its bytes. A
                            // valid pair with four bytes free becomes one four-byte sequence and
                            // uses up both chars, while a surrogate with room but no partner
                            // throws.
                            if ((c >= 55296 && 57343 >= c) || pos > limit - 3) {
                                if (pos <= limit - 4) {
                                    int nextIndex = charIndex + 1;
                                    if (nextIndex != str.length()) {
                                        char low = str.charAt(nextIndex);
                                        if (Character.isSurrogatePair(c, low)) {
                                            int codePoint = Character.toCodePoint(c, low);
                                            // Four-byte form: 240 gives the lead 0xF0, so U+1F600
                                            // becomes F0 9F 98 80.
                                            bytes[pos] = (byte) ((codePoint >>> 18) | 240);
                                            bytes[pos + 1] = (byte) (((codePoint >>> 12) & 63) | 128);
                                            bytes[pos + 2] = (byte) (((codePoint >>> 6) & 63) | 128);
                                            bytes[pos + 3] = (byte) ((codePoint & 63) | 128);
                                            pos += 4;
                                            charIndex = nextIndex;
                                            continue;
                                        }
                                        charIndex = nextIndex;
                                    }
                                    throw new UnpairedSurrogateException2(--charIndex, strLength);
                                }
                                // With too little room, an unpaired surrogate is still reported as
                                // such. Otherwise the char and position go to
                                // reportSurrogateError, and 0 is returned if that call comes back.
                                if (55296 <= c && c <= 57343) {
                                    int nextIndex = charIndex + 1;
                                    if (nextIndex == str.length() || !Character.isSurrogatePair(c, str.charAt(nextIndex))) {
                                        throw new UnpairedSurrogateException2(charIndex, strLength);
                                    }
                                }
                                BadgePermissionResultStep.reportSurrogateError(c, pos);
                                return 0;
                            }
                            // Three-byte form for the other chars: 480 truncates to the lead 0xE0
                            // and '\f' is a shift of 12, so '€' (0x20AC) becomes E2 82 AC.
                            bytes[pos] = (byte) ((c >>> '\f') | 480);
                            bytes[pos + 1] = (byte) (((c >>> 6) & 63) | 128);
                            bytes[pos + 2] = (byte) ((c & '?') | 128);
                            pos += 3;
                        }
                    }
                }
                // pos is an absolute index into bytes, so the number of bytes written is pos minus
                // offset.
                return pos;
            }
            default: {
                long pos = offset;
                long limit = size + pos;
                int strLength = str.length();
                // This one check up front means a string no longer than size keeps its ASCII
                // prefix within limit, so the first loop tests no bounds; and offset + size within
                // the array keeps every position below limit inside it.
                if (strLength <= size && bytes.length - size >= offset) {
                    int charIndex = 0;
                    // leading ASCII characters are written directly
                    while (charIndex < strLength) {
                        char c = str.charAt(charIndex);
                        if (c >= 128) {
                            break;
                        }
                        MemoryPoker.putByte(bytes, pos, (byte) c);
                        charIndex++;
                        pos = 1 + pos;
                    }
                    // The labelled block lets the out-of-space case skip the normal return and
                    // reach return 0.
                    outOfSpace:
                    {
                        if (charIndex != strLength) {
                            for (; charIndex < strLength; charIndex++) {
                                char c = str.charAt(charIndex);
                                if (c < 128 && pos < limit) {
                                    MemoryPoker.putByte(bytes, pos, (byte) c);
                                    pos += 1;
                                } else if (c < 2048 && pos <= limit - 2) {
                                    // The layouts are the same as in mode 0; the positions of the
                                    // trailing bytes are taken before pos advances.
                                    long second = pos + 1;
                                    MemoryPoker.putByte(bytes, pos, (byte) ((c >>> 6) | 960));
                                    pos += 2;
                                    MemoryPoker.putByte(bytes, second, (byte) ((c & '?') | 128));
                                } else {
                                    // The same rules as mode 0: a valid pair gives four bytes, an
                                    // unpaired surrogate throws, and a lack of space is reported.
                                    if ((c >= 55296 && 57343 >= c) || pos > limit - 3) {
                                        if (pos <= limit - 4) {
                                            int nextIndex = charIndex + 1;
                                            if (nextIndex != strLength) {
                                                char low = str.charAt(nextIndex);
                                                if (Character.isSurrogatePair(c, low)) {
                                                    int codePoint = Character.toCodePoint(c, low);
                                                    MemoryPoker.putByte(bytes, pos, (byte) ((codePoint >>> 18) | 240));
                                                    MemoryPoker.putByte(bytes, pos + 1, (byte) (((codePoint >>> 12) & 63) | 128));
                                                    long fourth = pos + 3;
                                                    MemoryPoker.putByte(bytes, pos + 2, (byte) (((codePoint >>> 6) & 63) | 128));
                                                    pos += 4;
                                                    MemoryPoker.putByte(bytes, fourth, (byte) ((codePoint & 63) | 128));
                                                    charIndex = nextIndex;
                                                    continue;
                                                }
                                                charIndex = nextIndex;
                                            }
                                            throw new UnpairedSurrogateException2(--charIndex, strLength);
                                        }
                                        if (55296 <= c && c <= 57343) {
                                            int nextIndex = charIndex + 1;
                                            if (nextIndex == strLength || !Character.isSurrogatePair(c, str.charAt(nextIndex))) {
                                                throw new UnpairedSurrogateException2(charIndex, strLength);
                                            }
                                        }
                                        BadgePermissionResultStep.reportSurrogateError(c, pos);
                                        break outOfSpace;
                                    }
                                    MemoryPoker.putByte(bytes, pos, (byte) ((c >>> '\f') | 480));
                                    long third = pos + 2;
                                    MemoryPoker.putByte(bytes, pos + 1, (byte) (((c >>> 6) & 63) | 128));
                                    pos += 3;
                                    MemoryPoker.putByte(bytes, third, (byte) ((c & '?') | 128));
                                }
                            }
                        }
                        return (int) pos;
                    }
                } else {
                    // When the check fails, the string's last char and the end position offset +
                    // size are reported, and 0 is returned if that report comes back.
                    strLength--;
                    BadgePermissionResultStep.reportOutOfSpace(str.charAt(strLength), offset + size);
                }
                return 0;
            }
        }
    }
}
