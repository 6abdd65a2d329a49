package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.ByteBuffer;

/**
 * Static helpers for UTF-8 encoding and decoding of strings and byte buffers.
 */

public abstract class Utf8Utils {

  // constants for 3-byte encoding
  private static final int MIN_SURROGATE = Character.MIN_SURROGATE;
  private static final int MAX_SURROGATE = Character.MAX_SURROGATE;
  private static final int MIN_SUPPLEMENTARY_CODE_POINT =
      Character.MIN_SUPPLEMENTARY_CODE_POINT;
  public static final Utf8Processor processor;
  public static int encodedLength(String sequence) {
    int utf16Length = sequence.length();
    int utf8Length = utf16Length;
    int i = 0;

    // Skip the ASCII prefix, one byte per char.
    while (i < utf16Length && sequence.charAt(i) < 0x80) {
      i++;
    }

    for (; i < utf16Length; i++) {
      char c = sequence.charAt(i);
      if (c < 0x800) {
        // The shifted value is 1 when c is above 0x7f and 0 otherwise. For c = 0xE9, 0x7f - 0xE9
        // is negative, giving 1, so the char takes 2 bytes in total.
        utf8Length += (0x7f - c) >>> 31; // branch free!
      } else {
        utf8Length += encodedLengthGeneral(sequence, i);
        break;
      }
    }

    // The total can wrap past the int range and become smaller than the char count. Adding 2^32
    // recovers the real length for the message.
    if (utf8Length >= utf16Length) {
      return utf8Length;
    }
    // The length wrapped around past the int range.
    ErrorUtils.fail(utf8Length + 4294967296L, "UTF-8 length does not fit in int: ");
    return 0;
  }

  /**
   * Packs the leading byte and the available trailing bytes of an incomplete sequence read from a
   * buffer, or returns -1 if they are malformed.
   */
  public static int partialFromBuffer(int bufferIdx, int prefix, int suffixBytes, ByteBuffer buffer) {
    switch (suffixBytes) {
      case 0:
        { // no trailing bytes
          // A lead byte above -12 (0xF4), including every non-negative byte, is rejected.
          return bufferIdx > -12 ? -1 : bufferIdx;
        }
      case 1:
        { // one trailing byte
          return decodeTwoBytes(bufferIdx, buffer.get(prefix));
        }
      case 2:
        { // two trailing bytes
          return decodeThreeBytes(bufferIdx, buffer.get(prefix), buffer.get(prefix + 1));
        }
      default:
        FailureThrower.logError();
        return 0;
    }
  }

  /**
   * Packs the leading byte and the available trailing bytes of an incomplete sequence read from an
   * array, or returns -1 if they are malformed.
   */
  public static int partialFromArray(
      int index,
      int limit,
      byte[] bytes) {
    // index points just past the lead byte, so limit - index is the number of trailing bytes
    // available.
    byte last = bytes[index - 1];
    switch (limit - index) {
      case 0:
        // Only the leading byte.
        return last > -12 ? -1 : last;
      case 1:
        // One trailing byte.
        return decodeTwoBytes(last, bytes[index]);
      case 2:
        // Two trailing bytes.
        return decodeThreeBytes(last, bytes[index], bytes[index + 1]);
      default:
        FailureThrower.logError();
        return 0;
    }
  }
  public static int decodeThreeBytes(int byte1, int byte2, int byte3) {
    // Trailing bytes must be at most -65, which as signed bytes means 0x80 to 0xBF. The lead byte
    // lands at shift 0 and the trailing bytes at shifts 8 and 16.
    if (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) {
      return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    }
    return -1;
  }
  public static int decodeTwoBytes(int byte1, int byte2) {
    if (byte1 <= -12 && byte2 <= -65) {
      return byte1 ^ (byte2 << 8);
    }
    return -1;
  }

    static {
        // The processor that uses direct memory access is chosen only off Android, and only when
        // both buffer and array access are supported.
        processor = MemoryAccess.bufferAccessSupported && MemoryAccess.arrayAccessSupported && !Platform.isAndroid() ? new com.google.protobuf.i2() : new SafeProcessor();
    }

  /**
   * Encodes the given string into the target {@link ByteBuffer} using UTF-8 encoding.
   *
   * @param in the source string to be encoded.
   * @param out the target buffer to receive the encoded bytes.
   */
  public static void encodeUtf8(String in, ByteBuffer out) {
    if (out.hasArray()) {
      int arrayOffset = out.arrayOffset();
      // encodeArray takes and returns absolute array indexes, so the offset is removed again
      // before the position is set.
      out.position(processor.encodeArray(in, out.array(), out.position() + arrayOffset, out.remaining()) - arrayOffset);
      return;
    }
    if (out.isDirect()) {
      processor.encodeDirect(in, out);
      return;
    }
    Utf8Processor.encodeDefault(in, out);
  }

    public static String decodeUtf8(ByteBuffer buffer, int index, int size) throws InvalidProtocolBufferException {
        if (buffer.hasArray()) {
            // index is relative to the start of the buffer, not its position, and the position is
            // left unchanged.
            return processor.decodeArray(buffer.arrayOffset() + index, size, buffer.array());
        }
        if (buffer.isDirect()) {
            return processor.decodeDirect(buffer, index, size);
        }
        return Utf8Processor.decodeDefault(buffer, index, size);
    }

    private static int encodedLengthGeneral(String inSequence, int start) {
        int utf16Length = inSequence.length();
        int utf8Length = 0;
        for (int i = start; i < utf16Length; i++) {
            char c = inSequence.charAt(i);
            if (c < 0x800) {
                utf8Length += (0x7f - c) >>> 31; // branch free!
            } else {
                // Each char at or above 0x800 adds 2 to its counted 1, giving 3 bytes. A valid
                // surrogate pair counts 2 + 1 + 1 = 4 bytes because i skips the low surrogate. A
                // lone surrogate throws.
                utf8Length += 2;
                if (MIN_SURROGATE <= c && c <= MAX_SURROGATE) {
                    // Check that we have a well-formed surrogate pair.
                    int cp = Character.codePointAt(inSequence, i);
                    if (cp < MIN_SUPPLEMENTARY_CODE_POINT) {
                        throw new UnpairedSurrogateException(i, utf16Length);
                    }
                    i++;
                }
            }
        }
        return utf8Length;
    }

}
