package unnamed;

import android.util.TypedValue;

/**
 * Per-thread scratch TypedValue for resource look-ups.
 */
public final class ResourceCache {
    public static final ThreadLocal<TypedValue> LOCAL_VALUE = new ThreadLocal<>();
}
