package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.evbelio.android.launcher.BusProvider;

/**
 * Receives the result of a reported badge count (BadgeUpdater kind 0: whether any item's count
 * changed). When one did, the component's name goes out on the bus, so the screens holding it redraw
 * their badges; a failure changes nothing.
 */
public final class BadgeCountObserver implements SingleObserver<Boolean> {
    public final Context context;
    public final int number;
    public final String componentName;

    public BadgeCountObserver(Context context, int number, String componentName) {
        this.context = context;
        this.number = number;
        this.componentName = componentName;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Boolean modified) {
        if (modified) {
            BusProvider.getInstance().post(new NameHolder(componentName));
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
