package unnamed;

/**
 * The media3 sample-size-box reader role (SampleSizeReader: fixed sample size, sample count, next
 * sample size) that R8 merged into unnamed.GridCell, moved out verbatim; nothing in the app reads
 * sample tables. Not in the build (README, "Not in the build").
 */
final class GridCellMedia3 {
    public Object target;
    public int pageIndex;
    public int cellY;
    public int spanX;
    public int widgetId;

    @Override
    public final int getFixedSampleSize() {
        return -1;
    }
    
    @Override
    public final int getSampleCount()
    {
        // In the sample-size role, pageIndex holds the sample count.
        return this.pageIndex;
    }

    @Override
    public final int readNextSampleSize() {
        final ByteBuffer2 target = (ByteBuffer2)this.target;
        final int cellY = this.cellY;
        if (cellY == 8) {
            return target.readUnsignedByte();
        }
        if (cellY == 16) {
            return target.readUnsignedShort();
        }
        // 4-bit sizes: two samples share one byte, high nibble first
        if (this.spanX++ % 2 == 0) {
            // A byte 0xA3 yields 10 and then 3.
            return ((this.widgetId = target.readUnsignedByte()) & 0xF0) >> 4;
        }
        return this.widgetId & 0xF;
    }
    
}
