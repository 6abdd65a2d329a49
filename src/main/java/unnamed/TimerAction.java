package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * TimerTask whose work depends on type. Type 0 posts a TaskRunner to the main looper, so that work
 * leaves the timer thread. Type 1 clears a LoopingScrollController's scheduled flag. Any other
 * type waits until both of PushNotifier's image target lists are empty, then cancels this task and
 * clears retryTimer.
 */
public final class TimerAction extends TimerTask {
    public final int type;
    public final Object target;

    public TimerAction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                new Handler(Looper.getMainLooper()).post(new TaskRunner(this, 5));
                return;
            case 1:
                ((LoopingScrollController) obj).scheduled = false;
                return;
            default:
                PushNotifier pushNotifier = (PushNotifier) obj;
                if (pushNotifier.imageTargets.size() > 0 || pushNotifier.bigImageTargets.size() > 0) {
                    return;
                }
                cancel();
                pushNotifier.retryTimer = null;
                return;
        }
    }
}
