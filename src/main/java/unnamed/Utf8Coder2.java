/*
 * Validates, decodes and encodes UTF-8 in byte arrays, with two implementations chosen by mode.
 * Mode 0 indexes the array directly. Any other mode reads and writes through UnsafeMemory, and
 * decodes with the UTF_8 charset from CharsetHolder. partialIsValidUtf8 returns 0 when the range
 * ends on a complete valid character, -1 for malformed input, and otherwise a state describing a
 * sequence cut off at the limit, built by checkTrailingBytes and Utf8Checks. decodeUtf8 throws
 * InvalidProtocolBufferException on bad input. encodeUtf8 returns the index just past its last
 * byte, throws UnpairedSurrogateException for lone surrogates, and reports lack of room through
 * ErrorReporter.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class Utf8Coder2
 extends CoroutineUtils
{
    /**
     * Chosen once at construction. Every method switches on it, with 0 taking the indexed path and
     * every other value the UnsafeMemory path.
     */
    public final int mode;

    public Utf8Coder2(int i)
    {
        super();
        mode = i;
    }

    /**
     * Builds the result for a three- or four-byte sequence cut off by the end of the range. offset
     * points just past the lead byte, and remaining counts the bytes after the lead, which may be
     * 0 to 2. With no bytes left, a lead above -12 (0xF4 as a signed byte, the highest lead UTF-8
     * allows) gives -1, and any other lead is returned as the state. With one or two bytes left,
     * Utf8Checks combines them with the lead.
     */
    public static int checkTrailingBytes(long offset, byte[] bytes, int leadByte, int remaining)
    {
        if (remaining != 0)
        {
            if (remaining != 1)
            {
                if (remaining == 2)
                {
                    return Utf8Checks.incompleteStateFor(leadByte, UnsafeMemory.getByte(offset, bytes), UnsafeMemory.getByte(offset + 1L, bytes));
                }
                // Callers pass only 0, 1 or 2, so any other count goes to ErrorHelper.unreachable.
                ErrorHelper.unreachable();
                return 0;
            }
            return Utf8Checks.incompleteStateFor(leadByte, UnsafeMemory.getByte(offset, bytes));
        }
        CoroutineUtils processor = Utf8Checks.processor;
        if (leadByte > -12)
        {
            return -1;
        }
        return leadByte;
    }

    /**
     * Both modes step from lead to lead using signed bytes. A negative lead below -32 (0xE0)
     * starts a two-byte sequence, one below -16 (0xF0) a three-byte one, and any higher one a
     * four-byte one. A trailing byte must be at most -65 (0xBF), that is, in 0x80 to 0xBF.
     */
    @Override
    public final int partialIsValidUtf8(int index, int limit, byte[] bytes)
    {
        // -1 marks malformed input. 0 means every byte formed complete, valid characters.
        int invalid = -1;
        switch (mode)
        {
            case 0:
                // Skips the leading ASCII bytes, which are the ones that are non-negative as
                // signed bytes.
                for (; index < limit && bytes[index] >= 0; index++) {}
                if (index < limit)
                {
                    while (index < limit)
                    {
                        int next = index + 1;
                        byte lead = bytes[index];
                        if (lead < 0)
                        {
                            if (lead < -32)
                            {
                                // A two-byte lead that is the last byte in range is incomplete,
                                // and the lead itself is returned as the state.
                                if (next >= limit)
                                {
                                    return lead;
                                }
                                // Leads below -62 (0xC2) are stray continuation bytes or would
                                // encode a code point under 0x80 in two bytes, so both are
                                // rejected.
                                if (lead < -62)
                                {
                                    return invalid;
                                }
                                index += 2;
                                if (bytes[next] > -65)
                                {
                                    return invalid;
                                }
                            } else if (lead < -16)
                            {
                                // Fewer than two bytes follow a three-byte lead, so
                                // Utf8Checks.incompleteStateInRange builds the state from the
                                // bytes left.
                                if (next >= limit - 1)
                                {
                                    return Utf8Checks.incompleteStateInRange(next, limit, bytes);
                                }
                                int thirdIndex = index + 2;
                                byte second = bytes[next];
                                // The second byte must be a continuation byte. After 0xE0 (-32) it
                                // must be at least 0xA0 (-96), so the form is not overlong. After
                                // 0xED (-19) it must be below 0xA0, so the code point is not a
                                // surrogate in D800 to DFFF.
                                if (second > -65 || lead == -32 && second < -96 || lead == -19 && second >= -96)
                                {
                                    return invalid;
                                }
                                index += 3;
                                if (bytes[thirdIndex] > -65)
                                {
                                    return invalid;
                                }
                            } else
                            {
                                if (next >= limit - 2)
                                {
                                    return Utf8Checks.incompleteStateInRange(next, limit, bytes);
                                }
                                int thirdIndex = index + 2;
                                int second = bytes[next];
                                if (second > -65)
                                {
                                    return invalid;
                                }
                                second += 112;
                                // Adding 112 to the second byte and putting the lead's low four
                                // bits at the top of the int lets one shift test the range: the
                                // sum must lie in [0, 2^30). Lead 0xF0 then needs a second byte of
                                // at least 0x90, lead 0xF4 needs one below 0x90, leads 0xF1 to
                                // 0xF3 always pass, and higher leads fall outside. For example,
                                // 0xF4 0x90 gives 0x40000000, which shifts to 1 and is rejected.
                                if (second + (lead << 28) >> 30 != 0)
                                {
                                    return invalid;
                                }
                                int fourthIndex = index + 3;
                                if (bytes[thirdIndex] > -65)
                                {
                                    return invalid;
                                }
                                index += 4;
                                if (bytes[fourthIndex] > -65)
                                {
                                    return invalid;
                                }
                            }
                        } else
                        {
                            index = next;
                        }
                    }
                }
                return 0;
            default:
                // Or-ing the three values gives a negative result if any one is negative. This
                // single test therefore checks index >= 0, limit >= 0 and limit <= bytes.length.
                if ((index | limit | bytes.length - limit) >= 0)
                {
                    long offset = index;
                    int remaining = (int) (limit - offset);
                    int asciiCount;
                    // ASCII is skipped in bulk only when at least 16 bytes remain. Shorter ranges
                    // go straight to the byte-by-byte loop, which also skips ASCII.
                    if (remaining >= 16)
                    {
                        // skip the leading ASCII run, eight bytes at a time once aligned
                        int unaligned = 8 - ((int) offset & 7);
                        asciiCount = 0;
                        long position = offset;
                        scan: while (true)
                        {
                            if (asciiCount >= unaligned)
                            {
                                while (true)
                                {
                                    int nextCount = asciiCount + 8;
                                    // The mask keeps the top bit of each of the eight bytes, so a
                                    // nonzero result means the word holds a non-ASCII byte. A word
                                    // is read only while all eight bytes lie within remaining.
                                    if (nextCount > remaining || (UnsafeMemory.getLong(UnsafeMemory.arrayBaseOffset + position, bytes) & 0x8080808080808080L) != 0L)
                                    {
                                        break;
                                    }
                                    position += 8L;
                                    asciiCount = nextCount;
                                }
                                // The tail after the last whole word is checked byte by byte.
                                // Reaching the end sets asciiCount to remaining.
                                while (asciiCount < remaining)
                                {
                                    long nextPosition = position + 1L;
                                    if (UnsafeMemory.getByte(position, bytes) < 0)
                                    {
                                        // Leaves asciiCount equal to the position of the first
                                        // non-ASCII byte, counted from offset.
                                        break scan;
                                    }
                                    asciiCount++;
                                    position = nextPosition;
                                }
                                asciiCount = remaining;
                                break;
                            }
                            long nextPosition = position + 1L;
                            if (UnsafeMemory.getByte(position, bytes) < 0)
                            {
                                break;
                            }
                            asciiCount++;
                            position = nextPosition;
                        }
                    } else
                    {
                        asciiCount = 0;
                    }
                    // left counts the bytes from position not yet checked, including the next lead
                    // byte.
                    int left = remaining - asciiCount;
                    long position = offset + asciiCount;
                    while (true)
                    {
                        byte lead = 0;
                        while (left > 0)
                        {
                            long nextPosition = position + 1L;
                            lead = UnsafeMemory.getByte(position, bytes);
                            // A non-ASCII lead moves position past itself but stays counted in
                            // left, so trailing = left - 1 is the number of bytes after it.
                            if (lead < 0)
                            {
                                position = nextPosition;
                                break;
                            }
                            left--;
                            position = nextPosition;
                        }
                        // All bytes were used with no sequence open, so the range is valid and
                        // complete.
                        if (left == 0)
                        {
                            break;
                        }
                        int trailing = left - 1;
                        if (lead < -32)
                        {
                            if (trailing == 0)
                            {
                                return lead;
                            }
                            left -= 2;
                            if (lead >= -62)
                            {
                                long nextPosition = position + 1L;
                                if (UnsafeMemory.getByte(position, bytes) > -65)
                                {
                                    return invalid;
                                }
                                position = nextPosition;
                                continue;
                            }
                            return invalid;
                        }
                        if (lead < -16)
                        {
                            // With zero or one byte after a three-byte lead, checkTrailingBytes
                            // forms the state from the lead and whatever follows it.
                            if (trailing < 2)
                            {
                                return checkTrailingBytes(position, bytes, lead, trailing);
                            }
                            left -= 3;
                            long thirdPosition = position + 1L;
                            byte second = UnsafeMemory.getByte(position, bytes);
                            // The same three rules as mode 0 apply: a continuation byte, no
                            // overlong form after 0xE0, and no surrogate after 0xED.
                            if (second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96))
                            {
                                position += 2L;
                                if (UnsafeMemory.getByte(thirdPosition, bytes) > -65)
                                {
                                    return invalid;
                                }
                                continue;
                            }
                            return invalid;
                        }
                        // A four-byte lead with all three trailing bytes present then gets the
                        // same add-112-and-shift range test as mode 0.
                        if (trailing < 3)
                        {
                            return checkTrailingBytes(position, bytes, lead, trailing);
                        }
                        left -= 4;
                        long thirdPosition = position + 1L;
                        int second = UnsafeMemory.getByte(position, bytes);
                        if (second > -65)
                        {
                            return invalid;
                        }
                        second += 112;
                        if (second + (lead << 28) >> 30 != 0)
                        {
                            return invalid;
                        }
                        long fourthPosition = position + 2L;
                        if (UnsafeMemory.getByte(thirdPosition, bytes) > -65)
                        {
                            return invalid;
                        }
                        position += 3L;
                        if (UnsafeMemory.getByte(fourthPosition, bytes) > -65)
                        {
                            return invalid;
                        }
                    }
                } else
                {
                    LogUtils.indexError("Array length=%d, index=%d, limit=%d", new Object[]{bytes.length, index, limit});
                }
                return 0;
        }
    }

    /**
     * Turns size bytes starting at index into a String. InvalidProtocolBufferException.d()
     * supplies the exception for any malformed or truncated sequence.
     */
    @Override
    public final String decodeUtf8(int index, int size, byte[] bytes) throws InvalidProtocolBufferException
    {
        switch (mode)
        {
            case 0:
                // Uses the same or-test as the validator: index, size and the bytes left after
                // index + size must all be non-negative.
                if ((index | size | bytes.length - index - size) >= 0)
                {
                    int end = index + size;
                    // One char per input byte is always enough. One to three bytes decode to one
                    // char and four bytes to two, so count never exceeds size.
                    char[] chars = new char[size];
                    int count = 0;
                    while (index < end)
                    {
                        byte current = bytes[index];
                        if (current < 0)
                        {
                            break;
                        }
                        index++;
                        chars[count] = (char) current;
                        count++;
                    }
                    while (index < end)
                    {
                        int next = index + 1;
                        byte lead = bytes[index];
                        // An ASCII byte inside the string starts a tight loop that copies the
                        // whole ASCII run before multi-byte decoding resumes.
                        if (lead >= 0)
                        {
                            int pos = count + 1;
                            chars[count] = (char) lead;
                            while (next < end)
                            {
                                byte ascii = bytes[next];
                                if (ascii < 0)
                                {
                                    break;
                                }
                                next++;
                                chars[pos] = (char) ascii;
                                pos++;
                            }
                            count = pos;
                            index = next;
                            continue;
                        }
                        if (lead < -32)
                        {
                            if (next >= end)
                            {
                                throw InvalidProtocolBufferException.d();
                            }
                            index += 2;
                            byte second = bytes[next];
                            int pos = count + 1;
                            if (lead < -62 || Utf8Bytes.isNotTrailingByte(second))
                            {
                                throw InvalidProtocolBufferException.d();
                            }
                            // For example, 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
                            chars[count] = (char) (second & 0x3f | (lead & 0x1f) << 6);
                            count = pos;
                            continue;
                        }
                        if (lead < -16)
                        {
                            if (next >= end - 1)
                            {
                                throw InvalidProtocolBufferException.d();
                            }
                            int thirdIndex = index + 2;
                            byte second = bytes[next];
                            index += 3;
                            byte third = bytes[thirdIndex];
                            int pos = count + 1;
                            if (Utf8Bytes.isNotTrailingByte(second) || lead == -32 && second < -96 || lead == -19 && second >= -96 || Utf8Bytes.isNotTrailingByte(third))
                            {
                                throw InvalidProtocolBufferException.d();
                            }
                            // For example, 0xE2 0x82 0xAC gives (0x2 << 12) | (0x02 << 6) | 0x2C =
                            // 0x20AC.
                            chars[count] = (char) ((second & 0x3f) << 6 | (lead & 0xf) << 12 | third & 0x3f);
                            count = pos;
                            continue;
                        }
                        if (next >= end - 2)
                        {
                            throw InvalidProtocolBufferException.d();
                        }
                        byte second = bytes[next];
                        int fourthIndex = index + 3;
                        byte third = bytes[index + 2];
                        index += 4;
                        byte fourth = bytes[fourthIndex];
                        int lowIndex = count + 1;
                        // The same add-112-and-shift test as the validator rejects overlong forms,
                        // code points above U+10FFFF, and leads above 0xF4.
                        if (Utf8Bytes.isNotTrailingByte(second) || second + 112 + (lead << 28) >> 30 != 0 || Utf8Bytes.isNotTrailingByte(third) || Utf8Bytes.isNotTrailingByte(fourth))
                        {
                            throw InvalidProtocolBufferException.d();
                        }
                        int codePoint = (second & 0x3f) << 12 | (lead & 7) << 18 | (third & 0x3f) << 6 | fourth & 0x3f;
                        // Splits the code point into a surrogate pair. 55232 is 0xD800 minus
                        // (0x10000 >> 10), so the high char equals 0xD800 + ((cp - 0x10000) >>
                        // 10). 56320 is 0xDC00. For example, U+1F600 gives 0x7D + 55232 = 0xD83D
                        // and 0x200 + 56320 = 0xDE00.
                        chars[count] = (char) ((codePoint >>> 10) + 55232);
                        chars[lowIndex] = (char) ((codePoint & 0x3ff) + 56320);
                        count += 2;
                    }
                    return new String(chars, 0, count);
                }
                // Out-of-range arguments go to LogUtils.indexError. If that call returns, the
                // method returns null.
                LogUtils.indexError("buffer length=%d, index=%d, size=%d", new Object[]{bytes.length, index, size});
                return null;
            default:
            {
                // The JDK decoder replaces bad input with U+FFFD (65533), but input can also
                // contain that char legitimately. Re-encoding and comparing with the original
                // slice tells the two cases apart, and only a mismatch throws.
                Charset charset = CharsetHolder.UTF_8;
                String decoded = new String(bytes, index, size, charset);
                if (decoded.indexOf(65533) >= 0 && !Arrays.equals(decoded.getBytes(charset), Arrays.copyOfRange(bytes, index, size + index)))
                {
                    throw InvalidProtocolBufferException.d();
                }
                return decoded;
            }
        }
    }

    /**
     * Writes text as UTF-8 into bytes from offset, using at most capacity bytes, and returns the
     * index just past the last byte written. Running out of room goes to ErrorReporter, and if
     * that returns, the result is 0.
     */
    @Override
    public final int encodeUtf8(String text, byte[] bytes, int offset, int capacity)
    {
        switch (mode)
        {
            case 0:
            {
                int length = text.length();
                int limit = capacity + offset;
                int index;
                // This loop writes one byte per char and stops at the first char of 0x80 or more,
                // or when room runs out.
                for (index = 0; index < length; index++)
                {
                    int position = index + offset;
                    if (position >= limit)
                    {
                        break;
                    }
                    char current = text.charAt(index);
                    if (current >= '\u0080')
                    {
                        break;
                    }
                    bytes[position] = (byte) current;
                }
                int position;
                // The whole string was ASCII and fit, so the end is offset + length.
                if (index == length)
                {
                    position = offset + length;
                } else
                {
                    position = offset + index;
                    for (; index < length; index++)
                    {
                        char current = text.charAt(index);
                        // Each char gets the shortest form that fits: one byte below 0x80, two
                        // below 0x800, three for other non-surrogates, and four for a surrogate
                        // pair. A form with no room left falls through to the else branch.
                        if (current < '\u0080' && position < limit)
                        {
                            bytes[position] = (byte) current;
                            position++;
                        } else if (current < '\u0800' && position <= limit - 2)
                        {
                            int secondPosition = position + 1;
                            // 0x3c0 has 0xC0 in its low byte, and the cast drops the higher bits,
                            // leaving the 110xxxxx lead. For example, U+00E9 gives 0xC3 then 0xA9.
                            bytes[position] = (byte) (current >>> 6 | 0x3c0);
                            position += 2;
                            bytes[secondPosition] = (byte) (current & 0x3f | 0x80);
                        } else
                        {
                            // This branch takes surrogates and any char with fewer than three
                            // bytes of room. Having under three bytes also means under four, so
                            // the four-byte path below is reached only by a surrogate with room
                            // for it.
                            if (current >= '\ud800' && '\udfff' >= current || position > limit - 3)
                            {
                                if (position <= limit - 4)
                                {
                                    int nextIndex = index + 1;
                                    if (nextIndex != text.length())
                                    {
                                        char low = text.charAt(nextIndex);
                                        // Only a high surrogate followed by a low one is encoded.
                                        // Anything else throws, including a low surrogate that
                                        // comes first.
                                        if (Character.isSurrogatePair(current, low))
                                        {
                                            int codePoint = Character.toCodePoint(current, low);
                                            bytes[position] = (byte) (codePoint >>> 18 | 0xf0);
                                            bytes[position + 1] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                            int lastPosition = position + 3;
                                            bytes[position + 2] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                            position += 4;
                                            bytes[lastPosition] = (byte) (codePoint & 0x3f | 0x80);
                                            index = nextIndex;
                                            continue;
                                        }
                                        index = nextIndex;
                                    }
                                    throw new UnpairedSurrogateException(--index, length);
                                }
                                // Even without room, an unpaired surrogate throws
                                // UnpairedSurrogateException rather than the out-of-room report.
                                if ('\ud800' <= current && current <= '\udfff')
                                {
                                    int nextIndex = index + 1;
                                    if (nextIndex == text.length() || !Character.isSurrogatePair(current, text.charAt(nextIndex)))
                                    {
                                        throw new UnpairedSurrogateException(index, length);
                                    }
                                }
                                ErrorReporter.writeFailedAt(current, position);
                                return 0;
                            }
                            // 0x1e0 has 0xE0 in its low byte, giving the 1110xxxx lead. For
                            // example, U+20AC gives 0xE2 0x82 0xAC.
                            bytes[position] = (byte) (current >>> 12 | 0x1e0);
                            int lastPosition = position + 2;
                            bytes[position + 1] = (byte) (current >>> 6 & 0x3f | 0x80);
                            position += 3;
                            bytes[lastPosition] = (byte) (current & 0x3f | 0x80);
                        }
                    }
                }
                return position;
            }
            default:
            {
                // position and limit are array indexes kept as longs for UnsafeMemory.putByte. The
                // final cast back to int gives the same end index that mode 0 returns.
                long position = offset;
                long limit = capacity + position;
                int length = text.length();
                // Requires the text to be no longer than capacity, since each char needs at least
                // one byte, and offset + capacity to stay inside the array. Otherwise the last
                // char and offset + capacity go to ErrorReporter.writeFailedAtEnd.
                if (length <= capacity && bytes.length - capacity >= offset)
                {
                    int index = 0;
                    while (index < length)
                    {
                        char current = text.charAt(index);
                        if (current >= '\u0080')
                        {
                            break;
                        }
                        UnsafeMemory.putByte(bytes, position, (byte) current);
                        index++;
                        position = 1L + position;
                    }
                    // The labelled block lets the out-of-room case skip the normal return and end
                    // with 0.
                    write: {
                        if (index != length)
                        {
                            for (; index < length; index++)
                            {
                                char current = text.charAt(index);
                                if (current < '\u0080' && position < limit)
                                {
                                    UnsafeMemory.putByte(bytes, position, (byte) current);
                                    position += 1L;
                                } else if (current < '\u0800' && position <= limit - 2L)
                                {
                                    long secondPosition = position + 1L;
                                    UnsafeMemory.putByte(bytes, position, (byte) (current >>> 6 | 0x3c0));
                                    position += 2L;
                                    UnsafeMemory.putByte(bytes, secondPosition, (byte) (current & 0x3f | 0x80));
                                } else
                                {
                                    // Uses the same branch order and byte layouts as mode 0, but
                                    // writes through UnsafeMemory.putByte.
                                    if (current >= '\ud800' && '\udfff' >= current || position > limit - 3L)
                                    {
                                        if (position <= limit - 4L)
                                        {
                                            int nextIndex = index + 1;
                                            if (nextIndex != length)
                                            {
                                                char low = text.charAt(nextIndex);
                                                if (Character.isSurrogatePair(current, low))
                                                {
                                                    int codePoint = Character.toCodePoint(current, low);
                                                    UnsafeMemory.putByte(bytes, position, (byte) (codePoint >>> 18 | 0xf0));
                                                    UnsafeMemory.putByte(bytes, position + 1L, (byte) (codePoint >>> 12 & 0x3f | 0x80));
                                                    long lastPosition = position + 3L;
                                                    UnsafeMemory.putByte(bytes, position + 2L, (byte) (codePoint >>> 6 & 0x3f | 0x80));
                                                    position += 4L;
                                                    UnsafeMemory.putByte(bytes, lastPosition, (byte) (codePoint & 0x3f | 0x80));
                                                    index = nextIndex;
                                                    continue;
                                                }
                                                index = nextIndex;
                                            }
                                            throw new UnpairedSurrogateException(--index, length);
                                        }
                                        if ('\ud800' <= current && current <= '\udfff')
                                        {
                                            int nextIndex = index + 1;
                                            if (nextIndex == length || !Character.isSurrogatePair(current, text.charAt(nextIndex)))
                                            {
                                                throw new UnpairedSurrogateException(index, length);
                                            }
                                        }
                                        ErrorReporter.writeFailedAtOffset(current, position);
                                        break write;
                                    }
                                    UnsafeMemory.putByte(bytes, position, (byte) (current >>> 12 | 0x1e0));
                                    long lastPosition = position + 2L;
                                    UnsafeMemory.putByte(bytes, position + 1L, (byte) (current >>> 6 & 0x3f | 0x80));
                                    position += 3L;
                                    UnsafeMemory.putByte(bytes, lastPosition, (byte) (current & 0x3f | 0x80));
                                }
                            }
                        }
                        return (int) position;
                    }
                } else
                {
                    length--;
                    ErrorReporter.writeFailedAtEnd(text.charAt(length), offset + capacity);
                }
                return 0;
            }
        }
    }
}
