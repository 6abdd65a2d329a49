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

    /**
     * A null instance is reported through reportNull, and null is returned instead of a wrapper.
     */
    public static AdTrackerWrapper of(Object obj) {
        if (obj != null) {
            return new AdTrackerWrapper(obj);
        }
        NullChecks.reportNull("instance cannot be null");
        return null;
    }

    // Calls trackVideoAd on the wrapped tracker through reflection.
    public void trackVideoAd(HashMap map, Integer num, AdContent contentWrapper) {
        try {
            Object target = this.instance;
            try {
                ((Boolean) target.getClass().getMethod("trackVideoAd", Map.class, Integer.class, View.class)
                        .invoke(target, map, num, contentWrapper)).getClass();
                return;
            } catch (Throwable e) {
                throw new InvocationFailedException();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Object get() {
        return this.instance;
    }

    public AdTrackerWrapper(Object obj) {
        this.instance = obj;
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it. The return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
