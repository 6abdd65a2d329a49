/*
 * SeekMap backed by two parallel arrays, where entry k pairs timestampsUs[k] with byteOffsets[k].
 * Time-to-seek and byte-to-time lookups both run a floor binary search over one array and read the
 * matching entry of the other. Duration, data size and key frame count are returned as passed in,
 * and the map always reports itself seekable.
 */
package unnamed;

public final class SeekTable implements SeekMap {

    /**
     * Must be ascending and as long as byteOffsets, since indexes found in one array are read from
     * the other.
     */
    public final long[] timestampsUs;

    public final long[] byteOffsets;

    public final long durationUs;

    public final long dataSizeBytes;

    public final int keyFrameCount;

    public SeekTable(long[] timestampsUs, long[] byteOffsets, long durationUs, long dataSizeBytes, int keyFrameCount) {
        this.timestampsUs = timestampsUs;
        this.byteOffsets = byteOffsets;
        this.durationUs = durationUs;
        this.dataSizeBytes = dataSizeBytes;
        this.keyFrameCount = keyFrameCount;
    }

    @Override
    public final long getDataSizeBytes() {
        return this.dataSizeBytes;
    }

    @Override
    public final int getKeyFrameCount() {
        return this.keyFrameCount;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long j) {
        long[] timestamps = this.timestampsUs;
        // Example: timestamps {0, 1000, 2000} and j = 1500 give floor index 1, so the points are
        // (1000, byteOffsets[1]) and (2000, byteOffsets[2]).
        int intervalFloorIndex = SearchUtils.binarySearchFloor(timestamps, j, true);
        long floorTimeUs = timestamps[intervalFloorIndex];
        SeekPoint seekPoint = new SeekPoint(floorTimeUs, this.byteOffsets[intervalFloorIndex]);
        // Pair the floor entry with the next one unless it is an exact hit or the last entry.
        if (floorTimeUs < j && intervalFloorIndex != timestamps.length - 1) {
            int i = intervalFloorIndex + 1;
            return new SeekPoints(seekPoint, new SeekPoint(timestamps[i], this.byteOffsets[i]));
        }
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final long getTimeUs(long j) {
        // Maps a byte position back to the timestamp of the entry at or below it, which needs
        // byteOffsets to be ascending.
        int intervalFloorIndex = SearchUtils.binarySearchFloor(this.byteOffsets, j, true);
        return this.timestampsUs[intervalFloorIndex];
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
