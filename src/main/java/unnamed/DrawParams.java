/*
 * A mutable holder for what a draw pass uses: density, layout direction, canvas, and a size stored
 * as a long that is compared and printed through SizeUtils. equals and hashCode both cover all
 * four fields, so an instance used as a hash key must not be changed while stored.
 */
package unnamed;

public final class DrawParams
{
    public long size;
    public DrawCanvas canvas;
    public DensityScope density;
    public LayoutDirection layoutDirection;

    @Override
    public final boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (obj instanceof DrawParams)
            {
                DrawParams drawparams = (DrawParams)obj;
                // layoutDirection is compared by reference. The other three fields go through
                // helper equality checks.
                if (NodeUtils.areEqual(density, drawparams.density) && layoutDirection == drawparams.layoutDirection && NodeUtils.areEqual(canvas, drawparams.canvas) && SizeUtils.sizeEquals(size, drawparams.size))
                {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Combines the fields with the usual multiply-by-31 steps, in the order density,
        // direction, canvas, size. density, layoutDirection and canvas must be non-null here, or
        // the call throws.
        int i = density.hashCode() * 31;
        int j = (layoutDirection.hashCode() + i) * 31;
        int k = (canvas.hashCode() + j) * 31;
        return Long.hashCode(size) + k;
    }

    @Override
    public final String toString()
    {
        DensityScope densityscope = density;
        LayoutDirection layoutdirection = layoutDirection;
        DrawCanvas drawcanvas = canvas;
        String s = SizeUtils.sizeToString(size);
        return "DrawParams(density=" + densityscope + ", layoutDirection=" + layoutdirection + ", canvas=" + drawcanvas + ", size=" + s + ")";
    }
}
