/*
 * Process-wide LifecycleOwner backed by a LifecycleRegistry that counts resumed activities, so
 * only the first resume in a run does anything. On that first resume it either dispatches
 * ON_RESUME, when one is still pending, or cancels the delayed-pause callback queued on handler.
 */
package unnamed;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class ActivityLifecycleTracker implements LifecycleOwner {
    /**
     * Shared single instance. Its counters and flags are plain fields with no locking, so callers
     * must use it from one thread.
     */
    public static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
    public final CallbackTask delayedPause;
    public final LifecycleRegistry registry;
    public int activityCount;
    public int resumedCount;
    public boolean pendingResume = true;
    public boolean stopped = true;
    public Handler handler;
    public final TaggedHandler delayedResume;

    public ActivityLifecycleTracker() {
        this.registry = new LifecycleRegistry(this);
        this.delayedPause = new CallbackTask(this, 9);
        this.delayedResume = new TaggedHandler(this, 7);
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.registry;
    }

    public final void onResume() {
        int resumedCount = this.resumedCount + 1;
        this.resumedCount = resumedCount;
        // Only the transition from zero to one resumed activity acts. Later resumes just raise the
        // count.
        if (resumedCount == 1) {
            if (this.pendingResume) {
                this.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                this.pendingResume = false;
                return;
            }
            // handler is used without a null check here, so it must be assigned before a resume
            // reaches this point.
            this.handler.removeCallbacks(this.delayedPause);
        }
    }
}
