package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Receives the widget item placed on page pageIndex (LauncherWidgetHelper.bindWidget, kind 5): the home
 * screen redraws it; a failed placement shows the same error as bindWidget's own failures.
 */
public final class AppWidgetConfigureObserver implements Observer {
    public final Context context;
    public final int pageIndex;
    public final int kind;

    public AppWidgetConfigureObserver(Context context, int pageIndex, int kind) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.kind = kind;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(Object obj) {
        BusProvider.getInstance().post(new ScreenItemEvent(((Item) obj).getUuid()));
    }

    @Override
    public final void onError(Throwable e) {
        ObjectUtils.showMessage(this.context, AnimUtils.formatMessage(this.context, 2131886601, 2131888213, 2131887760));
    }

    @Override
    public final void onComplete() {
    }
}
