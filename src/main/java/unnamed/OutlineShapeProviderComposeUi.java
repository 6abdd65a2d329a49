package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.graphics.Outline;
import android.view.View;

import androidx.compose.ui.graphics.layer.ViewLayer;

/**
 * The Jetpack Compose kinds R8 merged into unnamed.OutlineShapeProvider.getOutline (moved out
 * verbatim): kind 4 copies a Compose ViewLayer outline; any other unknown kind casts to Compose's
 * platform ViewLayer. No app file constructs them. Not in the build (README, "Not in the build").
 */
final class OutlineShapeProviderComposeUi {
    public int shape;

    public final void getOutline(View view, Outline outline) {
        switch (this.shape) {
            case 4:
                // If the view is not a ViewLayer or has no outline, the outline is left untouched.
                // The offset is truncated to int and skipped when both parts are zero.
                if (view instanceof ViewLayer) {
                    ViewLayer layer = (ViewLayer) view;
                    Outline outline2 = layer.e;
                    if (outline2 != null) {
                        outline.set(outline2);
                        float f6 = layer.k;
                        if (f6 != 0.0f || layer.l != 0.0f) {
                            outline.offset((int) f6, (int) layer.l);
                        }
                    }
                }

                break;

            default:
                // Any other shape value throws NullPointerException.
                androidx.compose.ui.platform.ViewLayer layer = (androidx.compose.ui.platform.ViewLayer) view;
                throw null;

        }
    }
}
