/*
 * Keeps a segment index in parallel timestamps and offsets arrays, each starting at 512 slots, and
 * turns a time into one or two seek positions. Times are scaled by durationUs / timeUnit, and that
 * division is done in integer arithmetic before any multiplying.
 */
package unnamed;

public final class SegmentIndex {
    public int currentSize;
    public int bytesRemaining;
    public int startIndex;
    public int indexSize;
    public int segmentCount;
    public final long durationUs;
    public final int timeUnit;
    public final SampleOutput source;
    public final int boxType;
    public final int altBoxType;
    public long[] timestamps;
    public int[] offsets;

    public SegmentIndex(int streamNumber, int kind, long durationUs, int timeUnit, SampleOutput source) {
        // kind must be 1 or 2; kind 1 leaves altBoxType at -1.
        ByteUtils.checkArgument(kind == 1 || kind == 2);
        this.durationUs = durationUs;
        this.timeUnit = timeUnit;
        this.source = source;
        int prefix = kind == 2 ? 1667497984 : 1651965952;
        int tens = (streamNumber / 10) + 48;
        // Two ASCII digits of the stream number in the low two bytes
        int digits = (((streamNumber % 10) + 48) << 8) | tens;
        this.boxType = prefix | digits;
        this.altBoxType = kind == 2 ? digits | 0x62640000 : -1;
        this.timestamps = new long[512];
        this.offsets = new int[512];
    }

    public final SeekPosition getSegment(int index) {
        return new SeekPosition(((this.durationUs / this.timeUnit) * this.offsets[index]), this.timestamps[index]);
    }

    public final SeekPair getSeekPoints(long timeUs) {
        long[] positions;
        int target = (int) (timeUs / (this.durationUs / this.timeUnit));
        int index = Util2.binarySearchFloor(this.offsets, target, true, true);
        // An exact hit returns the same position as both seek points; otherwise the floor entry is
        // paired with the next entry when that index fits in the array.
        if (this.offsets[index] == target) {
            SeekPosition segment = getSegment(index);
            return new SeekPair(segment, segment);
        }
        SeekPosition segment2 = getSegment(index);
        int next = index + 1;
        positions = this.timestamps;
        return next < positions.length ? new SeekPair(segment2, getSegment(next)) : new SeekPair(segment2, segment2);
    }
}
