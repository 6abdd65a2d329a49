/*
 * Interpolates linearly between two Floats but returns exactly 0 for any result below 0.1,
 * negatives included: from 0 to 1 at fraction 0.05 gives 0.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class ThresholdFloatEvaluator implements TypeEvaluator {

    public final FloatEvaluator floatEvaluator = new FloatEvaluator();

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        float floatValue = floatEvaluator.evaluate(f, (Float) obj, (Float) obj2);
        return floatValue < 0.1f ? Float.valueOf(0.0f) : Float.valueOf(floatValue);
    }
}
