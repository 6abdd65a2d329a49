package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleObserver;

public final class ResultObserver implements SingleObserver, CompletableObserver {
    public final int mode;
    public final IconLoader presenter;

    public ResultObserver(IconLoader presenter, int mode) {
        super();
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        int mode = this.mode;
    }

    @Override
    public void onSuccess(Object serverPath) {
        String path = (String) serverPath;
        this.presenter.dispatchUpdate(((String) path));
    }

    @Override
    public final void onError(Throwable throwable) {
        IconLoader presenter1;
        switch (this.mode) {
            case 0: {
                presenter1 = this.presenter;
                ObjectUtils.showMessage(presenter1.appContext, AnimUtils.buildMessage(presenter1.appContext, 0x7f120209, 0x7f120855, 0x7f120690));
                break;
            }
            default: {
                presenter1 = this.presenter;
                ObjectUtils.showMessage(presenter1.appContext, AnimUtils.buildMessage(presenter1.appContext, 0x7f120209, 0x7f120683, 0x7f120690));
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
