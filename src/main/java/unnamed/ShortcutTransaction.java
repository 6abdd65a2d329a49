/*
 * Realm transaction that places one launcher shortcut or widget in a container's item list. It
 * loads the items for containerId and tag, asks ItemCreator for a free cell fitting the requested
 * cell and span, creates an Item chosen by shortcutType, and appends it. The transaction returns
 * nothing, so results go through caller-owned arrays: uuidOut[0] receives the new item's uuid, and
 * successFlags[0] becomes true when the position result holds -1. A null item list or null
 * position leaves both arrays untouched.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.model.Item;

public final class ShortcutTransaction implements Realm.Transaction
{
    public final int containerId;
    public final String tag;
    public final int cellX;
    public final int cellY;
    public final int spanX;
    public final int spanY;
    /**
     * One-element output array, set true only when the position lookup reports -1 in either
     * coordinate.
     */
    public final boolean[] successFlags;
    public final Context context;
    /**
     * String resource id that selects the item kind in execute and is also passed on to each Item
     * factory call.
     */
    public final int shortcutType;
    public final String title;
    /**
     * Output array whose index 0 receives the created item's uuid, so it needs a length of at
     * least 1.
     */
    public final String[] uuidOut;
    
    public ShortcutTransaction(final ItemCreator itemCreator, final int containerId, final String tag, final int cellX, final int cellY, final int spanX, final int spanY, final boolean[] successFlags, final Context context, final int shortcutType, final String title, final String[] uuidOut) {
        super();
        this.containerId = containerId;
        this.tag = tag;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.successFlags = successFlags;
        this.context = context;
        this.shortcutType = shortcutType;
        this.title = title;
        this.uuidOut = uuidOut;
    }
    
    @Override
    public final void execute(final Realm realm) {
        // When no list matches the container and tag, the transaction ends without writing either
        // output.
        final RealmList queryItemsForIndex = ItemCreator.queryItemsForIndex(realm, this.containerId, this.tag);
        if (queryItemsForIndex == null) {
            return;
        }
        // A null result aborts silently, while a -1 coordinate means no free cell and sets the
        // flag.
        final int[] freePosition = ItemCreator.findFreePosition(queryItemsForIndex, this.cellX, this.cellY, this.spanX, this.spanY, this.tag);
        if (freePosition == null) {
            return;
        }
        final int firstCell = freePosition[0];
        if (firstCell == -1 || freePosition[1] == -1) {
            this.successFlags[0] = true;
            return;
        }
        final int x = freePosition[0];
        final int y = freePosition[1];
        final Context context = this.context;
        final int shortcutType = this.shortcutType;
        final String title = this.title;
        Item createShortcut = null;
        // Most branches pair the label resource with its matching action string resource. all_apps
        // also passes two extra boolean arguments.
        switch (shortcutType) {
            case R.string.all_apps: {
                createShortcut = Item.createShortcut(context, realm, R.string.action_drawer, x, y, shortcutType, title, true, false);
                break;
            }
            case R.string.app_search: {
                createShortcut = Item.createShortcut(context, realm, R.string.action_app_search, x, y, shortcutType, title);
                break;
            }
            case R.string.guide: {
                createShortcut = Item.createShortcut(context, realm, R.string.action_guide, x, y, shortcutType, title);
                break;
            }
            case R.string.home_setting: {
                createShortcut = Item.createShortcut(context, realm, R.string.action_home_setting, x, y, shortcutType, title);
                break;
            }
            case R.string.memo: {
                createShortcut = Item.createShortcut(context, realm, R.string.action_memo, x, y, shortcutType, title);
                break;
            }
            case R.string.menu: {
                createShortcut = Item.createShortcut(context, realm, R.string.action_menu, x, y, shortcutType, title);
                break;
            }
            case R.string.my_themes: {
                createShortcut = Item.createShortcut(context, realm, R.string.action_my_theme, x, y, shortcutType, title);
                break;
            }
            case R.string.restart: {
                createShortcut = Item.createShortcut(context, realm, R.string.action_restart, x, y, shortcutType, title);
                break;
            }
            case R.string.search: {
                createShortcut = Item.createShortcut(context, realm, R.string.action_search, x, y, shortcutType, title);
                break;
            }
            case R.string.search_theme: {
                createShortcut = Item.createShortcut(context, realm, R.string.action_change_theme, x, y, shortcutType, title);
                break;
            }
            case R.string.select_home: {
                // The select_home item is built from an explicit intent to HomeSelectActivity in
                // this app's own package. Its name is the resolved string of shortcutType, and its
                // other arguments differ from those of the action-based shortcuts.
                final Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), HomeSelectActivity.class.getName());
                createShortcut = Item.createShortcut(realm, intent, x, y, context.getString(shortcutType), false, title, "", true, true);
                break;
            }
            case R.string.weather: {
                createShortcut = Item.createShortcut(context, realm, R.string.action_weather, x, y, shortcutType, title);
                break;
            }
            // the tools list's Boost (EditFragment): the memory release widget, one cell, as Converter makes it
            case R.string.widget_memory_release: {
                createShortcut = Item.createPlusWidget(context, realm, shortcutType, context.getString(R.string.boost), x, y, 1, 1);
                break;
            }
        }
        // Adding the item to the queried container list links it into that container within this
        // transaction, and the uuid is reported only after that link is made.
        queryItemsForIndex.add(createShortcut);
        this.uuidOut[0] = createShortcut.getUuid();
    }
}
