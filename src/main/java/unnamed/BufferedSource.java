/*
 * Declares a buffered reading contract on top of okio's Source and NIO's ReadableByteChannel.
 * Callers can check for or require bytes, peek without consuming, search and compare ranges, and
 * read raw bytes, numbers, strings and lines from the buffer it exposes.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Source;

public interface BufferedSource extends Source, ReadableByteChannel {
    boolean rangeEquals(long j, ByteString byteString);

    long indexOfByteString(long j, ByteString byteString);

    boolean exhausted();

    Buffer getBuffer();

    InputStream inputStream();

    void readTo(Buffer buffer, long byteCount) throws EOFException;

    BufferedSource peek();

    byte readByte();

    byte[] readByteArray();

    byte[] readByteArray(long byteCount);

    ByteString readByteString();

    ByteString readByteString(long byteCount);

    long readDecimalLong();

    /**
     * readFully, readTo and both readUtf8LineStrict overloads are the only methods here that
     * declare EOFException in their signatures.
     */
    void readFully(byte[] bArr) throws EOFException;

    long readHexadecimalUnsignedLong();

    int readInt();

    long readLong();

    short readShort();

    String readString(Charset charset);

    String readUtf8(long byteCount);

    String readUtf8Line();

    String readUtf8LineStrict() throws EOFException;

    String readUtf8LineStrict(long limit) throws EOFException;

    boolean request(long byteCount);

    void require(long byteCount);

    void skip(long byteCount);

    int select(Options options);
}
