/*
 * Presents a DelegateHolder as an Android Interpolator. Each call reads delegate.interpolator
 * anew, so replacing that field changes later results.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class InterpolatorAdapter implements Interpolator {
    public final DelegateHolder delegate;

    public InterpolatorAdapter(DelegateHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final float getInterpolation(float f) {
        return this.delegate.interpolator.getInterpolation(f);
    }
}
