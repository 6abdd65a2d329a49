/*
 * Holds one object and returns it from get(), so it can be passed wherever a Supplier is expected;
 * the no-argument constructor supplies a fresh plain Object.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class AdTrackerWrapper implements Supplier {
    public final Object instance;

    public AdTrackerWrapper() {
        this.instance = new Object();
    }

    @Override
    public Object get() {
        return this.instance;
    }

    public AdTrackerWrapper(Object obj) {
        this.instance = obj;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
