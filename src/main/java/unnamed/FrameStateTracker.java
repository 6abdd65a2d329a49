/*
 * Reports whether a frame's inputs differ from the previous call, remembering the last size,
 * offset and packed padding keys for the next comparison.
 */
package unnamed;

public final class FrameStateTracker {
    public long packedKey;
    public final IntKeyHashTable cache;
    public long lastFrame;
    public long offsetKey;
    public long sizeKey;

    public FrameStateTracker() {
        IntKeyHashTable defaults = FrameStateDefaults.EMPTY;
        this.cache = new IntKeyHashTable();
        lastFrame = -1L;
        offsetKey = 0L;
        sizeKey = 0L;
    }

    public final boolean update(
        long size, long offset, float[] colorFilterMatrix, int padLeft, int padTop
    ) {
        boolean changed = false;

        if (!KeyUtils.isSame(size, sizeKey)) {
            sizeKey = size;
            changed = true;
        }

        if (!KeyUtils.isSame(offset, offsetKey)) {
            offsetKey = offset;
            changed = true;
        }

        // A non-null matrix always counts as a change, since its contents are not compared.
        if (colorFilterMatrix != null) {
            changed = true;
        }

        // pack both ints into one long
        long nextPacked = (((long) padLeft) << 32) | (padTop & 0xFFFFFFFFL);

        // padLeft fills the high 32 bits and padTop the low 32, and the mask stops a negative
        // padTop from sign-extending over padLeft. For example, padLeft 1 and padTop -1 pack to
        // 0x1FFFFFFFF.
        if (nextPacked != this.packedKey) {
            this.packedKey = nextPacked;
            changed = true;
        }

        return changed;
    }
}
