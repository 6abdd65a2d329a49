/*
 * Performs one of three tasks chosen by kind: rebuilding a screen page's item views, showing a
 * push message, or mapping a list in the background and delivering the result on the main thread.
 * Both constructors only fill the four untyped slots, and run() casts them per kind, so the caller
 * must place matching objects. Kinds other than 1, 2 and 3 do nothing.
 */
package unnamed;

import android.content.Context;



import java.util.List;
import java.util.Objects;

import jp.co.evbelio.android.launcher.FireBaseCustomListenerService;
import jp.co.evbelio.android.launcher.home.diy.DiyScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;
import jp.co.evbelio.android.launcher.model.Item;

import org.json.JSONObject;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs one of several unrelated tasks, chosen by kind. The four argument slots are untyped, and
 * run() casts them per case, so each constructor call must put objects in the slots its case
 * reads. The library kinds R8 merged in here stand in SwitchTask2GmsMeasurement and SwitchTask2Other.
 */
public final class SwitchTask2 implements Runnable {
    // Selects which task run() performs.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The boolean is never read; the slots are filled in parameter order.
     */
    public SwitchTask2(Object first, Object second, Object third, Object fourth, int kind, boolean ignored) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Parameter order differs from the other constructor: the first argument becomes fourth, and
     * the next three become first, second and third.
     */
    public SwitchTask2(Object fourth, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int h;
        switch (this.kind) {
            case 1: {
                DefaultDrawableFactory defaultDrawableFactory = (DefaultDrawableFactory) this.second;
                ScreenPageView view = (ScreenPageView) this.first;
                HostActivity activity = ((DiyScreenFragment) this.fourth).getHostActivity();
                // With no host activity the page is left untouched.
                if (activity != null) {
                    // Clearing first means each rebuild holds only the current items, one child
                    // per item in list order, rather than adding to earlier ones.
                    view.removeAllViews();
                    defaultDrawableFactory.cellWidth = 0;
                    defaultDrawableFactory.cellHeight = 0;
                    for (Item item : (List<Item>) this.third) {
                        view.addView(defaultDrawableFactory.createItemView((BaseActivity) activity, item, view));
                    }
                    return;
                }
                return;
            }
            case 2: {
                // Any Throwable, including a failed cast, is caught and dropped, so run() returns
                // normally.
                try {
                    ((FireBaseCustomListenerService) this.fourth).pushDataStore.showPush((Context) this.first, (JSONObject) this.third, (String) this.second);
                    return;
                } catch (Throwable throwable) {
                    int t = FireBaseCustomListenerService.DEFAULT_FLAG;
                    return;
                }
            }
            case 3: {
                List list = (List) this.first;
                // A null list fails here with a NullPointerException before anything is scheduled.
                Objects.requireNonNull(list, "item is null");
                Observable observableWrapper = Observable.just(list);
                LauncherActionHandler launcherActionHandler = new LauncherActionHandler(this, 18);
                // The map step runs on an io thread, and the subscriber receives its result on the
                // Android main thread.
                observableWrapper.map(launcherActionHandler)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MultiTypeHandler(this, 22));
                return;
            }
        }
    }
}
