/*
 * Supplies a view's outline from a shape code fixed at construction, always spanning the view's
 * full bounds.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Shape codes: 0 and 1 give a rounded rect, 2 an oval, 3 a full rect with alpha 0. (Kind 4, which
 * copies a Compose ViewLayer outline, is in OutlineShapeProviderComposeUi.)
 */
public final class OutlineShapeProvider extends ViewOutlineProvider {
    public final int shape;

    public OutlineShapeProvider(int shape) {
        this.shape = shape;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Codes outside 0 to 3 leave the outline as the framework passed it in.
        switch (this.shape) {

            case 0:
                float f = 0.2f;
                // The radius is 20% of the width, truncated, even for tall views. Width 150 gives
                // 30, and width 4 gives 0, which makes square corners.
                int cornerRadius = (int) (f * view.getWidth());

                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);


                break;
            case 1:
                float f7 = 0.2f;
                int radius = (int)(f7 * view.getWidth());
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                break;
            case 2:
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
                break;
            case 3:
                outline.setRect(0, 0, view.getWidth(), view.getHeight());
                outline.setAlpha(0.0f);
                break;
        }
    }
}
