package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * A delayed step run by a Timer, handed to the main thread. Kind 0 (StampDecorator, 600 ms after a
 * touch lands on the selected stamp): if the finger is still in move mode within the touch slop, the
 * stamp's quick menu opens (RunnableTask2 kind 3 with the decorator, view and stamp rect). Any other
 * kind hides the dock (TaskRunner kind 12 reads fragment, context and view).
 */
public final class HideTask extends TimerTask {
    public final int kind;
    public final Object fragment;
    public final Object context;
    public final Object view;

    public HideTask(int kind, Object fragment, Object context, Object view) {
        this.kind = kind;
        this.fragment = fragment;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        switch (this.kind) {
            case 0:
                StampDecorator decorator = (StampDecorator) this.fragment;
                if (decorator.touchMode == 1
                        && Math.abs(decorator.touchX - decorator.downX) < decorator.touchSlop
                        && Math.abs(decorator.touchY - decorator.downY) < decorator.touchSlop) {
                    handler.post(new RunnableTask2(3, decorator, this.context, this.view));
                }
                return;
            default:
                handler.post(new TaskRunner(this, 12));
                return;
        }
    }
}
