/*
 * Placement lambda that positions each child horizontally by the arrangement's alignment bias, and
 * vertically at the entry of offsets with the same index. The bias is mirrored whenever the layout
 * direction is not left-to-right.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class OffsetPlacer extends BaseLambda implements Function1 {
    public final PlacedChild[] items;

    public final AlignedArrangement metrics;

    public final int containerSize;

    public final MeasureEnv layoutDirection;

    public final int[] offsets;

    public OffsetPlacer(PlacedChild[] placeables, AlignedArrangement metricsProvider, int allocatedSize, MeasureEnv scope, int[] offsets) {
        super(1);
        this.items = placeables;
        this.metrics = metricsProvider;
        this.containerSize = allocatedSize;
        this.layoutDirection = scope;
        this.offsets = offsets;
    }

    @Override
    public final Object invoke(Object obj) {
        int next;
        PlacementContext context = (PlacementContext) obj;
        PlacedChild[] placeables = this.items;
        int index = 0;
        for (PlacedChild placeable : placeables) {
            next = index + 1;

            placeable.getClass();
            placeable.getMeasuredHeight();
            HorizontalDirection direction = this.layoutDirection.getLayoutDir();

            HorizontalBias bias = this.metrics.alignment;
            int childWidth = placeable.width;
            // measuredWidth is half of the free space, and x = round((1 + bias) * half). Bias -1
            // gives 0, bias 0 centres the child, and bias 1 uses all the free space. For example,
            // a container of 100 and a child of 40 give a half of 30, and bias 0.5 puts the child
            // at x 45.
            float measuredWidth = ((float) (containerSize - childWidth)) / 2.0f;
            float f = bias.bias;
            // Mirror the bias for right-to-left layouts
            if (direction != HorizontalDirection.Ltr) {
                f *= -1.0f;
            }
            // offsets needs at least as many entries as items, or indexing throws.
            PlacementContext.place(context, placeable, Math.round((1.0f + f) * measuredWidth), this.offsets[index]);
            index = next;
        }
        return VoidResult.INSTANCE;
    }
}
