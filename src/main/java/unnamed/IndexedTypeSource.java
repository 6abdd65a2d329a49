/*
 * Sequence that also yields, for each index, a type sequence and an upper-bound sequence.
 */
package unnamed;

import kotlin.sequences.Sequence;

public interface IndexedTypeSource extends Sequence {
    Sequence getTypeAt(int index);

    Sequence getUpperBoundAt(int index);
}
