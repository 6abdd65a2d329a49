/*
 * Holds one period's manifest, tag, index, start and end times in microseconds and a flag, and
 * answers ad-group queries. Every query reads the shared AdState.empty rather than any
 * per-instance ad state. set overwrites all six fields at once, and equals and hashCode cover
 * those six fields plus AdState.empty.
 */
package unnamed;

public final class PeriodInfo {

    public Object manifest;

    public Object tag;

    public int index;

    /**
     * Filled from set's offset argument; findFirstIndex only searches offsets before this value
     * unless it holds the -9223372036854775807L constant.
     */
    public long startUs;

    public long endUs;

    public boolean flag;

    static {
        // Runs once at class load, passing 0 through 4 to KeyUtils.register.
        KeyUtils.register(0, 1, 2, 3, 4);
    }

    /**
     * Fields stay null, 0 and false until set is called.
     */
    public PeriodInfo() {
        AdState adState = AdState.empty;
    }

    public final void set(Object id, Object uid, int windowIndex, long offset, long endUs, boolean isPlaceholder) {
        AdState adState = AdState.empty;
        this.manifest = id;
        this.tag = uid;
        this.index = windowIndex;
        this.startUs = offset;
        this.endUs = endUs;
        this.flag = isPlaceholder;
    }

    public final int getAdCount(int adGroupIndex) {
        // The count is whatever nextAdIndex(-1) returns for that group of AdState.empty.
        return AdState.empty.getGroup(adGroupIndex).nextAdIndex(-1);
    }

    public final long getDuration(int adGroupIndex, int adIndexInAdGroup) {
        AdGroupInfo adGroup = AdState.empty.getGroup(adGroupIndex);
        // A group count of -1 returns the constant -9223372036854775807L (Long.MIN_VALUE + 1)
        // without touching durationsUs; otherwise adIndexInAdGroup must be a valid index into
        // durationsUs.
        return (adGroup.count != -1) ? adGroup.durationsUs[adIndexInAdGroup] : -9223372036854775807L;
    }

    public final boolean remove(int adGroupIndex) {
        AdState adState = AdState.empty;
        // checkGroup runs only for the last group index; the result is false either way.
        if (adGroupIndex == adState.groupCount - 1) {
            adState.checkGroup(adGroupIndex);
        }
        return false;
    }

    public final boolean isAdLoaded(int adGroupIndex) {
        AdState.empty.getGroup(adGroupIndex).getClass();
        return false;
    }

    public final int findFirstIndex(long offsetInWindowUs) {
        AdState adState = AdState.empty;
        long startUs = this.startUs;
        int adGroupCount = adState.groupCount;
        // Long.MIN_VALUE, or an offset at or past a set startUs, gives -1 without scanning.
        if (offsetInWindowUs != Long.MIN_VALUE && (startUs == -9223372036854775807L || offsetInWindowUs < startUs)) {
            int adGroupIndex;
            for (adGroupIndex = 0; adGroupIndex < adGroupCount; adGroupIndex++) {
                adState.getGroup(adGroupIndex).getClass();
                adState.getGroup(adGroupIndex).getClass();
                // Groups qualify only for negative offsets: the scan stops at the first group
                // whose count is -1 or whose nextAdIndex(-1) is below its count. Example: offset
                // -5, group 0 with count 2 and nextAdIndex(-1) of 2 is skipped, and group 1 with
                // count -1 returns 1.
                if (0L > offsetInWindowUs) {
                    AdGroupInfo adGroup = adState.getGroup(adGroupIndex);
                    int count = adGroup.count;
                    if (count == -1 || adGroup.nextAdIndex(-1) < count) {
                        break;
                    }
                }
            }
            // adGroupIndex reaches adGroupCount only when no group stopped the scan.
            if (adGroupIndex < adGroupCount) {
                return adGroupIndex;
            }
            return -1;
        }
        return -1;
    }

    public final int findLastIndex(long offsetInWindowUs) {
        AdState adState = AdState.empty;
        int adGroupIndex = adState.groupCount - 1;
        adState.checkGroup(adGroupIndex);
        // Walking back from the last group, a non-negative offset stops at once on the last group;
        // a negative one runs to -1 and yields -1. Long.MIN_VALUE skips the loop, leaving the last
        // group selected.
        for (; adGroupIndex >= 0 && offsetInWindowUs != Long.MIN_VALUE; adGroupIndex--) {
            adState.getGroup(adGroupIndex).getClass();
            if (offsetInWindowUs >= 0L) {
                break;
            }
        }
        if (adGroupIndex >= 0) {
            AdGroupInfo adGroup = adState.getGroup(adGroupIndex);
            int count = adGroup.count;
            if (count != -1) {
                // With a known count the group is returned only if some ad has state 0 or 1; a
                // count of -1 returns the group directly.
                for (int adIndex = 0; adIndex < count; ++adIndex) {
                    int state = adGroup.states[adIndex];
                    if (state == 0 || state == 1) {
                        return adGroupIndex;
                    }
                }
                return -1;
            }
            return adGroupIndex;
        }
        return -1;
    }

    public final long getWindowStart(int adGroupIndex) {
        AdState.empty.getGroup(adGroupIndex).getClass();
        // Touches the group for its index, then always reports 0.
        return 0L;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !PeriodInfo.class.equals(other.getClass())) {
            return false;
        }
        PeriodInfo that = (PeriodInfo) other;
        AdState adState = AdState.empty;
        return CommonUtils.areEqual(manifest, that.manifest)
                && CommonUtils.areEqual(tag, that.tag)
                && index == that.index
                && startUs == that.startUs
                && endUs == that.endUs
                && flag == that.flag
                && adState.equals(adState);
    }

    @Override
    public final int hashCode() {
        // Combines fields with the usual multiply-by-31 scheme; each long is folded to an int by
        // xoring its high and low halves.
        int result = 7;
        result = 31 * result + (manifest == null ? 0 : manifest.hashCode());
        result = 31 * result + (tag == null ? 0 : tag.hashCode());
        result = 31 * result + index;
        result = 31 * result + (int) (startUs ^ (startUs >>> 32));
        result = 31 * result + (int) (endUs ^ (endUs >>> 32));
        result = 31 * result + (flag ? 1 : 0);
        result = 31 * result + AdState.empty.hashCode();
        return result;
    }
}
