/*
 * Runs a callback inside a trace section named by traceName plus " running callback". Both mode
 * branches behave the same.
 */
package unnamed;

import android.os.Trace;

public final class TracedRunnable implements Runnable {
    public final int mode;
    public final Runnable callback;
    public final String traceName;

    public TracedRunnable(int mode, String traceName, Runnable callback) {
        this.mode = mode;
        this.traceName = traceName;
        this.callback = callback;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Begin and end happen within this one synchronous call, so the section opens and
                // closes on the same thread, as Trace requires.
                TraceCompat.beginSection(this.traceName + " running callback");
                try {
                    this.callback.run();
                } catch (Throwable e) {
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                Trace.endSection();
                return;
            default:
                TraceCompat.beginSection(this.traceName + " running callback");
                try {
                    this.callback.run();
                } catch (Throwable e) {
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                Trace.endSection();
                return;
        }
    }
}
