/*
 * Ranks a format candidate by two flags. primary is whether AudioSink.isSupported accepts the
 * format-support value, with false as its second argument. isDefault is bit 0 of the entry's
 * flags. compareTo compares primary first and looks at isDefault only on a tie.
 */
package unnamed;

public final class CandidateRanking implements Comparable {
    public final boolean isDefault;
    public final boolean primary;

    public CandidateRanking(FormatEntry entry, int formatSupport) {
        boolean z = false;
        if ((entry.flags & 1) != 0) {
            z = true;
        }
        this.isDefault = z;
        this.primary = AudioSink.isSupported(formatSupport, false);
    }

    @Override
    public final int compareTo(Object obj) {
        CandidateRanking other = (CandidateRanking) obj;
        boolean primary = this.primary;
        boolean otherPrimary = other.primary;
        return ComparisonResult.EQUAL.thenBoolean(primary, otherPrimary).thenBoolean(this.isDefault, other.isDefault).signum();
    }
}
