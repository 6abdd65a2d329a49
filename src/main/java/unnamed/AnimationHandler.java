/*
 * Collects frame-update callbacks and starts frame delivery through a Choreographer, taken from
 * the frame source, when the first callback arrives. On API 33 and later the same step reads the
 * system animator duration scale and registers a scale-change listener through an observer that is
 * created lazily and registered at most once. The frame runnable and the observer are both built
 * with this handler, so they work with its callback list and scale.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Choreographer;

import java.util.ArrayList;

public final class AnimationHandler {
    public static final ThreadLocal instances = new ThreadLocal();
    public DurationScaleObserver durationScaleListener;
    public final TrieLookup frameTimer = new TrieLookup(0);
    public final ArrayList callbacks = new ArrayList();
    public final DispatchHandler commitCallback = new DispatchHandler(this, 4);
    public final IndexedTask frameCallbackRunnable = new IndexedTask(this, 7);
    public final ContextHolder frameSource;
    public boolean paused = false;
    /**
     * Starts at 1.0, normal animator speed; addCallback replaces it with the system value on API
     * 33+.
     */
    public float durationScale = 1.0F;

    public AnimationHandler(ContextHolder contextHolder) {
        this.frameSource = contextHolder;
    }

    public final void addCallback(FrameUpdateCallback callback) {
        ArrayList arrayList = this.callbacks;
        // This check runs before the add below, so a frame callback is posted only when the list
        // was empty; contains() then drops duplicate callbacks.
        if (arrayList.size() == 0) {
            // first callback: start receiving frames
            ((Choreographer) this.frameSource.handle).postFrameCallback(new FrameCallbackAdapter(this.frameCallbackRunnable));
            if (Build.VERSION.SDK_INT >= 33) {
                this.durationScale = ValueAnimator.getDurationScale();
                if (this.durationScaleListener == null) {
                    this.durationScaleListener = new DurationScaleObserver(this);
                }
                DurationScaleObserver observer = this.durationScaleListener;
                // register the scale listener only once
                if (observer.listener == null) {
                    ValueAnimator.registerDurationScaleChangeListener(observer.listener = new DurationScaleChangeCallback(observer));
                }
            }
        }
        if (!arrayList.contains(callback)) {
            arrayList.add(callback);
        }
    }
}
