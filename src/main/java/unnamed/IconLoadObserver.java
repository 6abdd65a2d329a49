package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import jp.co.evbelio.android.launcher.home.item.ItemMenuExecutor;

/**
 * Observes the delete confirmation's task (DialogClickHandler kind 0). The executor reports the
 * result itself (event on success, toast on failure), so nothing is left to do here.
 */
public final class IconLoadObserver implements CompletableObserver {
    public final ItemMenuExecutor executor;

    public IconLoadObserver(ItemMenuExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
