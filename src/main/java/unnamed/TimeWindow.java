package unnamed;

/**
 * Position and duration in microseconds; both fields stay mutable.
 */
public final class TimeWindow {
    public long positionUs;
    public long durationUs;

    public TimeWindow(long positionUs, long durationUs, int variant) {
        this.positionUs = positionUs;
        this.durationUs = durationUs;
    }

    public TimeWindow() {
        // Sentinel for a value that is not known yet.
        this.positionUs = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
    }

    /**
     * Both fields stay 0 here, unlike the no-argument constructor's unknown marker.
     */
    public TimeWindow(int variant) {
    }
}
