/*
 * Realm transaction that moves and resizes the Item whose uuid matches source.itemRef.uuid and
 * reports the outcome to a SingleEmitter. The four stored values are written onto the managed
 * object, and the emitter then gets Item.immutableItem of it, or a NoSuchElementException when no
 * item matches.
 */
package unnamed;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.realm.Realm;

import java.util.NoSuchElementException;

import jp.co.evbelio.android.launcher.model.Item;

public final class ItemLayoutTransaction implements Realm.Transaction {
    public final ItemLayoutSource source;
    public final int colIndex;
    public final int rowIndex;
    public final int colSize;
    public final int rowSize;
    public final SingleEmitter<Item> emitter;

    public ItemLayoutTransaction(ItemLayoutSource source, int col, int row, int colSize, int rowSize, SingleEmitter<Item> emitter) {
        this.source = source;
        this.colIndex = col;
        this.rowIndex = row;
        this.colSize = colSize;
        this.rowSize = rowSize;
        this.emitter = emitter;
    }

    @Override
    public final void execute(Realm r) {
        // findFirst yields the first match or null, so if several items share the uuid only one of
        // them is changed.
        Item item = r.where(Item.class).equalTo("uuid", this.source.itemRef.uuid).findFirst();
        // With no matching item nothing is written, and emitter receives an error.
        if (item != null) {
            item.setColIndex(this.colIndex);
            item.setRowIndex(this.rowIndex);
            item.setColSize(this.colSize);
            item.setRowSize(this.rowSize);
            SingleEmitter<Item> emitter = this.emitter;
            // A disposed emitter is sent nothing, but the writes above still belong to the open
            // transaction.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(Item.immutableItem(item));
            }
        } else {
            this.emitter.tryOnError(new NoSuchElementException("Item not found"));
        }
    }
}
