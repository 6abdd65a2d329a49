package unnamed;

import android.content.Context;
import android.content.Intent;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutFactory;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

/**
 * Realm transaction that places a shortcut another app asked to install (its intent, name and
 * saved icon file) in a free cell of a container page, reporting back through the caller's
 * one-element arrays as ShortcutTransaction does. The second form (SettingsCallback) places a
 * shortcut the server lists (its intent, name and icon URL) at the free cell nearest the one it
 * names, on the home page it names.
 */
public final class AddShortcutTransaction implements Realm.Transaction {
    public final int containerId;
    public final String tag;
    public final int cellX;
    public final int cellY;
    public final int spanX;
    public final int spanY;
    public final boolean[] successFlags;
    public final Intent intent;
    public final String title;
    public final String iconFileName;
    public final String[] uuidOut;
    public final Context context;
    public final int screenNo;
    public final String imageUrl;

    /**
     * itemCreator is not kept, because only static ItemCreator helpers are used.
     */
    public AddShortcutTransaction(final ItemCreator itemCreator, final int containerId, final String tag, final int cellX, final int cellY, final int spanX, final int spanY, final boolean[] successFlags, final Intent intent, final String title, final String iconFileName, final String[] uuidOut) {
        this.containerId = containerId;
        this.tag = tag;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.successFlags = successFlags;
        this.intent = intent;
        this.title = title;
        this.iconFileName = iconFileName;
        this.uuidOut = uuidOut;
        this.context = null;
        this.screenNo = 0;
        this.imageUrl = null;
    }

    public AddShortcutTransaction(final Intent intent, final Context context, final String title, final int screenNo, final int colIndex, final int rowIndex, final String imageUrl) {
        this.containerId = 0;
        this.tag = null;
        this.cellX = colIndex;
        this.cellY = rowIndex;
        this.spanX = 1;
        this.spanY = 1;
        this.successFlags = null;
        this.intent = intent;
        this.title = title;
        this.iconFileName = null;
        this.uuidOut = null;
        this.context = context;
        this.screenNo = screenNo;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void execute(final Realm realm) {
        if (this.context != null) {
            addToPage(realm);
            return;
        }
        // With no item list for this container and tag, both outputs are left untouched.
        final RealmList items = ItemCreator.queryItemsForIndex(realm, this.containerId, this.tag);
        if (items == null) {
            return;
        }
        final int[] freePosition = ItemCreator.findFreePosition(items, this.cellX, this.cellY, this.spanX, this.spanY, this.tag);
        if (freePosition == null) {
            return;
        }
        // No free cell: the flag is set and nothing is added.
        if (freePosition[0] == -1 || freePosition[1] == -1) {
            this.successFlags[0] = true;
            return;
        }
        // The icon is the file saved among the icons; it has no name of its own.
        final Item shortcut = Item.createShortcut(realm, this.intent, freePosition[0], freePosition[1], this.title, true, "", this.iconFileName, true, true);
        items.add(shortcut);
        this.uuidOut[0] = shortcut.getUuid();
    }

    /**
     * The server's shortcut: nothing is added when the page does not exist or has no free cell
     * (as LauncherUtils.addItemToPage); the icon is fetched only once a cell is found.
     */
    private void addToPage(final Realm realm) {
        final Page page = realm.where(Page.class).equalTo("index", Integer.valueOf(this.screenNo)).findFirst();
        if (page == null) {
            return;
        }
        final RealmList<Item> items = page.getItems();
        final int columns = PrefUtils.getIntPref(this.context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
        final int rows = PrefUtils.getIntPref(this.context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
        final int[] cell = new CellOccupancyGrid(columns, rows, items).findFreeSlot(this.cellX, this.cellY, 1, 1);
        if (cell[0] == -1 && cell[1] == -1) {
            return;
        }
        final String iconFile = ScreenShortcutFactory.saveIconAndGetIconFileName(this.context, this.imageUrl);
        items.add(Item.createShortcut(realm, this.intent, cell[0], cell[1], this.title == null ? "" : this.title, false, "", iconFile, false, true));
    }
}
