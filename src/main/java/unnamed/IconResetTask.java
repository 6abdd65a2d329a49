package unnamed;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import jp.co.evbelio.android.launcher.home.item.ItemMenuExecutor;

/**
 * The icon menu's reset task (DialogClickHandler, icon_option_reset): resets the item's icon to the
 * theme's through the executor, which posts the modified-item event itself.
 */
public final class IconResetTask implements SingleOnSubscribe {
    public final ItemMenuExecutor executor;

    public IconResetTask(ItemMenuExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        executor.resetCustomize();
        emitter.onSuccess(executor);
    }
}
