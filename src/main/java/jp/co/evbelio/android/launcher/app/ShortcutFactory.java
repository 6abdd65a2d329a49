package jp.co.evbelio.android.launcher.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.Storage;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pic;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;

/**
 * Factory class that creates {@link jp.co.evbelio.android.launcher.model.Item} for shortcuts
 */
public class ShortcutFactory {
    public static final String TAG = ShortcutFactory.class.getName();

    public ShortcutFactory() {
        Log.d(TAG);
    }

    /**
     * Create shortcut.
     *
     * @param context Context
     * @param pageIndex the page index of the putting destination
     * @param intent Intent
     * @return {@link jp.co.evbelio.android.launcher.model.Item}
     * @throws Exception If the space for putting is insufficient
     */
    Item createShortcutToPage(Context context, int pageIndex, int colIndex, int rowIndex, Intent intent)
            throws Exception {
        Log.d(TAG);

        int colSize = Pref.iWithDefaultId(context, R.string.key_screen_page_col_size,
                R.integer.screen_page_col_size_default);
        int rowSize = Pref.iWithDefaultId(context, R.string.key_screen_page_row_size,
                R.integer.screen_page_row_size_default);
        return createShortcutToTarget(context, pageIndex, colIndex, rowIndex, colSize, rowSize, intent, ScreenFragment.TAG);
    }

    /**
     * Create dock items.
     *
     * @param context Context
     * @param barIndex the bar index of the putting destination
     * @param intent Intent
     * @return {@link jp.co.evbelio.android.launcher.model.Item}
     * @throws Exception If the space for putting is insufficient
     */
    Item createShortcutToDock(Context context, int barIndex, int colIndex, Intent intent)
            throws Exception {
        Log.d(TAG);

        int colSize = Pref.iWithDefaultId(context, R.string.key_dock_bar_col_size,
                R.integer.dock_bar_col_size_default);
        // A dock bar is a single row, so the row index passed on is always 0.
        int rowSize = 1;
        return createShortcutToTarget(context, barIndex, colIndex, 0, colSize, rowSize, intent, DockFragment.TAG);
    }

    /**
     * Create shortcut
     * @param context Context
     * @param pageIndex the page index of the putting destination
     * @param intent Intent
     * @return {@link jp.co.evbelio.android.launcher.model.Item}
     * @throws Exception If the space for putting is insufficient
     */
    private Item createShortcutToTarget(Context context, int pageIndex, int colIndex, int rowIndex,
                                        int colSize, int rowSize, Intent intent, String targetFragment)
            throws Exception {
        Log.d(TAG);

        // The item read, the free-cell search and the write all happen under one lock. Two adds
        // through this class therefore cannot both pick the same free cell.
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                // This runs on a background thread and Realm instances are thread-confined, so
                // each call opens its own instance and closes it in finally.
                realm = Realm.getDefaultInstance();
                RealmList<Item> items = loadAddedItems(realm, pageIndex, targetFragment);
                // A missing Page or Bar for this index, or an unknown target, yields null. The
                // caller then completes without an item.
                if (items == null) {
                    return null;
                }

                String label = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                int[] vacancyColRow = findItemAddableSpace(items, colIndex, rowIndex, colSize, rowSize, targetFragment);
                if (vacancyColRow == null) {
                    return null;
                }
                // A -1 in either coordinate means the table has no free cell. The localized
                // message names the shortcut label, which may be null when the extra is absent.
                if (vacancyColRow[0] == -1 || vacancyColRow[1] == -1) {
                    throw new Exception(Res.getString(context, R.string.no_empty_space,
                            context.getString(R.string.shortcut), label));
                }

                // Without the launch intent there is nothing to store, so the add fails.
                Intent shortcutIntent = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                if (shortcutIntent == null) {
                    throw errorToAdded(context, label);
                }

                // Stays empty when no icon file could be written. The item is still created in
                // that case.
                String iconId = "";
                // A bitmap extra takes precedence over an icon resource. An intent carrying
                // neither fails the add.
                Bitmap icon = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
                if (icon != null) {
                    String id = Storage.write(context, "icons", icon);
                    if (id != null) {
                        iconId = id;
                    }

                } else {
                    Parcelable parcelable = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
                    if (parcelable != null && (parcelable instanceof Intent.ShortcutIconResource)) {
                        Intent.ShortcutIconResource shortcutIconResource = (Intent.ShortcutIconResource) parcelable;

                        // Throws NameNotFoundException when the package is not installed. The
                        // catch below logs it and rethrows it.
                        Resources res = context.getPackageManager()
                                .getResourcesForApplication(shortcutIconResource.packageName);
                        if (res == null) {
                            throw errorToAdded(context, label);
                        }

                        // With null type and package, resourceName must be a full
                        // "package:type/entry" name. getIdentifier returns 0 when it does not
                        // resolve.
                        int id = res.getIdentifier(shortcutIconResource.resourceName, null, null);

                        Drawable drawable = id != 0 ? ResourcesCompat.getDrawable(res, id, null) : null;
                        icon = drawable != null ? Pic.bitmap(drawable) : null;
                        if (icon != null) {
                            String path = Storage.write(context, "icons", icon);
                            if (path != null) {
                                iconId = path;
                            }
                        }

                    } else {
                        throw errorToAdded(context, label);
                    }
                }

                // The transaction opens only after every check and file write. Failures before
                // this point have no Realm changes to roll back.
                realm.beginTransaction();

                int col = vacancyColRow[0];
                int row = vacancyColRow[1];
                Item appended = Item.createShortcut(realm, shortcutIntent, col, row, label, false, iconId, true, false);

                // Adding to the managed list attaches the new item to its Page or Bar inside the
                // transaction.
                items.add(appended);
                realm.commitTransaction();

                // The realm is closed in finally and the result is consumed on the main thread.
                // The caller therefore receives what immutableItem returns rather than the managed
                // object.
                return Item.immutableItem(appended);

            } catch (Exception e) {
                Log.e(TAG, e);

                // Only failures after beginTransaction leave a transaction open.
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }

