/*
 * Immutable record pairing a TrackMetadata token with an integer index and a timestamp in
 * nanoseconds.
 */
package unnamed;

public final class IndexedStamp {

    public final TrackMetadata token;
    public final int index;
    public final long timestampNanos;

    public IndexedStamp(TrackMetadata token, int index, long timestampNanos) {
        this.token = token;
        this.index = index;
        this.timestampNanos = timestampNanos;
    }
}
