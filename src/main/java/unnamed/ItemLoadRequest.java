package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Places the tool picked on the edit screen (kind 0: the tools-list entry R.string.diy_card_plus_recommend) at the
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
        final int cellCountX = PrefUtils.getPrefInt(this.context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
        final int cellCountY = PrefUtils.getPrefInt(this.context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
        final Item item = new ItemCreator().addItem(this.context, this.spanCount, this.col, this.row, cellCountX, cellCountY,
            R.string.diy_card_plus_recommend, this.context.getString(R.string.icon_file_recommend), EditActionItemPlacer.SCREEN);
        if (item != null) {
            emitter.onSuccess(item);
        }
        emitter.onComplete();
    }
}
