/*
 * Keeps one state value and a set of listeners, all guarded by a single lock, and leaves it to
 * subclasses to supply the initial state and to start or stop tracking. Removing the last listener
 * stops tracking. setState ignores a value equal to the current one. Otherwise it stores the new
 * value and passes a snapshot of the listeners to the task executor, which dispatches the change
 * off the caller's thread.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class ConstraintTracker {
    public final Context appContext;
    public java.lang.Object state;
    public final TaskExecutor taskExecutor;
    public final java.lang.Object lock;
    public final LinkedHashSet listeners;
    public static final String TAG;

    static {
        TAG = LogTags.createTag("ConstraintTracker");
    }

    public abstract java.lang.Object getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public ConstraintTracker(Context appContext, TaskExecutor taskExecutor) {
        super();
        this.lock = new java.lang.Object();
        this.listeners = new LinkedHashSet();
        // Stores the application context, not the caller's, so the tracker does not keep a
        // shorter-lived context such as an activity alive.
        this.appContext = appContext.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public final void removeListener(TrackerListener listener) {
        synchronized (lock) {
            // Tracking stops only if this call really removed a listener and that left the set
            // empty, so removing an unknown listener never calls stopTracking.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public final void setState(java.lang.Object newState) {
        synchronized (lock) {
            java.lang.Object currentState = state;
            // Handles null on either side: null to null is a no-op, and null to a value counts as
            // a change.
            if (currentState == newState || currentState != null && currentState.equals(newState)) {
                return;
            }

            state = newState;
            // Dispatch gets a copy taken under the lock, so a later removeListener cannot change
            // the set while the runnable iterates it.
            ArrayList listenersCopy = new ArrayList<>(listeners);
            ((QueuedExecutor) ((ConfigHolder2) taskExecutor).executor).execute(new DispatchRunnable(this, listenersCopy, false, 3));
        }
    }
}
