/*
 * Bounded view over another ElementSequence, from start inclusive to end exclusive. It offers
 * drop-style and take-style slices, and iterates through ChainedIterator.
 */
package unnamed;

import java.util.Iterator;

public final class SubList implements ElementSequence, IndexedTypeSource {
    public final ElementSequence source;
    public final int start;
    public final int end;

    @Override
    public final ElementSequence getTypeAt(int start) {
        int endIndex = this.end;
        int startIndex = this.start;
        // Drops the first start elements: with start 2 and end 7 (size 5), getTypeAt(3) gives a
        // SubList over 5 to 7, and any value of 5 or more gives the empty sequence.
        if(start >= endIndex - startIndex) {
            return EmptySequence.INSTANCE;
        }

        return new SubList(this.source, startIndex + start, endIndex);
    }

    @Override
    public final ElementSequence getUpperBoundAt(int end) {
        int endIndex = this.end;
        int startIndex = this.start;
        // Keeps the first end elements: with start 2 and end 7, getUpperBoundAt(2) gives 2 to 4,
        // and any value of 5 or more returns this view unchanged.
        if(end >= endIndex - startIndex) {
            return this;
        }

        return new SubList(this.source, startIndex, end + startIndex);

    }

    @Override
    public final Iterator iterator() {
        return new ChainedIterator(this);
    }

    public SubList(ElementSequence core, int startIndex, int endIndex) {
        // A null source fails here with NullPointerException.
        core.getClass();

        this.source = core;
        this.start = startIndex;
        this.end = endIndex;

        if(startIndex < 0) {
            BadgePermissionResultStep.illegalArgument(AdUtils.concatIntString(startIndex, "startIndex should be non-negative, but is "));
            // Reached only if the helper returns; it then raises NullPointerException.
            throw null;
        }

        if(endIndex < 0) {
            BadgePermissionResultStep.illegalArgument(AdUtils.concatIntString(endIndex, "endIndex should be non-negative, but is "));
            throw null;
        }

        // Equal indices are allowed and give an empty view.
        if(endIndex < startIndex) {
            BadgePermissionResultStep.illegalArgument(StringFormatter.joinInts(endIndex, startIndex, "endIndex should be not less than startIndex, but was ", " < "));
            throw null;
        }
    }
}
