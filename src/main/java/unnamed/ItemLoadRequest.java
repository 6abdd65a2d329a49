package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Places the tool picked on the edit screen (kind 0: the tools-list entry 2131887713) at the
 * touched cell of the home screen and emits the new item.
 */
public final class ItemLoadRequest implements MaybeOnSubscribe {
    public final int kind;
    public Context context;
    public int spanCount;
    public int col;
    public int row;

    public ItemLoadRequest(int kind) {
        this.kind = kind;
    }

    @Override
    public void subscribe(MaybeEmitter emitter) {
        final int cellCountX = PrefUtils.getPrefInt(this.context, 2131887028, 2131361966);
        final int cellCountY = PrefUtils.getPrefInt(this.context, 2131887035, 2131361971);
        final Item item = new ItemCreator().addItem(this.context, this.spanCount, this.col, this.row, cellCountX, cellCountY,
            2131887713, this.context.getString(2131887139), ActionRequest.SCREEN);
        if (item != null) {
            emitter.onSuccess(item);
        }
        emitter.onComplete();
    }
}
