package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Result of placing a bound widget on a home page (LauncherWidgetHelper.bindWidget, kind 5): the
 * new item goes to the screen fragment as IndexedItems for that page; a failure shows its message
 * (the widget's own one).
 */
public final class PageResultCallback implements MaybeObserver<Object>, Observer<Object> {

    public final Context context;

    public final int page;

    public final int kind;

    public PageResultCallback(Context context, int page, int kind) {
        this.context = context;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onSuccess(Object item) {
        ArrayList items = new ArrayList();
        items.add(Item.immutableItem((Item) item));
        BusProvider.getInstance().post(new IndexedItems(this.page, items));
    }

    @Override
    public final void onNext(Object item) {
        onSuccess(item);
    }

    @Override
    public final void onError(Throwable e) {
        if (this.kind == 5) {
            ObjectUtils.showMessage(this.context, AnimUtils.formatMessage(this.context, R.string.failed, R.string.add_the_item, R.string.try_again));
            return;
        }
        NodeUtils.showMessage(this.context, e.getMessage());
    }

    @Override
    public final void onComplete() {
    }
}
