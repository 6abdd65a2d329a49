package unnamed;

import android.content.Context;
import android.content.Intent;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Places an action picked on the edit screen at the touched cell of the home screen: the photo
 * frame with the edited image's intent (DispatchHandler kind 26), a shortcut when another pick or
 * the install-shortcut broadcast returned an intent, otherwise the action itself.
 * Emits the new item.
 */
public final class EditActionItemPlacer implements MaybeOnSubscribe {
    public static final String SCREEN = "jp.co.evbelio.android.launcher.home.screen.ScreenFragment";

    public final ResultHolder holder;
    public final Context context;
    public final int spanCount;
    public final int col;
    public final int row;
    public final int actionStringId;
    public final Intent intent;

    public EditActionItemPlacer(ResultHolder holder, Context context, int spanCount, int col, int row, int actionStringId, Intent intent) {
        this.holder = holder;
        this.context = context;
        this.spanCount = spanCount;
        this.col = col;
        this.row = row;
        this.actionStringId = actionStringId;
        this.intent = intent;
    }

    @Override
    public void subscribe(MaybeEmitter emitter) throws Exception {
        final int cellCountX = PrefUtils.getPrefInt(this.context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
        final int cellCountY = PrefUtils.getPrefInt(this.context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
        final ItemCreator creator = new ItemCreator();
        final Item item = this.intent == null
            ? creator.addItem(this.context, this.spanCount, this.col, this.row, cellCountX, cellCountY, this.actionStringId, null, SCREEN)
            : this.actionStringId == jp.co.evbelio.android.launcher.R.string.widget_photo_frame
            ? new jp.co.evbelio.android.launcher.home.widget.WidgetFactory().createPlusWidgetToPage(this.context, this.spanCount, this.col, this.row, this.actionStringId, this.intent)
            : creator.addShortcutItem(this.context, this.spanCount, this.col, this.row, cellCountX, cellCountY, this.intent, SCREEN);
        if (item != null) {
            emitter.onSuccess(item);
        }
        emitter.onComplete();
    }
}
