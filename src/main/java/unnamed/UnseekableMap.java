/*
 * A seek map that reports no timing: every position maps to time 0, and the data end is -1.
 */
package unnamed;

public final class UnseekableMap extends BaseSeekMap implements Seeker {
    @Override
    public final int getAverageBitrate() {
        // Returns a fixed value rather than a measured rate.
        return -2147483647;
    }

    @Override
    public final long getTimeUs(long j) {
        return 0;
    }

    public UnseekableMap(long j) {
        super(j);
    }

    @Override
    public final long getDataEndPosition() {
        return -1;
    }
}