                // Rethrown so that the Maybe in ShortcutCreator reports it through onError.
                throw e;

            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * Create plus tool items.
     *
     * @param context Context
     * @param pageIndex the page index of the putting destination
     * @param colIndex the left side of putting space
     * @param rowIndex the upper side of the space to put
     * @param type Action type
     * @param variable Variable string to associate with item
     * @return {@link jp.co.evbelio.android.launcher.model.Item}
     * @throws Exception If the space for putting is insufficient
     */
    public Item createPlusToolToPage(Context context, int pageIndex,
                                     int colIndex, int rowIndex, int type, String variable) throws Exception {
        Log.d(TAG);

        int colSize = Pref.iWithDefaultId(context, R.string.key_screen_page_col_size,
                R.integer.screen_page_col_size_default);
        int rowSize = Pref.iWithDefaultId(context, R.string.key_screen_page_row_size,
                R.integer.screen_page_row_size_default);

        return createPlusToolToTarget(context, pageIndex, colIndex, rowIndex,
                colSize, rowSize, type, variable, ScreenFragment.TAG);
    }

    /**
     * Create plus tool items.
     *
     * @param context Context
     * @param barIndex the bar index of the putting destination
     * @param type Action type
     * @param variable Variable string to associate with item
     * @return {@link jp.co.evbelio.android.launcher.model.Item}
     * @throws Exception If the space for putting is insufficient
     */
    public Item createPlusToolToDock(Context context, int barIndex,
                                     int colIndex, int type, String variable) throws Exception {
        Log.d(TAG);

        int colSize = Pref.iWithDefaultId(context, R.string.key_dock_bar_col_size,
                R.integer.dock_bar_col_size_default);
        int rowSize = 1;

        return createPlusToolToTarget(context, barIndex, colIndex, 0,
                colSize, rowSize, type, variable, DockFragment.TAG);
    }

    /**
     * Create plus tool items.
     *
     * @param context Context
     * @param pageIndex the page index of the putting destination
     * @param type Action type
     * @param variable Variable string to associate with item
     * @return {@link jp.co.evbelio.android.launcher.model.Item}
     * @throws Exception If the space for putting is insufficient
     */
    private Item createPlusToolToTarget(Context context, int pageIndex,
                                        int colIndex, int rowIndex, int colSize, int rowSize,
                                        int type, String variable, String targetFragment) throws Exception {
        Log.d(TAG);

        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                RealmList<Item> items = loadAddedItems(realm, pageIndex, targetFragment);
                if (items == null) {
                    return null;
                }

                int[] vacancyColRow = findItemAddableSpace(items, colIndex, rowIndex, colSize, rowSize, targetFragment);
                if (vacancyColRow == null) {
                    return null;
                }
                if (vacancyColRow[0] == -1 || vacancyColRow[1] == -1) {
                    // type must be a string resource id, because its text is used as the item name
                    // in the message.
                    throw new Exception(Res.getString(context, R.string.no_empty_space,
                            context.getString(R.string.shortcut), context.getString(type)));
                }

                realm.beginTransaction();

                Item selected = selectPlusTool(context, realm, vacancyColRow[0], vacancyColRow[1], type, variable);
                // Null means requestType matched no known tool. The transaction is cancelled here,
                // so the catch below finds none open and only logs and rethrows.
                if (selected == null) {
                    Log.d(TAG);
                    realm.cancelTransaction();
                    throw errorToAdded(context, "");
                }

                items.add(selected);
                realm.commitTransaction();

                return Item.immutableItem(selected);

            } catch (Exception e) {
                Log.e(TAG, e);

                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }

