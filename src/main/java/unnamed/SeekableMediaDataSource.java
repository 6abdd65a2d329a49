/*
 * Exposes a seekable stream as a MediaDataSource. readAt seeks only when the request differs from
 * the tracked position, reads at most what the stream reports as available, and then advances the
 * tracked position. Any IOException or end of stream sets position to -1, which forces a seek on
 * the next read. getSize returns -1.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableMediaDataSource extends MediaDataSource
{
    public long position;
    public final SeekableByteOrderedDataInputStream source;
    
    public SeekableMediaDataSource(final SeekableByteOrderedDataInputStream source) {
        super();
        this.source = source;
    }
    
    public final void close() {
    }
    
    public final long getSize() {
        return -1L;
    }
    
    public final int readAt(final long position, final byte[] array, final int offset, final int size) {
        final InputStream in = this.source.inputStream;
        // A zero-size read returns 0 before any position check or stream access.
        if (size == 0) {
            return 0;
        }
        try {
            if (position < 0L) {
                return -1;
            }
            if (this.position != position) {
                // A request at or beyond the tracked position plus the available count is treated
                // as past the end. For example, position 100 with 50 available returns -1 for a
                // request at 150. After an error, position is -1 and this check is skipped.
                if (this.position >= 0L && position >= this.position + in.available()) {
                    return -1;
                }
                this.source.seek(position);
                this.position = position;
            }
            final SeekableByteOrderedDataInputStream source = this.source;
            int available = size;
            if (size > in.available()) {
                available = in.available();
            }
            final int read = source.read(array, offset, available);
            if (read >= 0) {
                this.position += read;
                return read;
            }
        }
        catch (IOException ex) {}
        this.position = -1L;
        return -1;
    }
}
