/*
 * A Runnable whose behaviour is fixed by its constructor through mode. In mode 0 it blinks a view
 * for a ClockView. In mode 1 it hands a lifecycle event to a tracker once. In mode 2 it keeps a
 * swipe-dismiss settle running frame by frame and then hides the view. The host and target fields
 * hold the two objects each mode works on, and flag's meaning depends on the mode.
 */
package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.Timer;

import jp.co.evbelio.android.launcher.home.widget.ClockView;
import jp.co.evbelio.android.launcher.home.widget.PlusWidgetView;

public final class DeferredTask implements Runnable {
    public final int mode;
    public final Object host;
    public final Object target;
    /**
     * Mode 0: whether the next run shows the view. Mode 1: whether the event was already
     * delivered. Mode 2: whether to hide the view once settling ends.
     */
    public boolean flag;

    public DeferredTask(LifecycleTracker lifecycleTracker, LifecycleEvent lifecycleEvent) {
        this.mode = 1;
        // getClass here rejects a null event with a NullPointerException before anything is
        // stored.
        lifecycleEvent.getClass();
        this.target = lifecycleTracker;
        this.host = lifecycleEvent;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.host;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ClockView clockView = (ClockView) obj;
                try {
                    // Blinks the view while its page is showing.
                    if (PlusWidgetView.isPageActive(clockView.pageIndex, clockView)) {
                        View view = (View) obj2;
                        // The constructor starts flag at true, so runs set alpha 1, 0, 1, 0 and so
                        // on.
                        view.setAlpha(this.flag ? 1.0f : 0.0f);
                        this.flag = !this.flag;
                    }
                    return;
                } catch (Throwable unused) {
                    Timer timer = clockView.timer;
                    if (timer != null) {
                        timer.cancel();
                        clockView.timer = null;
                        return;
                    }
                    return;
                }
            case 1:
                // Later runs return here, so the tracker sees the event at most once per task.
                if (this.flag) {
                    return;
                }
                ((LifecycleTracker) obj2).handleEvent((LifecycleEvent) obj);
                this.flag = true;
                return;
            default:
                View view2 = (View) obj2;
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) obj;
                DragTracker dragTracker = swipeDismissBehavior.viewDragHelper;
                // While the drag helper is still settling, the task reposts itself on the next
                // animation frame.
                boolean z = dragTracker != null && dragTracker.continueSettling();
                if (z) {
                    view2.postOnAnimation(this);
                    return;
                } else if (!this.flag) {
                    return;
                } else {
                    DispatchHandler dispatchHandler = swipeDismissBehavior.listener;
                    if (dispatchHandler != null) {
                        dispatchHandler.hideView(view2);
                        return;
                    }
                    return;
                }
        }
    }

    public DeferredTask(ClockView clockView, View view) {
        this.mode = 0;
        this.host = clockView;
        this.target = view;
        this.flag = true;
    }

    public DeferredTask(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        this.mode = 2;
        this.host = swipeDismissBehavior;
        this.target = view;
        this.flag = z;
    }
}
