package unnamed;

import android.util.TypedValue;

/**
 * The per-thread TypedValue reused while colors and dimensions are resolved, under the names its
 * readers use.
 */
public final class ColorHolder {

    public static final ThreadLocal<TypedValue> CACHE = new ThreadLocal<TypedValue>();
    public static final ThreadLocal<TypedValue> cache = CACHE;
    public static final ThreadLocal<TypedValue> tempValue = CACHE;
    public static final ThreadLocal<TypedValue> threadLocal = CACHE;
    public static final ThreadLocal<TypedValue> typedValue = CACHE;
    public static final ThreadLocal<TypedValue> typedValueCache = CACHE;
    public static final ThreadLocal<TypedValue> typedValues = CACHE;

    private ColorHolder() {
    }
}
