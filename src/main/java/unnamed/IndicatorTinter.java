/*
 * Applies a drawable-related update to a view chosen by `kind`: a progress indicator for kinds 0
 * and 1, and a material check box for any other kind. Each branch casts `view`, so the view passed
 * in must match the kind.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class IndicatorTinter {
    public CallbackHolder callback;
    // 0 and 1: progress indicator; 2: material check box
    public final int kind;
    public final View view;

    public IndicatorTinter(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    /**
     * Kinds 0 and 1 ignore the drawable. Kind 0 turns indeterminate mode off on the indicator
     * before the follow-up call on it.
     */
    public final void applyIndicatorState(Drawable drawable) {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                BaseProgressIndicator baseProgressIndicator = (BaseProgressIndicator) view;
                baseProgressIndicator.setIndeterminate(false);
                baseProgressIndicator.c(baseProgressIndicator.b);
                return;
            case 1:
                BaseProgressIndicator baseProgressIndicator2 = (BaseProgressIndicator) view;
                // Kind 1 changes only the indicator's visibility, setting it to the value the
                // indicator stores, and only under the indicator's own condition.
                if (!baseProgressIndicator2.g) {
                    baseProgressIndicator2.setVisibility(baseProgressIndicator2.h);
                    return;
                }
                return;
            default:
                // The default branch treats any kind other than 0 and 1 as a check box. It applies
                // the whole tint list to the drawable, and skips when the list is null.
                ColorStateList colorStateList = ((MaterialCheckBox) view).o;
                if (colorStateList != null) {
                    drawable.setTintList(colorStateList);
                    return;
                }
                return;
        }
    }

    /**
     * Only kind 2 acts here. It picks the single color for the check box's current state, falling
     * back to the list's default color, and tints the drawable with it.
     */
    public void applyTint(Drawable drawable) {
        switch (this.kind) {
            case 2:
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) this.view;
                ColorStateList colorStateList = materialCheckBox.o;
                if (colorStateList != null) {
                    drawable.setTint(colorStateList.getColorForState(materialCheckBox.s, colorStateList.getDefaultColor()));
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void handleDrawable(Drawable drawable) {}
}
