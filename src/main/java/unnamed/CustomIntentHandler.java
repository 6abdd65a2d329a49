package unnamed;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Main-thread end of ActionReceiver's custom-intent (shortcut) work: a stored shortcut reloads the
 * lists; a shortcut that could not be stored is only logged.
 */
public final class CustomIntentHandler implements SingleObserver<Object> {
    public final int kind;

    public CustomIntentHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        BusProvider.getInstance().post(new RefreshEvent());
    }

    @Override
    public void onError(Throwable e) {
        Log.e("CustomIntentHandler", e.toString());
    }
}
