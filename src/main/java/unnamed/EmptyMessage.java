/*
 * Stub measurement message with no content: b reports 0, c returns an empty immutable set, and a
 * ignores both of its arguments.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzaaa;
import com.google.android.gms.internal.measurement.zzzc;
import com.google.android.gms.internal.measurement.zzzq;

import java.util.Collections;
import java.util.Set;

public final class EmptyMessage extends zzaaa {
    @Override
    public final int b() {
        return 0;
    }

    @Override
    public final Set c() {
        return Collections.emptySet();
    }

    @Override
    public final void a(zzzq message, zzzc extensions) {
    }
}
