package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Main-thread end of ActionReceiver's launcher-info work: once the items are updated the lists
 * reload; a failure is only logged.
 */
public final class LauncherInfoHandler implements SingleObserver<Object> {
    public final Context context;
    public final int kind;

    public LauncherInfoHandler(Context context, int kind) {
        this.context = context;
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
        Log.e("LauncherInfoHandler", e.toString());
    }
}
