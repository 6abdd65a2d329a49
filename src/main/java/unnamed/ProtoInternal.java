/*
 * Holds the UTF-8 charset and a shared empty byte array for the shaded protobuf runtime, with hash
 * and null-logging helpers. The static block also looks up the US-ASCII and ISO-8859-1 charsets,
 * wraps the empty array in a ByteBuffer, and calls k(0) on a b built over it. An
 * InvalidProtocolBufferException from that call becomes an IllegalArgumentException, so class
 * initialization fails.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Charset constants and small helpers for the shaded protobuf runtime.
 */
public abstract class ProtoInternal {

  public static final Charset utf8Charset;
  public static final byte[] emptyBytes;

  static {
    Charset.forName("US-ASCII");
    utf8Charset = Charset.forName("UTF-8");
    Charset.forName("ISO-8859-1");
    emptyBytes = new byte[0];
    ByteBuffer.wrap(emptyBytes);

    com.google.crypto.tink.shaded.protobuf.b codedInputStream = new com.google.crypto.tink.shaded.protobuf.b(emptyBytes,
        0, 0,  false);
    try {
      codedInputStream.k(0);
    } catch (final InvalidProtocolBufferException invalidProtocolBufferException) {
      throw new IllegalArgumentException(invalidProtocolBufferException);
    }
  }

  public static int hashLong(final long field) {
    // Folds the high 32 bits into the low 32 with XOR: 0x100000001 gives 1 ^ 1 = 0.
    return (int) (field ^ field >>> 32);
  }

  public static void checkNotNull(Object field, String logIfNotProvided) {
    // Only logs; a null is not rejected and the caller carries on.
    if (field == null) {
      Logger5.error(logIfNotProvided);
    }
  }
}
