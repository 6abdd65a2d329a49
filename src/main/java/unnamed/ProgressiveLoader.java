/*
 * Loads a progressive media stream from one URI, reopening the source at the last byte position
 * reached until the extractor stops or the load is canceled. Each pass builds a DataSpec at
 * position.value, opens the byte-counting source, initializes the extractor, and reads in a loop
 * gated by loadCondition. After every checkIntervalBytes of input, the gate is closed and the
 * owner's continueLoadingRunnable is posted, so reads pause until the gate is opened again
 * elsewhere. loadCanceled may be set from another thread and is checked between steps.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.Map;

public final class ProgressiveLoader {
    public final Uri uri;
    public final ByteCountingDataSource dataSource;
    public final CatalogTask extractorHolder;
    public final SeekPosition position;
    public final ProgressivePeriod listener;
    public final ProgressivePeriod owner;
    public DataSpec dataSpec;
    public final ListFlag loadCondition;
    public long bytesLoaded;
    public SampleOutput output;
    public boolean firstLoad;
    public boolean dataSourceReady;
    /**
     * volatile, so a cancel made on another thread is seen by the loops without locking.
     */
    public volatile boolean loadCanceled;

    public ProgressiveLoader(ProgressivePeriod owner, final Uri uri, final DataSource dataSource, final CatalogTask extractorHolder, final ProgressivePeriod listener, final ListFlag conditionVariable) {
        this.owner = owner;
        this.uri = uri;
        this.dataSource = new ByteCountingDataSource(dataSource);
        this.extractorHolder = extractorHolder;
        this.listener = listener;
        this.loadCondition = conditionVariable;
        this.position = new SeekPosition(0);
        this.firstLoad = true;
        LoadTaskIds.NEXT_ID.getAndIncrement();
        this.dataSpec = this.buildDataSpec(0L);
    }

    public final DataSpec buildDataSpec(final long n) {
        final Map emptyHeaders = Collections.EMPTY_MAP;
        final String cacheKey = this.owner.cacheKey;
        final Map headers = ProgressivePeriod.ICY_HEADERS;
        final Uri uri = this.uri;
        Checks.checkNotNull(uri, "The uri must be set.");
        // Requests the stream from offset n with length -1 (unbounded), the ICY headers, the
        // owner's cache key and flags 6.
        return new DataSpec(uri, 0L, 1, null, headers, n, -1L, cacheKey, 6);
    }

    public final void load() throws IOException {
        int result = 0;
        while (result == 0 && !this.loadCanceled) {
            try {
                long loadPosition = this.position.value;
                final DataSpec d = this.buildDataSpec(loadPosition);
                this.dataSpec = d;
                long length = this.dataSource.open(d);
                if (this.loadCanceled) {
                    break;
                }
                // -1 means the length is unknown. Otherwise the length becomes an end offset; for
                // example, opening at 1000 with 5000 bytes remaining gives 6000.
                if (length != -1L) {
                    length += loadPosition;
                    final ProgressivePeriod owner = this.owner;
                    owner.handler.post(new PeriodTask(owner, 0));
                }
                this.owner.streamHeaders = StreamHeaders.parse(this.dataSource.upstream.getResponseHeaders());
                DataSource extractorSource = this.dataSource;
                final StreamHeaders headers = this.owner.streamHeaders;
                int interval;
                // When the headers carry an ICY metadata interval, reads go through an
                // IntervalDataSource built with that interval and this loader, and a track output
                // is prepared with the ICY format.
                if (headers != null && (interval = headers.metadataInterval) != -1) {
                    extractorSource = new IntervalDataSource(this.dataSource, interval, this);
                    this.output = this.owner.prepareTrackOutput(new TrackId(0, true));
                    this.output.setFormat(ProgressivePeriod.ICY_FORMAT);
                }
                this.extractorHolder.init(extractorSource, this.uri, this.dataSource.upstream.getResponseHeaders(), loadPosition, length, this.listener);
                // When ICY headers are present, seeking is turned off on an underlying MP3
                // extractor.
                if (this.owner.streamHeaders != null) {
                    final StreamExtractor extractor = (StreamExtractor) this.extractorHolder.extractor;
                    if (extractor != null) {
                        final StreamExtractor underlying = extractor.getUnderlyingExtractor();
                        if (underlying instanceof Mp3StreamExtractor) {
                            ((Mp3StreamExtractor) underlying).seekingDisabled = true;
                        }
                    }
                }
                // Only the first pass seeks the extractor, to the start position and bytesLoaded.
                if (this.firstLoad) {
                    final StreamExtractor extractor = (StreamExtractor) this.extractorHolder.extractor;
                    extractor.seek(loadPosition, this.bytesLoaded);
                    this.firstLoad = false;
                }
                while (result == 0 && !this.loadCanceled) {
                    try {
                        final ListFlag loadCondition = this.loadCondition;
                        synchronized (loadCondition) {
                            // Blocks while the gate is closed. An interrupt comes out as
                            // InterruptedIOException.
                            while (!loadCondition.open) {
                                loadCondition.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException();
                    }
                    final StreamExtractor extractor = (StreamExtractor) this.extractorHolder.extractor;
                    final ExtractorInputSource input = (ExtractorInputSource) this.extractorHolder.extractorInput;
                    // position is passed in so the extractor can set a seek target. A result of 0
                    // keeps reading, and any value other than 0 or 1 ends both loops.
                    result = extractor.read(input, this.position);
                    final long inputPosition = this.extractorHolder.getCurrentInputPosition();
                    // Once input passes checkIntervalBytes beyond loadPosition, the gate closes
                    // and loadPosition moves up, so the next check counts from this point.
                    if (inputPosition > this.owner.checkIntervalBytes + loadPosition) {
                        this.loadCondition.close();
                        final ProgressivePeriod owner = this.owner;
                        owner.handler.post(owner.continueLoadingRunnable);
                        loadPosition = inputPosition;
                    }
                }
            } finally {
                // a result of 1 asks for a seek: the next pass reopens at the updated position
                if (result == 1) {
                    result = 0;
                } else if (this.extractorHolder.getCurrentInputPosition() != -1L) {
                    this.position.value = this.extractorHolder.getCurrentInputPosition();
                }
                final ByteCountingDataSource dataSource = this.dataSource;
                if (dataSource != null) {
                    try {
                        // A failure while closing is swallowed, so it does not replace an
                        // exception from the pass.
                        dataSource.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
    }
}
