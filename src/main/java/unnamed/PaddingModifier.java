/*
 * Adds fixed top and bottom padding of 8 and direction-aware left and right padding around a
 * single child.
 */
package unnamed;

public final class PaddingModifier extends ModifierNodeBase implements LayoutModifierNode {
    public LocaleConfig padding;

    @Override
    public final MeasureResult measure(MeasureScope scope, SessionSource measurable, long constraints) {
        LocaleConfig padding = this.padding;
        LayoutDirection direction = scope.getLayoutDirection();
        LayoutDirection ltr = LayoutDirection.Ltr;
        float leftPadding;
        if (direction == ltr) {
            // In a left-to-right layout, start is the left side. In a right-to-left layout, the
            // end value is used on the left instead.
            leftPadding = padding.start;
        } else {
            leftPadding = padding.end;
        }

        LocaleConfig current = this.padding;
        float rightPadding;
        if (scope.getLayoutDirection() == ltr) {
            rightPadding = current.end;
        } else {
            rightPadding = current.start;
        }

        // Top and bottom padding are fixed at 8.
        if (!(FloatCompare.compare(leftPadding, 0.0F) >= 0 & FloatCompare.compare(8.0F, 0.0F) >= 0
                & FloatCompare.compare(rightPadding, 0.0F) >= 0 & FloatCompare.compare(8.0F, 0.0F) >= 0)) {
            // Negative padding is only reported. Measuring goes on with those values.
            Logger3.report("Padding must be non-negative");
        }

        int left = scope.roundToPx(leftPadding);
        int horizontal = scope.roundToPx(rightPadding) + left;
        int top = scope.roundToPx(8.0F);
        int vertical = scope.roundToPx(8.0F) + top;
        // Measures the child with constraints shrunk by the total padding. For example, 16 on each
        // side takes 32 pixels from the width bounds.
        Placeable placeable = measurable.obtainSession(ConstraintsUtils.offset(-horizontal, -vertical, constraints));
        // Adds the padding back and clamps to the original constraints. A child 100 wide with 32
        // of padding asks for 132.
        int width = ConstraintsUtils.constrainWidth(placeable.width + horizontal, constraints);
        int height = ConstraintsUtils.constrainHeight(placeable.height + vertical, constraints);
        // Places the child offset by the left and top padding inside the padded box.
        PaddingLayoutResult result = new PaddingLayoutResult(left, top, placeable);
        return scope.layout(width, height, EmptyPlacement.INSTANCE, result);
    }
}
