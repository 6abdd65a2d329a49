/*
 * Wraps another DataSource, forwards every call to it and adds the length of each successful read
 * to bytesRead. open records the requested URI, opens upstream, then replaces that URI with the
 * one upstream reports.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.cache.CacheDataSink$CacheDataSinkException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * A {@link DataSource} that keeps tracks of the bytes read from upstream.
 */
public final class ByteCountingDataSource implements DataSource {
    public final DataSource upstream;
    public Uri uri;
    /**
     * Running total over the object's whole life; neither open nor close resets it.
     */
    public long bytesRead;

    public ByteCountingDataSource(DataSource upstream) {
        this.upstream = Objects.requireNonNull(upstream);
        uri = Uri.EMPTY;
        Map responseHeaders = Collections.EMPTY_MAP;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        // A null listener fails here, before anything reaches upstream.
        Objects.requireNonNull(transferListener);
        upstream.addTransferListener(transferListener);
    }

    @Override
    public final long open(DataSpec dataSpec) throws ParserException, DataSourceException,
            CacheDataSink$CacheDataSinkException, UnsupportedEncodingException {
        uri = dataSpec.uri;
        Map responseHeaders = Collections.EMPTY_MAP;
        long availableBytes = upstream.open(dataSpec);
        // Taken only after upstream.open succeeds; requireNonNull throws if upstream reports no
        // URI.
        uri = Objects.requireNonNull(upstream.getUri());
        upstream.getResponseHeaders();
        return availableBytes;
    }

    @Override
    public final int read(byte[] buffer, int offset, int len) {
        int bytesRead = upstream.read(buffer, offset, len);
        // -1 marks end of input; counting it would subtract one from the total, e.g. reads of 4096
        // then -1 would give 4095.
        if (bytesRead != -1) {
            this.bytesRead += bytesRead;
        }
        return bytesRead;
    }

    @Override
    public final Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public final Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public final void close() {
        upstream.close();
    }

}
