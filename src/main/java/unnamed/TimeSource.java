package unnamed;

/**
 * Time values use the source's own timebase. getTimeUs converts them to microseconds.
 */
public interface TimeSource extends PositionIndex {
    int getRate();

    long getEndPosition();

    /**
     * Returns the specified time in the source's timebase converted to microseconds.
     */
    long getTimeUs(long timestampInSourceTimebase);
}
