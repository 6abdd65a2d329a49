package unnamed;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import jp.co.evbelio.android.launcher.home.item.ItemMenuExecutor;

/**
 * The delete confirmation's task (DialogClickHandler kind 0): deletes the item's data and image
 * through the executor, which posts the removed-item event to the fragment holding it.
 */
public final class IconLoadTask implements CompletableOnSubscribe {
    public final ItemMenuExecutor executor;

    public IconLoadTask(ItemMenuExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        executor.deleteItem();
        emitter.onComplete();
    }
}
