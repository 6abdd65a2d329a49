package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.model.Item;

/**
 * Stores a shortcut picked for an empty home cell (MainActivity request 6) on the shown home page,
 * in the first free cell from the tapped one, and returns the new item.
 */
public final class ScreenItemTask implements Callable<Item> {
    public final ItemCreator creator;
    public final Context context;
    public final int page;
    public final int col;
    public final int row;
    public final Intent data;

    public ScreenItemTask(ItemCreator creator, Context context, int page, int col, int row, Intent data) {
        this.creator = creator;
        this.context = context;
        this.page = page;
        this.col = col;
        this.row = row;
        this.data = data;
    }

    @Override
    public Item call() throws Exception {
        int columns = PrefUtils.getIntPref(context, 2131887028, 2131361966);
        int rows = PrefUtils.getIntPref(context, 2131887035, 2131361971);
        return creator.addShortcutItem(context, page, col, row, columns, rows, data,
                "jp.co.evbelio.android.launcher.home.screen.ScreenFragment");
    }
}
