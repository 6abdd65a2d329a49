package unnamed;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.evbelio.android.launcher.home.item.ItemMenuExecutor;

/**
 * Observes the icon menu's reset task (DialogClickHandler passes kind 1). The executor reports the
 * result itself (event on success, toast on failure), so nothing is left to do here.
 */
public final class IconResetObserver implements SingleObserver {
    public final ItemMenuExecutor executor;
    public final int kind;

    public IconResetObserver(ItemMenuExecutor executor, int kind) {
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object value) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
