/*
 * Validates, decodes and encodes UTF-8 over byte arrays and ByteBuffers, and escapes byte
 * sequences as text. Validation returns 0 for complete, well-formed input and -1 for malformed
 * input. Any other result is a state describing an unfinished trailing sequence, which can be
 * passed back in as the starting state for the next chunk. validateUtf8Buffer chooses the array,
 * direct or get-based path by buffer kind, and subclasses supply the array and direct variants and
 * several encode and decode operations. encodeUtf8ToBuffer writes at absolute indexes and moves
 * the buffer position only once the whole string has been written.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.google.protobuf.InvalidProtocolBufferException;
import java.nio.ByteBuffer;
import java.util.Set;

/**
 * Copies of protobuf (com.google.protobuf.Utf8 and its Processor) internals that R8 merged into unnamed.LauncherHelper, unnamed.Utf8Processor, unnamed.AppHelper, unnamed.UiUtils (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class ProtobufUtf8 {

    /**
     * Continues validation from a saved state over the bytes from index up to limit, reading only
     * through ByteBuffer.get and getLong. A nonzero state first finishes the pending sequence from
     * the bytes saved in it plus new bytes, and then the rest is scanned. Returns 0, -1, or a new
     * pending state if the input stops mid-character.
     */
    public static int validateUtf8Partial(int state, int index, int limit, ByteBuffer byteBuffer) {
        if (state != 0) {
            // With nothing new to read, the pending sequence is still unfinished, so the state is
            // handed back unchanged.
            if (index >= limit) {
                return state;
            }
            // The low byte of the state is the lead byte of the unfinished character, and its
            // range picks the sequence length: below -32 (0xE0) means two bytes, below -16 (0xF0)
            // three, otherwise four.
            byte byte1 = (byte) state;
            if (byte1 < -32) {
                // Leads 0xC0 and 0xC1 (-64, -63) could only encode ASCII values in two bytes,
                // which UTF-8 forbids as overlong.
                if (byte1 < -62) {
                    return -1;
                }
                int next = index + 1;
                // Continuation bytes are 0x80..0xBF, which is -128..-65 as signed bytes, so
                // anything above -65 makes the sequence malformed.
                if (byteBuffer.get(index) > -65) {
                    return -1;
                }
                index = next;
            } else if (byte1 < -16) {
                // The second byte is stored complemented in bits 8..15. When only the
                // sign-extended lead byte was saved those bits are all ones, so the complement is
                // 0 and the byte is read from the buffer instead.
                byte byte2 = (byte) ~(state >> 8);
                int next;
                if (byte2 == 0) {
                    next = index + 1;
                    byte2 = byteBuffer.get(index);
                    if (next >= limit) {
                        // The lead and second bytes are known but the input ends, so they are
                        // packed into a new pending state for the next call.
                        return Utf8Utils.decodeTwoBytes(byte1, byte2);
                    }
                } else {
                    next = index;
                }
                // Besides being a continuation byte, the second byte must be at least 0xA0 (-96)
                // after 0xE0 to avoid an overlong form, and below 0xA0 after 0xED so the result is
                // not a surrogate U+D800..U+DFFF.
                if (byte2 > -65 || byte1 == -32 && byte2 < -96 || byte1 == -19 && byte2 >= -96) {
                    return -1;
                }
                index = next + 1;
                if (byteBuffer.get(next) > -65) {
                    return -1;
                }
            } else {
                int byte2 = (byte) ~(state >> 8);
                int next;
                byte byte3;
                if (byte2 == 0) {
                    next = index + 1;
                    byte2 = byteBuffer.get(index);
                    if (next >= limit) {
                        return Utf8Utils.decodeTwoBytes(byte1, byte2);
                    }
                    byte3 = 0;
                } else {
                    // A third byte, when present, is kept uncomplemented in bits 16..23, so zero
                    // there means it has not arrived yet.
                    byte3 = (byte) (state >> 16);
                    next = index;
                }
                if (byte3 == 0) {
                    int afterThird = next + 1;
                    byte3 = byteBuffer.get(next);
                    if (afterThird >= limit) {
                        return Utf8Utils.decodeThreeBytes(byte1, byte2, byte3);
                    }
                    next = afterThird;
                }
                if (byte2 > -65) {
                    return -1;
                }
                // Adding 112 maps a second byte of 0x90 to 0, and the sum with lead<<28 has bits
                // 30..31 clear only for legal pairs. Lead 0xF0 (-16) makes lead<<28 zero: 0x90
                // gives 0 and passes, while 0x80 gives -16 and fails as overlong. Lead 0xF4 gives
                // 0x40000000: 0x8F gives 0x3FFFFFFF and passes, while 0x90 shifts to 1 and fails
                // as beyond U+10FFFF.
                byte2 += 112;
                if (byte2 + (byte1 << 28) >> 30 != 0 || byte3 > -65) {
                    return -1;
                }
                index = next + 1;
                if (byteBuffer.get(next) > -65) {
                    return -1;
                }
            }
        }
        Utf8Processor processor = Utf8Utils.processor;
        // The word loop stops seven bytes before limit so each getLong reads eight bytes below
        // limit, and a word is all ASCII when the 0x8080808080808080 mask finds no top bit set.
        int asciiLimit = limit - 7;
        int asciiEnd;
        // Skip eight ASCII bytes at a time.
        for (asciiEnd = index; asciiEnd < asciiLimit && (byteBuffer.getLong(asciiEnd) & 0x8080808080808080L) == 0L; asciiEnd += 8) {}
        // Scanning resumes at asciiEnd, the first word holding a non-ASCII byte or the short tail,
        // and goes on one character at a time.
        int current = asciiEnd - index + index;
        while (current < limit) {
            int next = current + 1;
            byte first = byteBuffer.get(current);
            // Negative bytes start multibyte sequences, while non-negative ones are ASCII and
            // advance by one.
            if (first < 0) {
                if (first < -32) {
                    if (next >= limit) {
                        // A two-byte lead as the very last byte is itself the pending state:
                        // sign-extended, it later reads back as "second byte absent".
                        return first;
                    }
                    if (first >= -62 && byteBuffer.get(next) <= -65) {
                        current += 2;
                        continue;
                    }
                    return -1;
                }
                if (first < -16) {
                    // Fewer than three bytes remain from current, so partialFromBuffer packs the
                    // bytes that are present into a pending state.
                    if (next >= limit - 1) {
                        return Utf8Utils.partialFromBuffer(first, next, limit - next, byteBuffer);
                    }
                    byte second = byteBuffer.get(next);
                    if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)
                            && byteBuffer.get(current + 2) <= -65) {
                        current += 3;
                        continue;
                    }
                    return -1;
                }
                // A four-byte lead with fewer than four bytes left is likewise packed as a pending
                // state.
                if (next >= limit - 2) {
                    return Utf8Utils.partialFromBuffer(first, next, limit - next, byteBuffer);
                }
                int thirdIndex = current + 2;
                int second = byteBuffer.get(next);
                if (second > -65) {
                    return -1;
                }
                // The same range check as in the resumed four-byte case, rejecting overlong forms
                // and values past U+10FFFF.
                second += 112;
                if (second + (first << 28) >> 30 != 0) {
                    return -1;
                }
                int fourthIndex = current + 3;
                if (byteBuffer.get(thirdIndex) > -65) {
                    return -1;
                }
                current += 4;
                if (byteBuffer.get(fourthIndex) > -65) {
                    return -1;
                }
            } else {
                current = next;
            }
        }
        // Reaching limit exactly on a character boundary means the input is complete and
        // well-formed.
        return 0;
    }

    public ProtobufUtf8() {
    }

    /**
     * The cast to the type parameter is erased at runtime, so any Throwable, checked or not, is
     * thrown from a method that declares only T.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public abstract void collectFields(FieldSource fieldSource, Set set);

    public abstract String decodeArrayUtf8(int index, int size, byte[] bytes) throws InvalidProtocolBufferException;

    public abstract String decodeBufferUtf8(ByteBuffer byteBuffer, int index, int size) throws InvalidProtocolBufferException;

    public abstract int encodeToArray(String text, byte[] bytes, int offset, int length);

    public abstract void encodeToBuffer(String text, ByteBuffer byteBuffer);

    public abstract int encodedSizeOf(FieldSource fieldSource);

    /**
     * Starting from state 0 means no sequence is pending. Only a result of 0 counts as valid, so
     * input ending mid-character is rejected along with malformed bytes.
     */
    public boolean isValidUtf8Array(int index, int limit, byte[] bytes) {
        return validateUtf8ArrayPartial(0, index, limit, bytes) == 0;
    }

    /**
     * Heap buffers are checked over their backing array, with index and limit shifted by
     * arrayOffset so that buffer indexes map to array indexes. Direct buffers take the subclass's
     * direct path, and any other buffer uses the static get-based scan.
     */
    public int validateUtf8Buffer(int state, int index, int limit, ByteBuffer byteBuffer) {
        if (byteBuffer.hasArray()) {
            int arrayOffset = byteBuffer.arrayOffset();
            return validateUtf8ArrayPartial(state, index + arrayOffset, arrayOffset + limit, byteBuffer.array());
        }
        if (byteBuffer.isDirect()) {
            return validateUtf8DirectPartial(state, index, limit, byteBuffer);
        }
        return validateUtf8Partial(state, index, limit, byteBuffer);
    }

    public abstract int validateUtf8ArrayPartial(int state, int index, int limit, byte[] bytes);

    public abstract int validateUtf8DirectPartial(int state, int index, int limit, ByteBuffer byteBuffer);

    /**
     * Decodes size bytes from absolute index without moving the buffer's position. The bounds test
     * ORs index, size and the room left after them, so it rejects the call if any of the three is
     * negative: index 8 and size 4 with limit 10 leave room -2.
     */
    public static String decodeUtf8(@NonNull ByteBuffer byteBuffer, int index, int size) throws InvalidProtocolBufferException {
        if ((index | size | (byteBuffer.limit() - index) - size) >= 0) {
            int limit = index + size;
            // One byte never yields more than one char, and four bytes yield a surrogate pair of
            // two, so size chars always suffice.
            char[] chars = new char[size];
            int charCount = 0;
            // Fast path for a leading run of ASCII bytes.
            while (index < limit) {
                byte ascii = byteBuffer.get(index);
                if (ascii < 0) {
                    break;
                }
                index++;
                chars[charCount] = (char) ascii;
                charCount++;
            }
            // After the leading run, each pass decodes one sequence chosen by its lead byte, or a
            // further ASCII run.
            while (index < limit) {
                int next = index + 1;
                byte byte1 = byteBuffer.get(index);
                if (byte1 >= 0) {
                    int out = charCount + 1;
                    chars[charCount] = (char) byte1;
                    // ASCII runs inside the text are copied in this tight inner loop rather than
                    // taking one outer pass per byte.
                    while (next < limit) {
                        byte ascii = byteBuffer.get(next);
                        if (ascii < 0) {
                            break;
                        }
                        next++;
                        chars[out] = (char) ascii;
                        out++;
                    }
                    charCount = out;
                    index = next;
                } else if (byte1 < -32) {
                    // This method checks only that enough bytes remain before the limit and throws
                    // invalidUtf8 otherwise. The continuation bytes go straight to the
                    // NetworkUtils append helpers.
                    if (next < limit) {
                        index += 2;
                        NetworkUtils.appendTwoByte(byte1, byteBuffer.get(next), chars, charCount);
                        charCount++;
                    } else {
                        throw InvalidProtocolBufferException.invalidUtf8();
                    }
                } else if (byte1 < -16) {
                    if (next < limit - 1) {
                        int thirdIndex = index + 2;
                        byte byte2 = byteBuffer.get(next);
                        index += 3;
                        NetworkUtils.appendThreeByte(byte1, byte2, byteBuffer.get(thirdIndex), chars, charCount);
                        charCount++;
                    } else {
                        throw InvalidProtocolBufferException.invalidUtf8();
                    }
                } else if (next < limit - 2) {
                    byte byte2 = byteBuffer.get(next);
                    int fourthIndex = index + 3;
                    byte byte3 = byteBuffer.get(index + 2);
                    index += 4;
                    NetworkUtils.appendFourByte(byte1, byte2, byte3, byteBuffer.get(fourthIndex), chars, charCount);
                    // A four-byte sequence is a supplementary code point, so it is stored as two
                    // chars.
                    charCount += 2;
                } else {
                    throw InvalidProtocolBufferException.invalidUtf8();
                }
            }
            // Only the first charCount slots are filled, since multibyte input produces fewer
            // chars than bytes.
            return new String(chars, 0, charCount);
        }
        // Bad bounds are passed to ArgumentErrors.reportError with the buffer limit, the index and
        // the size. If that call returns, the method returns null.
        ArgumentErrors.reportError("buffer limit=%d, index=%d, limit=%d", new Object[]{byteBuffer.limit(), index, size});
        return null;
    }

    /**
     * Writes text as UTF-8 from the buffer's current position with absolute puts, and sets the
     * position past the output only after every char is written. An overflowing put raises
     * IndexOutOfBoundsException, which is caught and reported through BufferErrors. An unpaired
     * surrogate throws UnpairedSurrogateError.
     */
    public static void encodeUtf8ToBuffer(String text, ByteBuffer buffer) {
        int length = text.length();
        int position = buffer.position();
        // i counts the chars consumed, and during the ASCII run it also equals the bytes written,
        // so position + i is the target index.
        int i = 0;
        while (true) {
            IndexOutOfBoundsException e;
            if (i < length) {
                try {
                    char ch = text.charAt(i);
                    if (ch < '\u0080') {
                        buffer.put(position + i, (byte) ch);
                        i++;
                        continue;
                    }
                } catch (IndexOutOfBoundsException ex) {
                    e = ex;
                    break;
                }
            }
            try {
                // For an all-ASCII string, the position is set once, just past the last byte.
                if (i == length) {
                    buffer.position(position + i);
                    return;
                }
                // From here position holds the next free absolute index directly, since multibyte
                // chars end the one-to-one count.
                position += i;
            } catch (IndexOutOfBoundsException ex) {
                e = ex;
                break;
            }
            while (true) {
                l3: {
                    int nextPosition;
                    l4: {
                        char ch;
                        byte leadByte;
                        IndexOutOfBoundsException pendingError;
                        l5: {
                            l6: {
                                int lowIndex;
                                l7: {
                                    byte firstByte;
                                    try {
                                        if (i >= length) {
                                            buffer.position(position);
                                            return;
                                        }
                                        ch = text.charAt(i);
                                        if (ch < '\u0080') {
                                            buffer.put(position, (byte) ch);
                                            break l3;
                                        }
                                        // Two-byte form for U+0080..U+07FF: 'é' U+00E9 gives lead
                                        // (0xE9>>>6)|0xC0 = 0xC3 and trail (0xE9&0x3F)|0x80 =
                                        // 0xA9.
                                        if (ch < '\u0800') {
                                            nextPosition = position + 1;
                                            leadByte = (byte) (ch >>> 6 | 0xc0);
                                            break l5;
                                        }
                                        // A surrogate needs the following char to form a pair, so
                                        // a surrogate as the last char goes straight to the
                                        // unpaired-surrogate error.
                                        if (ch >= '\ud800' && '\udfff' >= ch) {
                                            lowIndex = i + 1;
                                            if (lowIndex != length) {
                                                break l7;
                                            }
                                            break l6;
                                        }
                                        // Three-byte form for the other BMP chars: '€' U+20AC
                                        // gives 0xE2, then ((0x20AC>>>6)&0x3F)|0x80 = 0x82, then
                                        // (0x20AC&0x3F)|0x80 = 0xAC.
                                        nextPosition = position + 1;
                                        firstByte = (byte) (ch >>> 12 | 0xe0);
                                    } catch (IndexOutOfBoundsException ex) {
                                        e = ex;
                                        break;
                                    }
                                    byte secondByte;
                                    try {
                                        buffer.put(position, firstByte);
                                        // position jumps to the third slot while nextPosition
                                        // keeps the second, so the two remaining puts fill both.
                                        position += 2;
                                        secondByte = (byte) (ch >>> 6 & 0x3f | 0x80);
                                    } catch (IndexOutOfBoundsException ex) {
                                        pendingError = ex;
                                        break l4;
                                    }
                                    try {
                                        buffer.put(nextPosition, secondByte);
                                        buffer.put(position, (byte) (ch & 0x3f | 0x80));
                                        break l3;
                                    } catch (IndexOutOfBoundsException ex) {
                                        e = ex;
                                        break;
                                    }
                                }
                                l8: {
                                    l9: {
                                        int codePoint;
                                        int secondPosition;
                                        byte firstByte;
                                        IndexOutOfBoundsException surrogateError;
                                        try {
                                            char low = text.charAt(lowIndex);
                                            // Two high surrogates, or a low one first, do not form
                                            // a pair, so i moves to the second char and that index
                                            // is reported in the unpaired-surrogate error.
                                            if (!Character.isSurrogatePair(ch, low)) {
                                                i = lowIndex;
                                                break l6;
                                            }
                                            // Four-byte form: U+1F600 gives 0xF0, 0x9F, 0x98,
                                            // 0x80, from shifts of 18, 12 and 6 bits plus the low
                                            // six bits.
                                            codePoint = Character.toCodePoint(ch, low);
                                            secondPosition = position + 1;
                                            firstByte = (byte) (codePoint >>> 18 | 0xf0);
                                        } catch (IndexOutOfBoundsException ex) {
                                            surrogateError = ex;
                                            break l9;
                                        }
                                        int thirdPosition;
                                        byte secondByte;
                                        try {
                                            buffer.put(position, firstByte);
                                            thirdPosition = position + 2;
                                            secondByte = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                        } catch (IndexOutOfBoundsException ex) {
                                            position = secondPosition;
                                            break l8;
                                        }
                                        byte thirdByte;
                                        try {
                                            buffer.put(secondPosition, secondByte);
                                            position += 3;
                                            thirdByte = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                        } catch (IndexOutOfBoundsException ex) {
                                            i = lowIndex;
                                            position = thirdPosition;
                                            break;
                                        }
                                        try {
                                            buffer.put(thirdPosition, thirdByte);
                                            buffer.put(position, (byte) (codePoint & 0x3f | 0x80));
                                            // Both surrogate chars are consumed here, and the
                                            // shared increment below adds the last step.
                                            i = lowIndex;
                                            break l3;
                                        } catch (IndexOutOfBoundsException ex) {
                                            surrogateError = ex;
                                        }
                                    }
                                }
                                i = lowIndex;
                                break;
                            }
                            try {
                                // The error carries the index of the offending char and the string
                                // length.
                                throw new UnpairedSurrogateError(i, length);
                            } catch (IndexOutOfBoundsException ex) {
                                e = ex;
                                break;
                            }
                        }
                        try {
                            buffer.put(position, leadByte);
                            buffer.put(nextPosition, (byte) (ch & 0x3f | 0x80));
                            position = nextPosition;
                            break l3;
                        } catch (IndexOutOfBoundsException ex) {
                            pendingError = ex;
                        }
                    }
                    position = nextPosition;
                    break;
                }
                try {
                    // Shared advance after any char written in full: move to the next char and the
                    // next free byte.
                    i++;
                    position++;
                } catch (IndexOutOfBoundsException ex) {
                    e = ex;
                    break;
                }
            }
            break;
        }
        // Reached only after a put overflows. The buffer position was never moved, so
        // bufferPosition is still where writing began.
        int bufferPosition = buffer.position();
        // The reported index is the larger of the chars consumed and the bytes past the start plus
        // one, offset by the start position.
        int failedIndex = Math.max(i, position - buffer.position() + 1) + bufferPosition;
        // Passes the char at i, the one being written when space ran out, and failedIndex to
        // BufferErrors.throwIndexOutOfBounds.
        BufferErrors.throwIndexOutOfBounds(text.charAt(i), failedIndex);
    }

    public abstract String decodeProtoMessage(int var1, int var2, byte[] var3) throws InvalidProtocolBufferException;

    public abstract int hashBytes(String var1, byte[] var2, int var3, int var4);

   public static boolean isNotContinuationByte(byte b) {
      return b > -65; // UTF-8 continuation bytes are 0x80..0xBF, i.e. -128..-65 as signed bytes
   }

    /**
     * Renders bytes as C-style escaped text. Quote, apostrophe and backslash get a backslash,
     * seven control bytes get letter escapes, printable ASCII 32..126 is copied, and every other
     * byte becomes a three-digit octal escape.
     */
    public static String escapeBytes(ByteSequence input) {
        // An initial capacity equal to the byte count fits input that needs no escapes, and the
        // builder grows when escapes are added.
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            if (b == 34) {
                builder.append("\\\"");
            } else if (b == 39) {
                builder.append("\\'");
            } else if (b == 92) {
                builder.append("\\\\");
            } else {
                switch (b) {
                    case 7:
                        builder.append("\\a");
                        break;
                    case 8:
                        builder.append("\\b");
                        break;
                    case 9:
                        builder.append("\\t");
                        break;
                    case 10:
                        builder.append("\\n");
                        break;
                    case 11:
                        builder.append("\\v");
                        break;
                    case 12:
                        builder.append("\\f");
                        break;
                    case 13:
                        builder.append("\\r");
                        break;
                    default:
                        if (b >= 32 && b <= 126) {
                            builder.append((char) b);
                            break;
                        }
                        // octal escape
                        builder.append('\\');
                        // The byte is sign-extended to int, but the masks keep only its low eight
                        // bits, so -1 (0xFF) prints as \377 and 0 prints as \000.
                        builder.append((char) ((b >>> 6 & 3) + 48));
                        builder.append((char) ((b >>> 3 & 7) + 48));
                        builder.append((char) ((b & 7) + 48));
                        break;
                }
            }
        }
        return builder.toString();
    }
}
