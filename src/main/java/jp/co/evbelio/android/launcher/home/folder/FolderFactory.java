/*
 * Builds launcher folders in the Realm database and draws their thumbnails. createToPage,
 * createToDock and addShortcutInFolder each hold RealmLocker.LOCK, open the default Realm and
 * begin a transaction. They then build shortcut items from app component keys or intents and hand
 * them to an internal method. That method finds a free grid cell through ItemTable, renders a
 * thumbnail, creates the folder item and attaches it to a page or dock bar, after which the caller
 * commits or cancels. createToPageInternal, changeItems and the content builders expect the caller
 * to have a transaction open already.
 */
package jp.co.evbelio.android.launcher.home.folder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.Storage;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutFactory;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.theme.IconLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pic;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;

/**
 * Holds no instance state besides constants, so one instance can serve any caller; Realm access is
 * serialized through RealmLocker.LOCK in the transactional entry points.
 */
public class FolderFactory {

    /**
     * These extras are read and then removed from each incoming intent before the intent is looked
     * up or stored, so the title and icon URL never become part of the saved intent.
     */
    public static final String EXTRA_SHORTCUT_TITLE = "shortcutTitle";
    public static final String EXTRA_SHORTCUT_ICON_IMAGE_URL = "shortcutIconImageUrl";

    /**
     * Any negative maximum disables the size caps in limitContents, the internal create methods
     * and addShortcutInFolder.
     */
    private static final int CONTENTS_COUNT_UNLIMITED = -1;

    public static final String TAG = FolderFactory.class.getName();

    // ------------------------------------------------
    // for create folder

