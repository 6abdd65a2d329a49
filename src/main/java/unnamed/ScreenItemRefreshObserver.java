package unnamed;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;

/**
 * Observer whose kind picks the role. Kind 20 receives the UUIDs of the items with the app's own
 * key (MainActivity.loadAppIcon) and asks the home screen to redraw each with a fresh icon.
 */
public class ScreenItemRefreshObserver implements SingleObserver {
    public final int kind;

    public ScreenItemRefreshObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object t) {
        for (Object uuid : (List) t) {
            BusProvider.getInstance().post(new ScreenItemRefreshEvent((String) uuid));
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
