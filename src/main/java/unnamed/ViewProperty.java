/*
 * Animatable float property over one View attribute chosen by propertyId, whose decimal text is
 * also the property name, e.g. "3". getValue and setValue share one mapping: 0 alpha, 1 scaleX, 2
 * scaleY, 3 rotation, 4 rotationX, and any other id, such as 5 or -1, rotationY.
 */
package unnamed;

import android.view.View;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public final class ViewProperty extends FloatPropertyCompat {
    public final int propertyId;

    public ViewProperty(int p1) {
        super(String.valueOf(p1));
        this.propertyId = p1;
    }

    @Override // androidx.dynamicanimation.animation.FloatPropertyCompat
    public final float getValue(Object view) {
        switch (this.propertyId) {
            case 0:
                return ((View) view).getAlpha();
            case 1:
                return ((View) view).getScaleX();
            case 2:
                return ((View) view).getScaleY();
            case 3:
                return ((View) view).getRotation();
            case 4:
                return ((View) view).getRotationX();
            default:
                return ((View) view).getRotationY();
        }
    }

    @Override // androidx.dynamicanimation.animation.FloatPropertyCompat
    public final void setValue(Object view, float value) {
        switch (this.propertyId) {
            case 0:
                ((View) view).setAlpha(value);
                return;
            case 1:
                ((View) view).setScaleX(value);
                return;
            case 2:
                ((View) view).setScaleY(value);
                return;
            case 3:
                ((View) view).setRotation(value);
                return;
            case 4:
                ((View) view).setRotationX(value);
                return;
            default:
                ((View) view).setRotationY(value);
                return;
        }
    }
}
