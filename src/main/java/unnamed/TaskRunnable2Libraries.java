/*
 * Runs one action chosen by type, handing the int value to the object held in payload. The three
 * constructors prepare type 8 (a foreground poll over a PlayerScreenController), type 2 (a
 * dispatch to a list of TwoStateListener) and type 7 (a value and a target); the other types
 * depend on fields set from outside. For type 8 the value is a run counter rather than an
 * argument, so one instance keeps its state across reposts.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.ActivityManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.common.api.internal.zabk;
import com.google.android.material.navigation.NavigationBarItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library types R8 merged into unnamed.TaskRunnable2 (moved out verbatim, with the constructors
 * only they use): AndroidX core's font callback (0), EmojiCompat's init-callback dispatch (2),
 * RecyclerView scrolls (3, 7), Material's NavigationBarItemView (4), WorkManager's foreground
 * service (6), the FiveAd SDK player's foreground poll (8) and GMS (default). No app file
 * constructs them. Not in the build (README, "Not in the build").
 */
final class TaskRunnable2Libraries implements Runnable {
    /**
     * Selects the branch in run; the fields are public and not final, so they can be changed after
     * construction.
     */
    public int type;
    public Object payload;
    /**
     * Argument passed to the payload's method for most types; for type 2 it picks the listener
     * method, and for type 8 it counts polls.
     */
    public int value;

    // type=8: controle de loop de verificação
    public TaskRunnable2Libraries(PlayerScreenController controller) {
        this.type = 8;
        this.payload = controller;
        this.value = 0;
    }

    // type=2: dispatch de TwoStateListener
    public TaskRunnable2Libraries(List<TwoStateListener> listeners, int state, Throwable t) {
        this.type = 2;
        ViewUtils.checkNotNull(listeners, "initCallbacks cannot be null");
        // Copies the listeners, so later changes to the caller's list do not affect this dispatch;
        // a null list fails in checkNotNull first.
        this.payload = new ArrayList<>(listeners);
        this.value = state;
    }

    public TaskRunnable2Libraries(int value, RecyclerTarget target) {
        this.type = 7;
        this.value = value;
        this.payload = target;
    }

    public final void run() {
        switch (type) {
            case 0: {
                CallbackHolder holder = (CallbackHolder) payload;
                ObjectUtils callback = (ObjectUtils) holder.callback;
                if (callback != null) {
                    callback.onValue(value);
                }
                break;
            }

            case 2: {
                ArrayList<TwoStateListener> list = (ArrayList<TwoStateListener>) payload;
                int size = list.size();
                // A value of 1 calls onStateA on every listener in list order; any other value,
                // including 0, calls onStateB.
                int callbackType = value;
                int i = 0;
                if (callbackType != 1) {
                    while (i < size) {
                        list.get(i).onStateB();
                        i++;
                    }
                } else {
                    while (i < size) {
                        list.get(i).onStateA();
                        i++;
                    }
                }
                break;
            }

            case 3:
                ((ListHolder) payload).listView.n0(value);
                break;

            case 4:
                ((NavigationBarItemView) payload).j(value);
                break;

            case 6:
                ((SystemForegroundService) payload).e.cancel(value);
                break;

            case 7:
                ((RecyclerView) payload).n0(value);
                break;

            case 8: {
                PlayerScreenController controller = (PlayerScreenController) payload;
                // Post-increment counter: runs with counts 0 through 25 do the check, so there are
                // at most 26 checks 200 ms apart, and the run that sees 26 stops without
                // releasing.
                int currentCount = value;
                value = currentCount + 1;
                if (currentCount > 25L) {
                    break;
                }
                Context context = controller.context;
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                boolean appIsForeground;
                List<android.app.ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                        am.getRunningAppProcesses();
                // getRunningAppProcesses can return null; that counts as not in the foreground, so
                // the controller is released.
                if (runningAppProcesses == null) {
                    appIsForeground = false;
                } else {
                String packageName = context.getPackageName();
                appIsForeground = false;
                for (android.app.ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                    // Importance 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; only a
                    // process at that level whose name equals this package counts.
                    if (processInfo.importance != 100) continue;
                    if (processInfo.processName.equals(packageName)) {
                        appIsForeground = true;
                        break;
                    }
                }
                }
                // In the foreground, check again in 200 ms on the controller's main handler;
                // otherwise release the controller at once.
                if (appIsForeground) {
                    controller.mainHandler.postDelayed(this, 200L);
                    break;
                }
                controller.release();
                break;
            }

            default:
                ((zabk) payload).b(value);
                break;
        }
    }
}
