/*
 * Runs a Runnable as a Play services Task continuation, and also forwards x4.b callbacks to the
 * static x4.c.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class RunnableContinuation implements Continuation, com.applovin.impl.x4.b
{
    public final Runnable runnable;
    
    public RunnableContinuation(final Runnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public final void a(final boolean b, final Object o, final Object o2) {
        // Passes the runnable and all three arguments on unchanged.
        com.applovin.impl.x4.c(this.runnable, b, o, o2);
    }
    
    @Override
    public final Object then(final Task task) {
        // The runnable runs on whatever thread the continuation runs on; the returned value is a
        // Task already completed with null.
        this.runnable.run();
        return Tasks.forResult((Object)null);
    }
}
