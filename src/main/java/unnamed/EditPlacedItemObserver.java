package unnamed;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Receives an item placed on the home screen from the edit screen (kind 0: a tool, kind 1: a
 * picked entry, kind 2: an action) and has the home screen draw it on its page. A failure is shown to the
 * user with its message.
 */
public final class EditPlacedItemObserver implements MaybeObserver {
    public final Context context;
    public final int spanCount;
    public final int kind;

    public EditPlacedItemObserver(Context context, int spanCount, int kind) {
        this.context = context;
        this.spanCount = spanCount;
        this.kind = kind;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object item) {
        // A new item has no view yet: the home page it went on (spanCount holds the page index, as
        // EditFragment.getSpanCount gives it) is loaded again with it.
        BusProvider.getInstance().post(new IndexedItems(this.spanCount, java.util.Collections.singletonList(item)));
    }

    @Override
    public void onError(Throwable e) {
        final String message = e.getMessage();
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete() {
    }
}
