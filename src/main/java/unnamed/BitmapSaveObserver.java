/*
 * Saves a loaded icon bitmap and reports the outcome. subscribe acts as the Single source: it
 * writes the bitmap through IconLoader and emits the item key. The same object observes that
 * result, dispatching an update on success or showing a retry dialog on error.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;

import android.content.Context;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.graphics.Bitmap;
import io.reactivex.rxjava3.core.SingleObserver;

public final class BitmapSaveObserver implements SingleOnSubscribe, SingleObserver {
    public final IconLoader iconLoader;

    public BitmapSaveObserver(IconLoader iconLoader) {
        this.iconLoader = iconLoader;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    @Override
    public void subscribe(SingleEmitter callback) {
        IconLoader iconLoader = this.iconLoader;
        String itemName = iconLoader.itemKey;
        Bitmap bitmap = iconLoader.bitmapRef.get();
        // If the referenced bitmap is gone, nothing is saved and the emitter gets neither success
        // nor error.
        if (bitmap == null) {
            return;
        }
        iconLoader.saveIconToRealm(bitmap);
        // The item flag is cleared only after the save call has returned.
        iconLoader.setItemFlag(itemName, false);
        callback.onSuccess(itemName);
    }

    @Override
    public void onSuccess(Object obj) {
        this.iconLoader.dispatchUpdate((String) obj);
    }

    @Override
    public void onError(Throwable th) {
        Context context = this.iconLoader.appContext;
        ObjectUtils.showMessage(context, AnimUtils.buildMessage(context, R.string.dialog_failed_to_personalize_title, R.string.dialog_failed_to_personalize_message, R.string.yes_try_again));
    }
}
