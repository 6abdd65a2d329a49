package unnamed;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Main-thread end (kind 8) of FolderTask: a changed folder flags screen and dock as updated and
 * has its view rebuilt. When the task ends, with or without a folder, the newest update_at taken
 * (order) is stored so those entries are not added again.
 */
public final class OrderConsumer implements MaybeObserver<Item> {
    public final int order;
    public final int kind;
    public final RecommendFolderManager manager;

    public OrderConsumer(int order, int kind, RecommendFolderManager manager) {
        this.order = order;
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onSuccess(Item folder) {
        PrefUtils.putBoolean(manager.context, R.string.key_updated_screen, true);
        PrefUtils.putBoolean(manager.context, R.string.key_updated_dock, true);
        BusProvider.getInstance().post(new ScreenItemEvent(folder.getUuid()));
        onComplete();
    }

    @Override
    public final void onError(Throwable e) {
        Log.e("OrderConsumer", e);
    }

    @Override
    public final void onComplete() {
        PrefUtils.putInt(manager.context, R.string.key_recommend_folder_update_at, order);
    }
}
