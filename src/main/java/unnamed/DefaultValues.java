/*
 * Holds the constant 0, which the static block passes to a new MutableIntIntMap as its initial
 * capacity.
 */
package unnamed;

import androidx.collection.MutableIntIntMap;

public abstract class DefaultValues {
    public static final int DEFAULT_VALUE = 0;

    static {
        new MutableIntIntMap(DefaultValues.DEFAULT_VALUE);
    }
}
