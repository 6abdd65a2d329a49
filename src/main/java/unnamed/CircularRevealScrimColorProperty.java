/*
 * Exposes a circular-reveal widget's scrim color as an android.util.Property, so animators can
 * read and write it as a boxed Integer through the shared INSTANCE.
 */
package unnamed;

import android.util.Property;

public final class CircularRevealScrimColorProperty extends Property {
    public static final CircularRevealScrimColorProperty INSTANCE = new CircularRevealScrimColorProperty(Integer.class, "circularRevealScrimColor");

    @Override
    public final Object get(Object target) {
        return Integer.valueOf(((CircularRevealWidget) target).getCircularRevealScrimColor());
    }

    @Override
    public final void set(Object target, Object value) {
        ((CircularRevealWidget) target).setCircularRevealScrimColor(((Integer) value).intValue());
    }

    public CircularRevealScrimColorProperty(Class type, String name) {
        super(type, name);
    }
}
