/*
 * Feeds a file to Cronet as an upload body, reading from a FileChannel obtained from a
 * FileChannelProvider. The channel is opened on first use by getLength, read or rewind, and all
 * three share it. They therefore share one file position.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class FileUploadDataProvider extends UploadDataProvider {
    /**
     * Volatile so that the unlocked first null check in getChannel sees a channel published by
     * another thread.
     */
    public volatile FileChannel channel;
    public final Object lock = new Object();
    public final FileChannelProvider source;

    public FileUploadDataProvider(FileChannelProvider source) {
        this.source = source;
    }

    @Override
    public final void close() throws IOException {
        // Closing before any use does nothing, since no channel has been opened.
        AbstractInterruptibleChannel channel = this.channel;
        if (channel != null) {
            channel.close();
        }
    }

    // Opens the channel lazily, at most once
    public final FileChannel getChannel() throws IOException {
        if (this.channel == null) {
            synchronized (this.lock) {
                if (this.channel == null) {
                    this.channel = this.source.openChannel();
                }
            }
        }
        return this.channel;
    }

    @Override
    public final long getLength() throws IOException {
        return getChannel().size();
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer.hasRemaining()) {
            FileChannel channel = getChannel();
            int bytesRead = 0;
            // Reads until some bytes arrive or the end of the file is reached
            while (bytesRead == 0) {
                int read = channel.read(byteBuffer);
                if (read == -1) {
                    break;
                }
                bytesRead += read;
            }
            // Reports success with finalChunk false, which is what Cronet expects when getLength
            // gives a fixed length.
            uploadDataSink.onReadSucceeded(false);
            return;
        }
        FailureThrower.reportError("Cronet passed a buffer with no bytes remaining");
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        // Moving the shared channel back to position 0 lets the whole file be sent again.
        getChannel().position(0);
        uploadDataSink.onRewindSucceeded();
    }
}
