package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Main-thread end of ActionReceiver's launcher-info (install-shortcut) work: the added item is
 * drawn on the home screen, as EditPlacedItemObserver has it drawn; otherwise the lists reload; a failure
 * is only logged.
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
        if (result instanceof Item) {
            BusProvider.getInstance().post(new ScreenItemEvent(((Item) result).getUuid()));
            return;
        }
        BusProvider.getInstance().post(new RefreshEvent());
    }

    @Override
    public void onError(Throwable e) {
        Log.e("LauncherInfoHandler", e.toString());
    }
}