                throw e;

            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * Get shortcuts from DB
     *
     * @param realm Realm
     * @param pageIndex the page index of the putting destination
     * @return {@link jp.co.evbelio.android.launcher.model.Item}
     */
    private RealmList<Item> loadAddedItems(Realm realm, int pageIndex, String targetFragment) {
        Log.d(TAG);

        RealmList<Item> items = null;
        // pageIndex is matched against the "index" field of Page for screens or Bar for the dock.
        // Any other target gives null.
        if (TextUtils.equals(targetFragment, ScreenFragment.TAG)) {
            Page page = realm.where(Page.class)
                    .equalTo("index", pageIndex)
                    .findFirst();
            if (page != null) {
                items = page.getItems();
            }
        } else if (TextUtils.equals(targetFragment, DockFragment.TAG)) {
            Bar bar = realm.where(Bar.class)
                    .equalTo("index", pageIndex)
                    .findFirst();
            if (bar != null) {
                items = bar.getItems();
            }
        }
        return items;
    }

    /**
     * Search for possible/impossible space
     *
     * @param items {@link jp.co.evbelio.android.launcher.model.Item} List
     * @param putCol Put left side space
     * @param putRow Upper side of space to store
     * @param colSize Number of horizontal items
     * @param rowSize Number of vertical items
     * @param targetFragment Target data display fragment for populating layout
     * @return Stores an array with information on storable locations.
     *         If no space is available, the array holds -1.
     *         If the target fragment is unknown, null is returned.
     */
    private int[] findItemAddableSpace(RealmList<Item> items, int putCol,
                                       int putRow, int colSize, int rowSize, String targetFragment) {
        Log.d(TAG);

        // The grid is colSize by rowSize and is marked from the items already on the page or bar.
        ItemTable table = new ItemTable(colSize, rowSize, items);
        if (TextUtils.equals(targetFragment, ScreenFragment.TAG)) {
            if (putCol == 0 && putRow == 0) {
                return table.findSpaceToPutInScanPattern(0, 0, 1, 1);
            }
            // Every item here takes a single 1x1 cell. The result is an array of column and row.
            return table.findSpaceToPut(putCol, putRow, 1, 1);
        } else if (TextUtils.equals(targetFragment, DockFragment.TAG)) {
            // On the dock the requested row is ignored and row 0 is always searched.
            return table.findSpaceToPut(putCol, 0, 1, 1);
        }
        return null;
    }

    /**
     * Process and save plus tool request.
     *
     * @param context Context
     * @param putCol Put left side space
     * @param putRow Upper side of space to store
     * @param requestType request type
     * @return {@link jp.co.evbelio.android.launcher.model.Item}
     */
    private Item selectPlusTool(Context context, Realm realm, int putCol, int putRow, int requestType, String variable) {

        // requestType is a string resource id naming the tool. An unmatched id returns null, and
        // the caller turns that into a failure.
        switch (requestType) {
            case R.string.all_apps:
                return Item.createShortcut(context, realm, R.string.action_drawer, putCol, putRow, requestType, variable, true, false);
            case R.string.app_search:
                return Item.createShortcut(context, realm, R.string.action_app_search, putCol, putRow, requestType, variable);
            case R.string.guide:
                return Item.createShortcut(context, realm, R.string.action_guide, putCol, putRow, requestType, variable);
            case R.string.home_setting:
                return Item.createShortcut(context, realm, R.string.action_home_setting, putCol, putRow, requestType, variable);
            case R.string.memo:
                return Item.createShortcut(context, realm, R.string.action_memo, putCol, putRow, requestType, variable);
            case R.string.menu:
                return Item.createShortcut(context, realm, R.string.action_menu, putCol, putRow, requestType, variable);
            case R.string.my_themes:
                return Item.createShortcut(context, realm, R.string.action_my_theme, putCol, putRow, requestType, variable);
            case R.string.restart:
                return Item.createShortcut(context, realm, R.string.action_restart, putCol, putRow, requestType, variable);
            case R.string.search:
                return Item.createShortcut(context, realm, R.string.action_search, putCol, putRow, requestType, variable);
            case R.string.search_theme:
                return Item.createShortcut(context, realm, R.string.action_change_theme, putCol, putRow, requestType, variable);
            // Home selection is stored as an explicit intent to HomeSelectActivity in this app's
            // own package, labelled with the request type's text.
            case R.string.select_home:
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), HomeSelectActivity.class.getName());
                return Item.createShortcut(realm, intent, putCol, putRow, context.getString(requestType), false, variable, "", true, true);
            case R.string.weather:
                return Item.createShortcut(context, realm, R.string.action_weather, putCol, putRow, requestType, variable);
            default:
                return null;
        }
    }

    /**
     * Returns the exception instead of throwing it so that callers can write "throw
     * errorToAdded(...)". The title may be empty.
     */
    private Exception errorToAdded(Context context, String title) {
        return new Exception(Res.getString(context, R.string.failed, context.getString(
                R.string.add), title));
    }
}
