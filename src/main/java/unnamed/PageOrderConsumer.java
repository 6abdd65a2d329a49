package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Main-thread end of PageTask: a new folder is posted to the page that holds it (pageIndex). When
 * the task ends, with or without a folder, the newest update_at taken (order) is stored.
 */
public final class PageOrderConsumer implements MaybeObserver<Item> {
    public final int pageIndex;
    public final int order;
    public final RecommendFolderManager manager;

    public PageOrderConsumer(int pageIndex, int order, RecommendFolderManager manager) {
        this.pageIndex = pageIndex;
        this.order = order;
        this.manager = manager;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onSuccess(Item folder) {
        List<Item> items = new ArrayList<>();
        items.add(folder);
        BusProvider.getInstance().post(new IndexedItems(pageIndex, items));
        onComplete();
    }

    @Override
    public final void onError(Throwable e) {
        Log.e("PageOrderConsumer", e);
    }

    @Override
    public final void onComplete() {
        PrefUtils.putInt(manager.context, R.string.key_recommend_folder_update_at, order);
    }
}
