/*
 * Compresses the bytes written to it into a gzip stream on the wrapped OutputSink. The constructor
 * writes a fixed header into the buffered sink. write adds each chunk to a running CRC32, then
 * hands it to a DeflaterSink that shares the same Deflater. close finishes deflation and appends
 * the CRC and the uncompressed byte count as a trailer, then releases the Deflater and the sink.
 */
package unnamed;

import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class GzipSink implements Sink {
    public final CRC32 crc;
    public final DeflaterSink deflaterSink;
    public final Deflater deflater;
    public final RealBufferSink sink;
    public boolean closed;

    @Override
    public void close() {
        ByteSink buffer = this.sink.buffer;
        // A second close does nothing, because closed is set even when an error occurred.
        if (!this.closed) {
            Throwable error;
            try {
                DeflaterSink deflaterSink = this.deflaterSink;
                deflaterSink.deflater.finish();
                deflaterSink.deflate(false);
                // The CRC covers every uncompressed byte passed to write, and only its low 32 bits
                // are written.
                int crcValue = (int) this.crc.getValue();
                if (this.sink.closed) {
                    throw new IllegalStateException("closed");
                }
                buffer.writeInt(LauncherUtils.byteSwap32(crcValue));
                this.sink.emitCompleteSegments();
                // Total input bytes consumed by the Deflater, truncated to 32 bits for the
                // trailer.
                int bytesRead = (int) this.deflater.getBytesRead();
                if (this.sink.closed) {
                    throw new IllegalStateException("closed");
                }
                buffer.writeInt(LauncherUtils.byteSwap32(bytesRead));
                this.sink.emitCompleteSegments();
                error = null;
            } catch (Throwable t) {
                error = t;
            }

            // Ending the Deflater and closing the sink still run if writing the trailer failed;
            // only the first error is kept and rethrown.
            try {
                this.deflater.end();
            } catch (Throwable t) {
                if (error == null) {
                    error = t;
                }
            }

            try {
                this.sink.close();
            } catch (Throwable t) {
                if (error == null) {
                    error = t;
                }
            }

            this.closed = true;
            if (error != null) {
                throw sneakyThrow(error);
            }
        }

    }

    @Override
    public void flush() {
        this.deflaterSink.flush();
    }

    @Override
    public Timeout timeout() {
        return this.sink.sink.timeout();
    }

    @Override
    public void write(ByteSink source, long byteCount) {
        source.getClass();
        // A negative byteCount fails, while zero writes nothing and leaves the checksum untouched.
        if (byteCount >= 0L) {
            if (byteCount != 0L) {
                Segment segment = source.head;
                segment.getClass();

                // update the checksum with the bytes about to be written
                long remaining = byteCount;
                while (remaining > 0L) {
                    // Each segment contributes at most its unread bytes, limit - pos. For example,
                    // a byteCount of 10 over segments holding 6 and 8 bytes checksums 6 bytes,
                    // then 4. Segments are only read, so source still holds the bytes for
                    // deflaterSink.
                    int toCopy = (int) Math.min(remaining, segment.limit - segment.pos);
                    this.crc.update(segment.data, segment.pos, toCopy);
                    remaining -= (long) toCopy;
                    segment = segment.next;
                    segment.getClass();
                }

                this.deflaterSink.write(source, byteCount);
            }
        } else {
            BadgePermissionResultStep.fail(StringFormatter.format(byteCount, "byteCount < 0: "));
        }

    }

    public GzipSink(OutputSink sink) {
        this.sink = new RealBufferSink(sink);
        // Level -1 selects the default compression, and nowrap true emits raw deflate data without
        // zlib framing, so this class writes its own header and trailer.
        this.deflater = new Deflater(-1, true);
        this.deflaterSink = new DeflaterSink(this.sink, this.deflater);
        this.crc = new CRC32();
        ByteSink buffer = this.sink.buffer;
        buffer.writeShort(8075);
        buffer.writeByte(8);
        buffer.writeByte(0);
        buffer.writeInt(0);
        buffer.writeByte(0);
        buffer.writeByte(0);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so any Throwable, checked or not, leaves without a
        // throws clause.
        throw (T) thrown;
    }
}
