/*
 * Subscribed on demand, this looks up the widget's item by the view's uuid under the shared Realm
 * lock, stores its new cell and span in one transaction, and emits a detached copy, or signals an
 * error when no row matches.
 */
package unnamed;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.widget.WidgetResizeView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;

/**
 * Stores the resized widget's new cell and span and emits an unmanaged copy of the item.
 */
public final class ResizeAction implements SingleOnSubscribe {
    public final WidgetResizeView view;
    public final int cellX;
    public final int cellY;
    public final int cellWidth;
    public final int cellHeight;

    public ResizeAction(WidgetResizeView view, int cellX, int cellY, int cellWidth, int cellHeight) {
        this.view = view;
        this.cellX = cellX;
        this.cellY = cellY;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        // Holding RealmLocker.LOCK keeps writers that take the same lock from changing the item
        // between the lookup and the commit.
        synchronized (RealmLocker.LOCK) {
            try (Realm realm = Realm.getDefaultInstance()) {
                final Item item = realm.where(Item.class).equalTo("uuid", this.view.itemUuid).findFirst();
                if (item == null) {
                    emitter.onError(new IllegalStateException("no item " + this.view.itemUuid));
                    return;
                }
                // All four values go in one transaction, so no reader sees a new position paired
                // with the old span.
                realm.beginTransaction();
                item.setColIndex(this.cellX);
                item.setRowIndex(this.cellY);
                item.setColSize(this.cellWidth);
                item.setRowSize(this.cellHeight);
                realm.commitTransaction();
                // The copy is taken inside the try, before the Realm closes, because a managed
                // item cannot be read once its Realm is closed.
                emitter.onSuccess(Item.immutableItem(item));
            }
        }
    }
}
