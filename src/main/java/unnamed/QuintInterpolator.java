/*
 * Quintic easing curve: mode 0 eases in as t^5, and any other mode eases out as 1 + (t − 1)^5.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuintInterpolator implements Interpolator {
    public final int mode;

    public QuintInterpolator(int i) {
        this.mode = i;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        switch (this.mode) {
            case 0:
                // Example: 0.5 gives 0.03125, so the curve rises slowly at first.
                return f * f * f * f * f;
            default:
                float f3 = f - 1.0f;
                // Example: 0.5 gives −0.03125 + 1 = 0.96875; 0 maps to 0 and 1 maps to 1.
                return f3 * f3 * f3 * f3 * f3 + 1.0f;
        }
    }
}
