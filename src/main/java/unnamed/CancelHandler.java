/*
 * Runs one of three cancellation actions, chosen by kind, when onCancel is called. Kind 0 cancels
 * a ScheduledFuture without interrupting a running task, kind 1 passes the cause to a user
 * function, and any other kind disposes a Disposable. toString labels the same three cases so
 * handlers can be told apart in debug output. The target must have the type that matches kind, or
 * the cast throws ClassCastException.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import kotlin.jvm.functions.Function1;

public final class CancelHandler implements CompletionHandler {
    public final int kind;
    public final Object target;

    public CancelHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCancel(Throwable th) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ScheduledFuture) obj).cancel(false);
                return;
            case 1:
                ((Function1) obj).invoke(th);
                return;
            default:
                ((Disposable) obj).dispose();
                return;
        }
    }

    @Override
    public final String toString() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) obj) + "]";
            case 1:
                return "CancelHandler.UserSupplied[" + ((Function1) obj).getClass().getSimpleName() + "@" + AnimUtils.hexAddress(this) + "]";
            default:
                return "DisposeOnCancel[" + ((Disposable) obj) + "]";
        }
    }
}
