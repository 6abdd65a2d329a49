/*
 * Declares a drawing surface backed by a buffer whose size is packed as two floats in one long.
 * Default helpers derive the size and center from that buffer and route scaling and image drawing
 * through the abstract methods.
 */
package unnamed;

public interface PaintLayer extends Density {
    CatalogTask getBuffer();

    void drawImage(long imageBitmap, long dstOffset, long v, CornerTreatment2 style, int colorMask);

    void drawText(PathProvider text, long color, CornerTreatment2 style);

    void setUniformScale(long svgInitialWidth, long cacheDurationMs, float defaultTimeoutMs);

    default long getSize() {
        return this.getBuffer().getPackedSize();
    }

    default long getCenter() {
        return ViewUtils.centerOf(this.getBuffer().getPackedSize());
    }

    static void scaleAroundCenter(PaintLayer $this, long resourceId, float zoomLevel) {
        $this.setUniformScale(resourceId, $this.getCenter(), zoomLevel);
    }

    static void drawWithOffset(PaintLayer $this, long resourceId, long parentId, int visibility) {
        long offset = parentId;
        if ((visibility & 4) != 0) {
            // Both values are two floats packed into a long
            long size = $this.getSize();
            // Subtracting the components unpacked from 0L takes away 0. A size of width 200 and
            // height 100 therefore repacks into an offset equal to the size itself.
            float width = Float.intBitsToFloat((int) (size >> 32)) - Float.intBitsToFloat((int) (0L >> 32));
            float height = Float.intBitsToFloat((int) (size & 4294967295L)) - Float.intBitsToFloat((int) (0L & 4294967295L));
            offset = Float.floatToRawIntBits(height) & 4294967295L | (long) Float.floatToRawIntBits(width) << 32;
        }
        // Flag 64 selects color mask 3; without it the mask is 0.
        $this.drawImage(resourceId, 0L, offset, DrawStyles.DEFAULT, (visibility & 64) != 0 ? 3 : 0);
    }
}
