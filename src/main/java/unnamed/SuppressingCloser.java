/*
 * Closes a queue of Closeables in order, attaching later failures to the first one. The static
 * block picks the suppression strategy: a TaggedDelegate around Throwable.addSuppressed when
 * reflection finds that method, or ConsumerHolder.NO_OP when the lookup throws.
 */
package unnamed;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Objects;

public final class SuppressingCloser implements Closeable {
    public static final SuppressionStrategy ADD_SUPPRESSED_STRATEGY;

    static {
        SuppressionStrategy strategy = null;
        // Falls back to the no-op strategy when Throwable.addSuppressed is unavailable
        fallback: {
            Method toThrowable;
            try {
                toThrowable = Throwable.class.getMethod("addSuppressed", new Class[]{Throwable.class});
            } catch (Throwable e) {
                break fallback;
            }
            strategy = new TaggedDelegate(toThrowable, 12);
        }
        ADD_SUPPRESSED_STRATEGY = strategy != null ? strategy : ConsumerHolder.NO_OP;
    }

    public final ArrayDeque closeables = new ArrayDeque(4);
    public final SuppressionStrategy suppressor;
    public Throwable primaryException;

    public SuppressingCloser(SuppressionStrategy suppressor) {
        Objects.requireNonNull(suppressor);
        this.suppressor = suppressor;
    }

    @Override
    public final void close() {
        Throwable thrown = this.primaryException;
        // Each closeable is removed before it is closed, so a failing one is not retried and a
        // second close() finds the queue empty.
        while (!this.closeables.isEmpty()) {
            Closeable closeable = (Closeable) this.closeables.removeFirst();
            try {
                closeable.close();
            } catch (Throwable e) {
                if (thrown == null) {
                    thrown = e;
                } else {
                    // Example: A then B fail with eA and eB and no primary exception is set; eA
                    // becomes thrown, and B, eA and eB go to the suppressor.
                    this.suppressor.suppress(closeable, thrown, e);
                }
            }
        }
        // With a primary exception set, every close failure was handed to the suppressor, so
        // nothing is thrown here.
        if (this.primaryException != null || thrown == null) {
            return;
        }
        ThrowableUtils.rethrowUnchecked(thrown);
        // Reached only if rethrowUnchecked returns normally.
        ArgumentStateThrower.logThrowable(thrown);
    }
}
