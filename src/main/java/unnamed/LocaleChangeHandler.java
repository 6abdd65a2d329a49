/*
 * Observes the locale work's Completable: completion posts one RefreshEvent on the app's bus, and
 * an error is only logged, so no refresh follows a failed update.
 */
package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Main-thread end of ActionReceiver's locale work: the lists reload with the new titles.
 */
public final class LocaleChangeHandler implements CompletableObserver {
    public final Context context;
    public final int kind;

    public LocaleChangeHandler(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        BusProvider.getInstance().post(new RefreshEvent());
    }

    @Override
    public void onError(Throwable e) {
        Log.e("LocaleChangeHandler", e.toString());
    }
}
