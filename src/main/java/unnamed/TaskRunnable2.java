package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.common.api.internal.zabk;
import com.google.android.material.navigation.NavigationBarItemView;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.search.SearchPortalFragment;

/**
 * A single Runnable that dispatches on type. payload is cast without a check, so its class must
 * match what run expects for that type, or a ClassCastException is thrown.
 */
public final class TaskRunnable2 implements Runnable {
    public final int type;
    public final Object payload;
    public int value;

    // type=2: dispatch de TwoStateListener
    public TaskRunnable2(List<TwoStateListener> listeners, int state, Throwable t) {
        this.type = 2;
        ViewUtils.checkNotNull(listeners, "initCallbacks cannot be null");
        // The listeners are copied, so later changes to the caller's list do not affect this
        // dispatch.
        this.payload = new ArrayList<>(listeners);
        this.value = state;
    }

    // tipo informado diretamente pelo chamador
    public TaskRunnable2(int value, int type, Object payload) {
        this.type = type;
        this.payload = payload;
        this.value = value;
    }

    public TaskRunnable2(int value, RecyclerTarget target) {
        this.type = 7;
        this.value = value;
        this.payload = target;
    }

    @Override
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

            case 1: {
                LoopingPagedView pagedView = (DecoLoopingPagedView) ((LoopingScrollController) payload).viewRef.get();
                if (pagedView != null) {
                    pagedView.scrollToPage(value, null);
                }
                break;
            }

            case 2: {
                ArrayList<TwoStateListener> list = (ArrayList<TwoStateListener>) payload;
                int size = list.size();
                int callbackType = value;
                int i = 0;
                // A value of 1 calls onStateA on every listener; any other value calls onStateB.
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

            case 5:
                ((SearchPortalFragment) payload).refreshSection(value, -1);
                break;

            case 6:
                ((SystemForegroundService) payload).e.cancel(value);
                break;

            case 7:
                ((RecyclerView) payload).n0(value);
                break;

            // (case 8 and its constructor, the ad SDK player's foreground poll, made only by PlayerScreenController: moved to TaskRunnable2FiveAd)

            default:
                ((zabk) payload).b(value);
                break;
        }
    }
}
