/*
 * Adapts a platform android.net.http.BidirectionalStream to Cronet's
 * ExperimentalBidirectionalStream by passing cancel, flush, isDone, read, start and write straight
 * to the wrapped stream. The listener, URL and header collection given at construction are kept
 * only so notifyEvent can hand them, together with a state, status and optional exception, to
 * StreamEventReporter.
 */
package unnamed;

import android.net.http.BidirectionalStream;

import java.nio.ByteBuffer;
import java.util.Collection;

import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalBidirectionalStream;

public final class ExperimentalStreamAdapter extends ExperimentalBidirectionalStream {
    public final BidirectionalStream delegate;
    public final RequestListener listener;
    public final String url;
    public final Collection metadata;

    public ExperimentalStreamAdapter(BidirectionalStream bidirectionalStream, RequestListener requestListener, String url, Collection httpHeaders) {
        this.delegate = bidirectionalStream;
        this.listener = requestListener;
        this.url = url;
        this.metadata = httpHeaders;
    }

    /**
     * Passes null as the fourth reporter argument; the listener, URL and headers are the ones
     * fixed at construction.
     */
    public final void notifyEvent(int newState, StreamStatus status, CronetException cronetException) {
        StreamEventReporter.report(this.listener, this.url, this.metadata, null, newState, status, cronetException);
    }

    @Override
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final void flush() {
        this.delegate.flush();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final void read(ByteBuffer byteBuffer) {
        this.delegate.read(byteBuffer);
    }

    @Override
    public final void start() {
        this.delegate.start();
    }

    @Override
    public final void write(ByteBuffer byteBuffer, boolean endOfStream) {
        // endOfStream is forwarded unchanged, so the wrapped stream decides when to close its
        // write side.
        this.delegate.write(byteBuffer, endOfStream);
    }
}
