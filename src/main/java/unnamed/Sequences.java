/*
 * Derived sequences are built without copying. getTypeAt and getUpperBoundAt combine a new count
 * with the stored one and return another Sequences, a SubList or EmptySequence. Iteration goes
 * through SliceIterator in a mode-specific form. Both modes reject a negative count in the
 * constructor, so a constructed instance never has a negative offset.
 */
package unnamed;

import java.util.Iterator;

/**
 * A sequence that skips (mode 0) or keeps at most (mode 1) the first {@code offset} elements of another sequence.
 */
public final class Sequences implements ElementSequence, IndexedTypeSource {
    public final int mode;
    public final ElementSequence source;
    public final int offset;

    public Sequences(ElementSequence source, int offset, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.source = source;
                this.offset = offset;

                if (offset < 0) {
                    CoreSupport.invalidArgument(offset, "count must be non-negative, but was ");
                    // If invalidArgument returns, throw null raises NullPointerException, so
                    // construction never completes with a negative count.
                    throw null;
                }
                return;
            default:
                // Null check on source in mode 0 only; mode 1 stores source without checking it.
                source.getClass();
                this.source = source;
                this.offset = offset;

                if (offset < 0) {
                    CoreSupport.invalidArgument(offset, "count must be non-negative, but was ");
                    throw null;
                }
                return;
        }
    }

    @Override
    public final ElementSequence getTypeAt(int n) {
        int mode = this.mode;
        ElementSequence src = this.source;
        int rem = this.offset;

        switch (mode) {
            case 0:
                // Dropping n more from a sequence that already drops rem merges into one drop of
                // rem + n; for example, rem 3 and n 2 give Sequences(src, 5, 0).
                int target = rem + n;
                // On overflow, wrap this sequence instead of merging the counts.
                if (target < 0) return new Sequences(this, n, 0);
                return new Sequences(src, target, 0);
            default:
                // Mode 1: when n >= rem nothing is left, so EmptySequence is returned; otherwise,
                // for example, rem 5 and n 2 give SubList(src, 2, 5).
                if (n >= rem) return EmptySequence.INSTANCE;
                return new SubList(src, n, rem);
        }
    }

    @Override
    public final ElementSequence getUpperBoundAt(int i) {
        int mode = this.mode;
        ElementSequence src = this.source;
        int rem = this.offset;

        switch (mode) {
            case 0:
                int target = rem + i;
                // If rem + i overflows, this sequence is wrapped in a mode 1 sequence of i
                // instead; otherwise rem 3 and i 4 give SubList(src, 3, 7).
                if (target < 0) return new Sequences(this, i, 1);
                return new SubList(src, rem, target);
            default:
                // A smaller i replaces the kept count on the same source, so rem 5 and i 2 give
                // Sequences(src, 2, 1); when i >= rem nothing changes and this is returned.
                if (i < rem) return new Sequences(src, i, 1);
                return this;
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                // The two SliceIterator constructors differ only in the extra byte argument, which
                // selects the form used for mode 1.
                return new SliceIterator(this);
            default:
                return new SliceIterator(this, (byte) 0);
        }
    }
}
