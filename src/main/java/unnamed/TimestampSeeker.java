/*
 * Methods for recording positions and for seeking or skipping input to a time in microseconds.
 */
package unnamed;

public interface TimestampSeeker {
    void recordPosition(int position, long pos);

    void seekToTimeUs(long timeUs);

    boolean skipToTimeUs(ExtractorInput extractorInput, long timeUs);
}
