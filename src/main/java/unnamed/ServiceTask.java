/*
 * Base for Runnables tied to a client: run calls onDiscard without executing when client.f is set;
 * otherwise it calls execute, and on an Exception it reports it through client.d with
 * reportErrors, then calls onDiscard.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.internal.measurement.zzez;

import java.util.Objects;

public abstract class ServiceTask implements Runnable {
    public final zzez client;
    public final boolean reportErrors;
    public final long createdAtMillis;
    public final long createdElapsedRealtime;

    public ServiceTask(zzez client, boolean reportErrors) {
        Objects.requireNonNull(client);
        this.client = client;
        client.a.getClass();
        // Wall-clock and elapsed-realtime times are captured at construction, not when run starts.
        this.createdAtMillis = System.currentTimeMillis();
        this.createdElapsedRealtime = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public abstract void execute();

    public void onDiscard() {}

    @Override
    public final void run() {
        zzez client = this.client;
        if (client.f) {
            onDiscard();
            return;
        }
        try {
            execute();
        } catch (Exception exc) {
            client.d(exc, false, this.reportErrors);
            onDiscard();
        }
    }
}
