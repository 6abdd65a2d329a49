/*
 * Reports the outcome of a Single or Completable back to an IconLoader. Success hands the emitted
 * string to dispatchUpdate, and completion dispatches the loader's own itemKey. An error shows a
 * failure message in the loader's app context, and its middle part depends on mode.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import jp.co.evbelio.android.launcher.R;

public final class ResultObserver implements SingleObserver, CompletableObserver {
    public final int mode;
    public final IconLoader presenter;

    public ResultObserver(IconLoader presenter, int mode) {
        super();
        this.mode = mode;
        this.presenter = presenter;
    }

    /**
     * The Disposable is not kept, so this observer never cancels the work it watches.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
        int mode = this.mode;
    }

    @Override
    public void onSuccess(Object serverPath) {
        String path = (String) serverPath;
        this.presenter.dispatchUpdate(path);
    }

    @Override
    public final void onError(Throwable throwable) {
        IconLoader presenter1;
        // mode 0 uses the add_the_item text; any other mode falls to update_app_list.
        switch (this.mode) {
            case 0: {
                presenter1 = this.presenter;
                ObjectUtils.showMessage(presenter1.appContext, AnimUtils.buildMessage(presenter1.appContext, R.string.failed, R.string.add_the_item, R.string.try_again));
                break;
            }
            default: {
                presenter1 = this.presenter;
                ObjectUtils.showMessage(presenter1.appContext, AnimUtils.buildMessage(presenter1.appContext, R.string.failed, R.string.update_app_list, R.string.try_again));
            }
        }
    }

    @Override
    public void onComplete() {
        IconLoader presenter = this.presenter;
        presenter.dispatchUpdate(presenter.itemKey);
    }

    private final void attachDisposable(Disposable disposable) {
    }

    private final void detachDisposable(Disposable disposable) {
    }
}
