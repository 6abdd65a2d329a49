package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Saves the icon picked for a home item (MainActivity, result 2): the scaled bitmap the picker
 * returned, or else the image at the returned intent's uri, scaled to the icon size. The item key
 * is emitted once the icon is stored and the item's flag cleared.
 */
public final class IconSaveTask implements SingleOnSubscribe<String> {

    public final IconLoader iconLoader;

    public IconSaveTask(IconLoader iconLoader) {
        this.iconLoader = iconLoader;
    }

    @Override
    public final void subscribe(SingleEmitter<String> emitter) {
        IconLoader loader = this.iconLoader;
        Bitmap bitmap = loader.bitmapRef != null ? loader.bitmapRef.get() : null;
        if (bitmap == null && loader.intentRef != null) {
            Intent data = (Intent) loader.intentRef.get();
            Uri uri = data != null ? data.getData() : null;
            Bitmap decoded = uri != null ? NetworkUtils.decodeStream(loader.appContext, uri, new BitmapFactory.Options()) : null;
            if (decoded != null) {
                bitmap = Bitmap.createScaledBitmap(decoded, loader.iconSize, loader.iconSize, true);
            }
        }
        if (bitmap == null) {
            emitter.onError(new IllegalStateException("no icon to save"));
            return;
        }
        loader.saveIconToRealm(bitmap);
        loader.setItemFlag(loader.itemKey, false);
        emitter.onSuccess(loader.itemKey);
    }
}
