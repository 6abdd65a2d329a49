/*
 * Value object tying a ParagraphIntrinsics to a start and end index, with equality, hashing and a
 * readable string form.
 */
package unnamed;

public final class ParagraphIntrinsicInfo {
    public final ParagraphIntrinsics intrinsics;
    public final int startIndex;
    public final int endIndex;

    public ParagraphIntrinsicInfo(final ParagraphIntrinsics intrinsics, final int startIndex, final int endIndex) {
        this.intrinsics = intrinsics;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final boolean equals(final Object other) {
        // The same object short-circuits to true.
        if (this != other) {
            boolean b = false;
            if (!(other instanceof ParagraphIntrinsicInfo)) {
                return b;
            }
            final ParagraphIntrinsicInfo info = (ParagraphIntrinsicInfo) other;
            // Intrinsics are compared by reference, not with equals, so two distinct intrinsics
            // objects make the infos unequal even if they are alike.
            if (this.intrinsics != info.intrinsics) {
                return b;
            }
            final int startIndex = this.startIndex;
            final int startIndex2 = info.startIndex;
            if (startIndex != startIndex2 || this.endIndex != info.endIndex) {
                return b;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the intrinsics hash times 31 with startIndex through HashUtils.combine and adds
        // endIndex's hash; equal infos share one intrinsics object, so they always hash alike.
        return Integer.hashCode(this.endIndex) + HashUtils.combine(this.startIndex, this.intrinsics.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ParagraphIntrinsicInfo(intrinsics=");
        sb.append(this.intrinsics);
        sb.append(", startIndex=");
        sb.append(this.startIndex);
        sb.append(", endIndex=");
        return StringFormatter.finish(sb, this.endIndex, ")");
    }
}
