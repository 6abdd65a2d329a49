/*
 * Task that runs two zzyq tasks in order and runs the second even when the first throws.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzyq;

public final class SequentialTask extends zzyq {
    public final zzyq first;
    public final zzyq second;

    @Override
    public final void a() {
        zzyq second = this.second;
        try {
            this.first.a();
        }
        finally {
            second.a();
        }
    }

    public SequentialTask(zzyq a, zzyq b) {
        this.first = a;
        this.second = b;
    }
}
