/*
 * A singleton subclass of zzaat whose only behavior of its own is a fixed toString label; the
 * static block creates the shared INSTANCE once, at class load.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzaat;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NoOpProvider extends zzaat {
    public static final NoOpProvider INSTANCE;

    static {
        NoOpProvider noOpProvider = new NoOpProvider();
        new NoOpHandler();
        new AtomicBoolean();
        INSTANCE = noOpProvider;
    }

    @Override
    public final String toString() {
        return "No-op Provider";
    }
}