    public Item createToPage(Context context, int pageIndex, int colIndex, int rowIndex,
                             List<String> apps) throws Exception {

        Log.d(TAG);

        // Shortcut creation in applyAddedFolder and folder creation share one transaction, so a
        // cancel also discards the shortcut rows made for the contents.
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                Item newFolder = createToPageInternal(context, realm, pageIndex, colIndex,
                        rowIndex, applyAddedFolder(context, realm, apps), 0, CONTENTS_COUNT_UNLIMITED);
                if (newFolder != null) {
                    realm.commitTransaction();
                    return newFolder;
                } else {
                    realm.cancelTransaction();
                    return null;
                }

            } catch (Exception e) {
                Log.e(TAG, e);
                if (realm != null) {
                    realm.cancelTransaction();
                }
                throw error(context);

            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    public Item createToPage(Context context, int pageIndex, int colIndex, int rowIndex,
                             List<Intent> apps, int type, int maxContentsSize) throws Exception {

        Log.d(TAG);

        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Contents are trimmed before the folder exists: with five titled intents and
                // maxContentsSize 3, limitContents deletes the fourth and fifth shortcut rows and
                // only three are placed in the folder.
                Item newFolder = createToPageInternal(context, realm, pageIndex, colIndex,
                        rowIndex, limitContents(realm, applyAddedFolderByIntents(context, realm, apps),
                                maxContentsSize), type, maxContentsSize);
                if (newFolder != null) {
                    realm.commitTransaction();
                    return newFolder;
                } else {
                    realm.cancelTransaction();
                    return null;
                }

            } catch (Exception e) {
                Log.e(TAG, e);
                if (realm != null) {
                    realm.cancelTransaction();
                }
                throw error(context);

            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    public Item createToPageInternal(Context context, Realm realm, int pageIndex,
                                      int colIndex, int rowIndex, List<Item> folderContents,
                                      int type, int maxContentSize) throws Exception {
        Log.d(TAG);

        // Pref values give the page grid size, and page.getItems() supplies the occupied cells
        // that ItemTable checks.
        Page page = realm.where(Page.class)
                .equalTo("index", pageIndex)
                .findFirst();

        int itemColSize = Pref.iWithDefaultId(context, R.string.key_screen_page_col_size,
                R.integer.screen_page_col_size_default);
        int itemRowSize = Pref.iWithDefaultId(context, R.string.key_screen_page_row_size,
                R.integer.screen_page_row_size_default);

        // Searches for a 1x1 free cell starting from the requested column and row; a -1 in either
        // coordinate means the page is full.
        int[] putPosition = new ItemTable(itemColSize, itemRowSize, page.getItems()).findSpaceToPut(
                colIndex, rowIndex, 1, 1);
        if (putPosition[0] == -1 || putPosition[1] == -1) {
            String text = Res.getString(context, R.string.no_empty_space,
                    new String[]{"", context.getString(R.string.folder)});
            throw new Exception(text);
        }

        // The thumbnail is rendered from the contents before the folder exists, always in the home
        // group with theme icons; it is a stored file name, or an empty string if rendering
        // failed.
        String thumbnail = createFolderThumbnail(context, folderContents,
                "home", true, false);

        Item item;
        // A type of 0 selects the createFolder overload that takes no type argument.
        if (type != 0) {
            item = Item.createFolder(context, realm, putPosition[0], putPosition[1], thumbnail, type);
        } else {
            item = Item.createFolder(context, realm, putPosition[0], putPosition[1], thumbnail);
        }

        // The size is reread on each pass, so with maxContentSize 2 and three items the third pass
        // sees size 2 and stops; a negative maximum adds everything.
        for (Item i : folderContents) {
            RealmList<Item> items = item.getItems();
            if (maxContentSize >= 0 && maxContentSize <= items.size()) break;
            items.add(i);
        }


        // The folder appears on the page only once it is appended to the page's item list; its
        // cell is carried in its own column and row fields.
        page.getItems().add(item);

        return Item.immutableItem(item);
    }

    public Item createToDock(Context context, int barIndex, int colIndex,
                             List<String> apps) throws Exception {

        Log.d(TAG);

        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                Item newFolder = createToDockInternal(context, realm, barIndex, colIndex,
                        applyAddedFolder(context, realm, apps), 0, CONTENTS_COUNT_UNLIMITED);
                // The null check is the reverse of createToPage's, but the outcome matches: null
                // cancels, anything else commits.
                if (newFolder == null) {
                    realm.cancelTransaction();
                    return null;
                } else {
                    realm.commitTransaction();
                    // The committed folder is passed through Item.immutableItem once more before
                    // it is returned.
                    return Item.immutableItem(newFolder);
                }

            } catch (Exception e) {
                Log.e(TAG, e);
                if (realm != null) {
                    realm.cancelTransaction();
                }
                throw error(context);

            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    public Item createToDock(Context context, int barIndex, int colIndex,
                             List<Intent> apps, int type, int maxContentsSize) throws Exception {

        Log.d(TAG);

        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                Item newFolder = createToDockInternal(context, realm, barIndex, colIndex,
                        limitContents(realm, applyAddedFolderByIntents(context, realm, apps),
                                maxContentsSize), type, maxContentsSize);
                if (newFolder == null) {
                    realm.cancelTransaction();
                    return null;
                } else {
                    realm.commitTransaction();
                    return Item.immutableItem(newFolder);
                }

            } catch (Exception e) {
                Log.e(TAG, e);
                if (realm != null) {
                    realm.cancelTransaction();
                }
                throw error(context);

            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    private Item createToDockInternal(Context context, Realm realm, int barIndex,
                                      int colIndex, List<Item> folderContents,
                                      int type, int maxContentSize) throws Exception {
        Log.d(TAG);

        // A dock bar is a single row: ItemTable is built with one row and the search starts at row
        // 0, and the thumbnail uses the dock group.
        Bar bar = realm.where(Bar.class)
                .equalTo("index", barIndex)
                .findFirst();

        int itemColSize = Pref.iWithDefaultId(context, R.string.key_dock_bar_col_size,
                R.integer.dock_bar_col_size_default);

        int[] putPosition = new ItemTable(itemColSize, 1,
                bar.getItems()).findSpaceToPut(
                colIndex, 0, 1, 1);
        if (putPosition[0] == -1 || putPosition[1] == -1) {
            String text = Res.getString(context, R.string.no_empty_space,
                    new String[]{"", context.getString(R.string.folder)});
            throw new Exception(text);
        }

        String thumbnail = createFolderThumbnail(context, folderContents,
                "dock", true, false);

        Item item;
        if (type != 0) {
            item = Item.createFolder(context, realm, putPosition[0], putPosition[1], thumbnail, type);
        } else {
            item = Item.createFolder(context, realm, putPosition[0], putPosition[1], thumbnail);
        }

        for (Item i : folderContents) {
            RealmList<Item> items = item.getItems();
            if (maxContentSize >= 0 && maxContentSize <= items.size()) break;
            items.add(i);
        }

        bar.getItems().add(item);

        return Item.immutableItem(item);
    }

    /**
     * Returns the list unchanged when the maximum is negative or not exceeded; otherwise it
     * deletes surplus rows and returns a new list of the first maxContentSize items.
     */
    private List<Item> limitContents(Realm realm, List<Item> folderContents, int maxContentSize) {
        if (maxContentSize < 0 || folderContents.size() <= maxContentSize) return folderContents;
        // Each surplus row is fetched again by uuid before deletion rather than deleted through
        // the list entry. Example: four items with a maximum of 2 delete the items at indexes 2
        // and 3, and a maximum of 0 deletes them all.
        for (Item dropped : folderContents.subList(maxContentSize, folderContents.size())) {
            Item row = realm.where(Item.class).equalTo("uuid", dropped.getUuid()).findFirst();
            if (row != null) RealmObject.deleteFromRealm(row);
        }
        return new ArrayList<>(folderContents.subList(0, maxContentSize));
    }

    // ------------------------------------------------
    // for add shortcut in folder

    public Item addShortcutInFolder(Context context, String folderUuid,
                                    List<Intent> intents, int maxContentsSize) throws Exception {
        Log.d(TAG);

        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();

                // The folder lookup runs before the transaction begins. A missing folder throws,
                // and the exception is logged, so this method returns null rather than rethrowing.
                Item folder = realm.where(Item.class)
                        .equalTo("uuid", folderUuid)
                        .findFirst();
                if (folder == null) {
                    throw new Exception(Res.getString(context,
                            R.string.not_found, new int[]{R.string.folder}));
                }

                RealmList<Item> items = folder.getItems();

                realm.beginTransaction();

                // Each intent loses its extras first. If a shortcut item matching the intent
                // already exists, it is updated in place, and this happens before the capacity
                // check, so updates still apply to a full folder.
                for (Intent intent : intents) {

                    String title = intent.getStringExtra(EXTRA_SHORTCUT_TITLE);
                    intent.removeExtra(EXTRA_SHORTCUT_TITLE);
                    String iconImageUrl = intent.getStringExtra(EXTRA_SHORTCUT_ICON_IMAGE_URL);
                    intent.removeExtra(EXTRA_SHORTCUT_ICON_IMAGE_URL);

                    Item scutItem = Item.get(realm, "shortcut", intent);
                    if (scutItem != null) {
                        updateShortcutItem(context, scutItem, title, iconImageUrl);
                        continue;
                    }

                    // items.size() is read live: with a maximum of 4 and three stored items, the
                    // first new shortcut is added and later new ones are skipped.
                    if (maxContentsSize >= 0 && items.size() >= maxContentsSize) continue;

                    Item newItem = createShortcutItem(context, realm, intent, title, iconImageUrl);
                    if (newItem == null) continue;

                    items.add(newItem);
                }

                // The thumbnail is regenerated once after all additions, in the group found by
                // scanning the dock bars.
                updateFolderThumbnail(context, folder, getFolderThumbnailGroup(realm, folder));

                realm.commitTransaction();

                return Item.immutableItem(folder);

            } catch (Exception e) {
                Log.e(TAG, e);
                // The transaction check is needed because the folder lookup can throw before
                // beginTransaction has run.
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                return null;

            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    private String getFolderThumbnailGroup(Realm realm, Item folder) {
        Log.d(TAG);

        // Only the top-level items of each bar are checked; a folder not found on any bar is
        // treated as a home folder.
        for (Bar bar : realm.where(Bar.class).findAll().sort("index", Sort.ASCENDING)) {
            if (bar.getItems().contains(folder)) {
                return "dock";
            }
        }
        return "home";
    }

    // ------------------------------------------------

    public Item changeItems(Context context, Realm realm,
                            Item src,
                            Item tar) {
        Log.d(TAG);

        // The new folder takes the target's cell with an empty thumbnail, and the caller must
        // already have a transaction open; the folder is not attached to any page or bar here.
        Item folder = Item.createFolder(context, realm, tar.getColIndex(), tar.getRowIndex(), "");

        // Both items are reset to 0,0 because their positions now apply inside the folder. The
        // source is added first, so it takes the folder's first thumbnail cell.
        src.setColIndex(0);
        src.setRowIndex(0);
        tar.setColIndex(0);
        tar.setRowIndex(0);
        folder.getItems().add(src);
        folder.getItems().add(tar);

        // With folderOnly false this finds the top-level page or bar list that still holds the
        // target. If none holds it, neither branch runs and the thumbnail stays empty.
        Pair<String, String> pair = findFolderUuid(realm, tar, false);
        if (pair != null && TextUtils.equals(pair.first, ScreenFragment.TAG)) {
            updateFolderThumbnail(context, folder, "home");

        } else if (pair != null && TextUtils.equals(pair.first, DockFragment.TAG)) {
            updateFolderThumbnail(context, folder, "dock");
        }

        return Item.immutableItem(folder);
    }

    // ------------------------------------------------
    // for create folder

    public List<Item> applyAddedFolder(Context context, Realm realm, List<String> apps) {
        List<Item> folderContents = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String app : apps) {
            // Each app string is a composite key split into a package name and a class name, which
            // form an explicit component intent.
            String[] compo = CompositeKey.split(app, 2);
            Intent intent = new Intent();
            intent.setClassName(compo[0], compo[1]);
            String title = AppsLoader.loadTitle(context, pm, compo[0], compo[1]);
            // Components whose title loads empty are skipped, so the result can be shorter than
            // apps.
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            // Shortcuts are created at 0,0 since positions inside a folder come from list order.
            Item item = Item.createShortcut(realm, intent, 0, 0,
                    title, true, "", true, true);
            folderContents.add(Item.immutableItem(item));
        }
        return folderContents;
    }

    private List<Item> applyAddedFolderByIntents(Context context, Realm realm, List<Intent> intents) {

        Log.d(TAG);

        List<Item> folderContents = new ArrayList<>();

        // Mutates the caller's intents by stripping both extras, and skips untitled intents
        // because createShortcutItem returns null for them.
        for (Intent intent : intents) {

            String title = intent.getStringExtra(EXTRA_SHORTCUT_TITLE);
            intent.removeExtra(EXTRA_SHORTCUT_TITLE);
            String iconImageUrl = intent.getStringExtra(EXTRA_SHORTCUT_ICON_IMAGE_URL);
            intent.removeExtra(EXTRA_SHORTCUT_ICON_IMAGE_URL);

            Item item = createShortcutItem(context, realm, intent, title, iconImageUrl);
            if (item == null) continue;

            folderContents.add(item);
        }

        return folderContents;
    }

    // ------------------------------------------------
    // for create and update shortcut in folder

    private Item createShortcutItem(Context context, Realm realm, Intent intent, String title, String iconUrl) {

        Log.d(TAG);

        // A title is required. A null icon URL is normalized to an empty string so the stored item
        // never holds null, and no icon file is saved then.
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        String iconFileName = "";
        if (!TextUtils.isEmpty(iconUrl)) {
            iconFileName = ScreenShortcutFactory.saveIconAndGetIconFileName(context, iconUrl);
        } else {
            iconUrl = "";
        }

        Item item = Item.createShortcut(realm, intent, 0, 0, title, true,
                iconUrl, iconFileName, true, true);

        return Item.immutableItem(item);
    }

    private void updateShortcutItem(Context context, Item scutItem, String title, String iconImageUrl) {

        Log.d(TAG);

        // An empty title keeps the existing one. The icon is replaced only when the item already
        // has an Icon and a URL is supplied.
        if (!TextUtils.isEmpty(title)) {
            scutItem.setTitle(title);
        }

        Icon icon = scutItem.getIcon();

        if (icon != null && !TextUtils.isEmpty(iconImageUrl)) {
            String iconFileName = ScreenShortcutFactory.saveIconAndGetIconFileName(context, iconImageUrl);
            Icon.update(context, icon, iconImageUrl, iconFileName);
        }
    }

    // ------------------------------------------------

    public Exception error(Context context) {

        Log.d(TAG);

        // Only builds the exception; the create methods throw it themselves.
        return new Exception(Res.getString(context, R.string.failed,
                new int[]{R.string.update_item, R.string.retry}));
    }

    public static List<String> getApps(Map<String, Boolean> map) {
        List<String> results = new ArrayList<>();
        for (Map.Entry<String, Boolean> item : map.entrySet()) {
            // Keeps only keys mapped to true, in the map's iteration order.
            if (!item.getValue()) continue;
            results.add(item.getKey());
        }
        return results;
    }

    // ------------------------------------------------
    // for thumbnail

    public static void updateFolderThumbnail(Context context, Item folder, String group) {

        Icon icon = folder.getIcon();
        // Folders without an Icon are left untouched. The re-render uses the icon's own theme-icon
        // flag, and the folder's current items in list order.
        if (icon == null) return;

        String thumbnail = createFolderThumbnail(context, folder.getItems(), group, icon.isUseThemeIcon(), false);

        // An icon counts as uncustomized when its file name is null or equals its default file
        // name, and only then is the thumbnail also passed as the last argument.
        if (icon.getFileName() == null
                || icon.getFileName().equals(icon.getDefaultFileName())) {
            // ini data or original icon
            Icon.updateForce(icon, null, thumbnail, thumbnail);

        } else {
            // customized icon, need not to update
            Icon.updateForce(icon, null, thumbnail, null);
        }
    }

    private static String createFolderThumbnail(Context context, List<Item> folderContents,
                                                String group, boolean useThemeIcon, boolean iniData) {

        Log.d(TAG);

        Bitmap bitmap = createBitmapToFolderThumbnail(context, folderContents,
                group, useThemeIcon, iniData);
        // An empty string stands for no thumbnail; otherwise the value Storage.write returns for
        // the icons directory is used.
        if (bitmap == null) return "";

        return Storage.write(context, "icons", bitmap);
    }

    static Bitmap createBitmapToFolderThumbnail(
            Context context, List<Item> folderContents,
            String group, boolean useThemeIcon, boolean iniData) {

        Log.d(TAG);

        // Layout example: iconSize 96 and sideSize 3 give cellSize 32. A margin ratio of 0.1 gives
        // margin 3.2 and newCellSize round(25.6) = 26, so cell x=1, y=2 is drawn at (35.2, 67.2).
        // Integer division leaves a strip unused when iconSize is not a multiple of sideSize, as
        // with 100 and 3.
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
        Bitmap dst = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(dst);

        int sideSize = Pref.iWithDefaultId(context, R.string.key_folder_thumbnail_side_size,
                R.integer.folder_thumbnail_side_size_default);
        int cellSize = iconSize / sideSize;
        float margin = cellSize * Res.getFloat(context, R.string.folder_thumbnail_margin_ratio);
        int newCellSize = Math.round(cellSize - (margin * 2));

        // The placeholder is rendered once and reused for every empty cell; if the drawable is
        // missing it stays transparent.
        Bitmap emptyIcon = Bitmap.createBitmap(newCellSize, newCellSize,
                Bitmap.Config.ARGB_8888);
        Canvas ec = new Canvas(emptyIcon);

        Drawable emptyDraw = ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.ic_folder_thumbnail_empty, null);
        if (emptyDraw != null) {
            emptyDraw.setBounds(0, 0, newCellSize, newCellSize);
            emptyDraw.draw(ec);
        }

        IconLoader loader = IconLoader.getInstance(context);

        int place;
        Bitmap icon;
        for (int y = 0; y < sideSize; y++) {
            for (int x = 0; x < sideSize; x++) {

                // Cells are filled row-major, so only the first sideSize squared items are drawn.
                // With three per side and two items, cells 0 and 1 get icons and cells 2 to 8 stay
                // blank; only an empty folder gets placeholders in every cell.
                place = y * sideSize + x;

                if (folderContents.size() == 0) {
                    emptyIcon(c, emptyIcon, cellSize, margin, x, y);
                    continue;
                }

                if (place < folderContents.size()) {
                    Item item = folderContents.get(place);
                    if (item == null) {
                        emptyIcon(c, emptyIcon, cellSize, margin, x, y);
                        continue;
                    }

                    Icon iconItem = item.getIcon();
                    if (iconItem == null) {
                        emptyIcon(c, emptyIcon, cellSize, margin, x, y);
                        continue;
                    }

                    Uri iconUri = loader.createUri(item, group, iconItem.isUseThemeIcon(), false);
                    // A null URI leaves the cell blank, while a null item, null icon, or failed
                    // load or resize draws the placeholder.
                    if (iconUri == null) {
                        continue;
                    }

                    // Each icon is loaded at full icon size and then scaled down to the inner cell
                    // size.
                    icon = loader.load(iconUri, iconSize, iconSize);
                    if (icon == null) {
                        emptyIcon(c, emptyIcon, cellSize, margin, x, y);
                        continue;
                    }

                    icon = Pic.resize(icon, newCellSize, newCellSize);
                    if (icon == null) {
                        emptyIcon(c, emptyIcon, cellSize, margin, x, y);
                        continue;
                    }

                    // Matching the canvas density stops drawBitmap from rescaling the icon by a
                    // density ratio, which would break the cell geometry.
                    icon.setDensity(c.getDensity());

                    c.drawBitmap(icon, (x * cellSize) + margin, (y * cellSize) + margin, null);
                }
            }
        }

        // The composite is passed to IconLoader.synthesize with a URI built from the package name,
        // the folder action string, the group and the flags; a null result makes the whole
        // thumbnail null.
        Uri uri = loader.createUri(
                context.getPackageName(),
                context.getString(R.string.action_folder),
                "", "", group, useThemeIcon, iniData);

        icon = loader.synthesize(dst, uri, iconSize, iconSize);
        if (icon == null) {
            return null;
        }

        return icon;
    }

    private static void emptyIcon(Canvas c, Bitmap icon, int cellSize, float margin, int x, int y) {
        // Uses the same offset formula as real icons, so the placeholder sits centred inside the
        // same margins.
        c.drawBitmap(icon, (x * cellSize) + margin, (y * cellSize) + margin, null);
    }

    // ------------------------------------------------

    public static Pair<String, String> findFolderUuid(Realm realm, Item subject, boolean folderOnly) {

        Log.d(TAG);

        Pair<String, String> result;
        // Pages are searched before bars, each in ascending index order, and the first match wins.
        // The pair holds ScreenFragment.TAG or DockFragment.TAG together with a uuid.
        for (Page page : realm.where(Page.class).findAll().sort("index", Sort.ASCENDING)) {
            result = findFolderUuid(subject, page.getItems(), folderOnly, ScreenFragment.TAG);
            if (result == null) {
                continue;
            }
            return result;
        }

        for (Bar bar : realm.where(Bar.class).findAll().sort("index", Sort.ASCENDING)) {
            result = findFolderUuid(subject, bar.getItems(), folderOnly, DockFragment.TAG);
            if (result == null) {
                continue;
            }
            return result;
        }

        return null;
    }

    /**
     * With folderOnly the uuid is that of the top-level folder whose items contain the subject;
     * otherwise it is the uuid of the top-level item equal to the subject. Only one level is
     * searched either way, so folders nested deeper are never reached.
     */
    private static Pair<String, String> findFolderUuid(Item subject, RealmList<Item> items, boolean folderOnly,
                                                       String tag) {

        for (Item item : items) {
            if (folderOnly) {
                if ("folder".equals(item.getType())) {
                    if (item.getItems().contains(subject)) {
                        return new Pair<>(tag, item.getUuid());
                    }
                }
            } else {
                if (item.equals(subject)) {
                    return new Pair<>(tag, item.getUuid());
                }
            }
        }

        return null;
    }
}
