package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;

/**
 * Observes an item's removal from the drawer (the item menus' hide action in DispatchWrapper and
 * DispatchHandler, kind 10), as the drawer menu's own observer does: on success the drawer is
 * told to reload and a "changed" message is shown; a failure shows the task's message.
 */
public final class ContextAction implements CompletableObserver {
    public final Context context;
    public final int kind;

    public ContextAction(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onComplete() {
        BusProvider.getInstance().post(new RefreshEvent(false));
        ObjectUtils.showToast(context, AnimUtils.buildMessage(context, R.string.changed, R.string.visibility));
    }

    @Override
    public final void onError(Throwable throwable) {
        ObjectUtils.showToast(context, throwable.getMessage());
    }
}
