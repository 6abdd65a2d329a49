/*
 * Extends a BaseOutput built from a TrackOutput with two ByteBuffer2 instances, the second of size
 * 4. It also exposes public mutable flags, width and opacity that nothing here sets.
 */
package unnamed;

public final class OverlayDrawable extends BaseOutput {
    public int opacity;

    public final ByteBuffer2 vertexBuffer;
    public final ByteBuffer2 colorBuffer;
    public boolean mirrored;
    public boolean visible;
    public int width;

    public OverlayDrawable(TrackOutput trackOutput) {
        super(trackOutput);

        this.vertexBuffer = new ByteBuffer2(AnimUtils.INITIAL_DATA);
        this.colorBuffer = new ByteBuffer2(4);

    }
}
