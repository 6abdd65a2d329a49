/*
 * Wraps an executor so that a rejected runnable is reported to a callback instead of throwing to
 * the caller. Mode 0 reports to an UploadDataSinkBase through onRejected, and mode 1 reports to a
 * CancellableTask through failWith. Each constructor fixes the mode.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class GuardedExecutor implements Executor {
    public final int mode;
    public final Executor executor;
    public final Object callback;

    public GuardedExecutor(UploadDataSinkBase uploadDataSinkBase, Executor executor) {
        this.mode = 0;
        this.executor = executor;
        this.callback = uploadDataSinkBase;
    }

    @Override
    public final void execute(Runnable runnable) {
        int i = this.mode;
        Executor executor = this.executor;
        Object obj = this.callback;
        switch (i) {
            case 0:
                try {
                    executor.execute(runnable);
                    return;
                } catch (RejectedExecutionException e) {
                    ((UploadDataSinkBase) obj).onRejected(e);
                    return;
                }
            default:
                try {
                    executor.execute(runnable);
                    return;
                } catch (RejectedExecutionException e2) {
                    ((CancellableTask) obj).failWith(e2);
                    return;
                }
        }
    }

    public GuardedExecutor(Executor executor, CancellableTask cancellableTask) {
        this.mode = 1;
        this.executor = executor;
        this.callback = cancellableTask;
    }
}
