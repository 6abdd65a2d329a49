/*
 * Layout modifier node that measures its child with the incoming constraints and reports the
 * child's own width and height. Placement is left to a PlacementBlock built with mode 1. The node
 * opts out of automatic invalidation.
 */
package unnamed;

public final class MeasuringModifierNode extends ModifierNodeBase implements LayoutModifierNode {
    public float startFraction;
    public float endFraction;
    public boolean isAnimating;

    @Override
    public final MeasureResult measure(MeasureScope measureScope, SessionSource measurable, long j) {
        PlaceableSize placeable = measurable.obtainSession(j);
        final int width = placeable.width;
        final int height = placeable.height;
        PlacementBlock block = new PlacementBlock(1, this, placeable, measureScope);
        return measureScope.layout(width, height, EmptyPlacement.INSTANCE, block);
    }

    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }
}
