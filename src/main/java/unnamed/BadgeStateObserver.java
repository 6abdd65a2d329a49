package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.BusProvider;

/**
 * Receives BadgeStateHandler's result on the main thread: when an item changed, the component's
 * key goes out on the bus so the screens holding it redraw their badges (as BadgeCountObserver);
 * a failure changes nothing.
 */
public final class BadgeStateObserver implements SingleObserver<Boolean> {
    public final Context context;
    public final String componentKey;
    public final boolean state;

    public BadgeStateObserver(Context context, String componentKey, boolean state) {
        this.context = context;
        this.componentKey = componentKey;
        this.state = state;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Boolean modified) {
        if (modified) {
            BusProvider.getInstance().post(new NameHolder(this.componentKey));
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
