/*
 * Lets property animators read and write a CircularRevealWidget's reveal info through the shared
 * CIRCULAR_REVEAL instance, named circularReveal and typed RevealInfo.
 */
package unnamed;

import android.util.Property;

import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

public final class CircularRevealProperty extends Property {
    public static final CircularRevealProperty CIRCULAR_REVEAL = new CircularRevealProperty(RevealInfo.class, "circularReveal");

    @Override
    public final Object get(Object presenter) {
        // A target that is not a CircularRevealWidget throws ClassCastException, as does a set
        // value that is not a RevealInfo.
        return ((CircularRevealWidget) presenter).getRevealInfo();
    }

    @Override
    public final void set(Object presenter, Object object) {
        ((CircularRevealWidget) presenter).setRevealInfo((RevealInfo) object);
    }

    public CircularRevealProperty(Class type, String name) {
        super(type, name);
    }
}
