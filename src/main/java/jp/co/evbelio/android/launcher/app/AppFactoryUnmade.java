package jp.co.evbelio.android.launcher.app;

// AppFactory's createToPage, createToDock and createToTarget (a shortcut of an app on a home page
// or a dock bar), moved out verbatim: no file calls them, and they need ScreenShortcutFactory.Space
// and findSpace, which are in no file.
// Not in the build (README, "Not in the build").

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.util.Pair;

import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutFactory;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;

abstract class AppFactoryUnmade extends AppFactory {

    /**
     * Create an app shortcut on a page.
     * @param pageIndex destination page
     * @param col destination column
     * @param row destination row
     * @param packageName package name of the app
     * @param className activity class name of the app
     * @param title title of the shortcut. loaded from the app if empty
     * @param icon icon path of the shortcut
     * @return page index and item, or null if error
     */
    public Pair<Integer, Item> createToPage(
            Context context, int pageIndex, int col, int row,
            String packageName, String className, String title, String icon
    ) {
        Log.d(TAG);
        return createToTarget(
                context, pageIndex, col, row,
                Pref.iWithDefaultId(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default),
                Pref.iWithDefaultId(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default),
                packageName, className, title, icon, ScreenFragment.TAG
        );
    }

    /**
     * Create an app shortcut on a dock bar.
     * @param barIndex destination bar
     * @param col destination column
     * @param title title of the shortcut. loaded from the app if empty
     * @param icon icon path of the shortcut
     * @return created item, or null if error
     */
    public Item createToDock(
            Context context, int barIndex, int col,
            String packageName, String className, String title, String icon
    ) {
        Log.d(TAG);

        // A dock bar is a single row, so the row is 0 and the row size is 1.
        Pair<Integer, Item> result = createToTarget(
                context, barIndex, col, 0,
                Pref.iWithDefaultId(context, R.string.key_dock_bar_col_size, R.integer.dock_bar_col_size_default),
                1, packageName, className, title, icon, DockFragment.TAG
        );
        return result == null ? null : result.second;
    }

    /**
     * Create shortcut to the specified target.
     *
     * @param targetIndex page index or bar index
     * @param col start col or 0 as "any" flag
     * @param targetRow page only. start row or 0 as "any" flag
     * @param colSize page col size or bar col size
     * @param rowSize page only. page row size
     * @param packageName shortcut's package name
     * @param className shortcut's activity name
     * @param tempTitle shortcut's title. loaded from the app if empty
     * @param icon shortcut's icon path
     * @param fragmentTag fragment tag placing the shortcut. valid values are below;
     * {@link ScreenFragment#TAG} or {@link DockFragment#TAG}
     * @return page index and item, or null if error
     */
    private Pair<Integer, Item> createToTarget(
            Context context, int targetIndex, int col, int targetRow,
            int colSize, int rowSize,
            String packageName, String className, String tempTitle, String icon, String fragmentTag
    ) {
        Log.d(TAG);
        // Each failure branch cancels the transaction and records a message, then falls through to
        // return null. The catch block checks isInTransaction so that it does not cancel a second
        // time.
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                PackageManager pm = context.getPackageManager();

                boolean isContinue = true;
                if (!TextUtils.equals(fragmentTag, ScreenFragment.TAG) &&
                        !TextUtils.equals(fragmentTag, DockFragment.TAG)) {
                    isContinue = false;
                    realm.cancelTransaction();
                }
                if (isContinue) {
                    Intent intent = new Intent();
                    intent.setClassName(packageName, className);

                    String title = tempTitle;
                    if (TextUtils.isEmpty(title)) {
                        title = AppsLoader.loadTitle(context, pm, packageName, className);
                        if (TextUtils.isEmpty(title)) {
                            Log.d(TAG);
                            isContinue = false;

                            String em = Res.getString(
                                    context, R.string.failed,
                                    new int[]{R.string.update_item, R.string.retry}
                            );
                            realm.cancelTransaction();
                            mErrorMessages.add(em);
                        }
                    }
                    if (isContinue) {
                        if (icon == null) {
                            icon = "";
                        }

                        int[] point = null;
                        RealmList<Item> items = null;
                        if (TextUtils.equals(fragmentTag, ScreenFragment.TAG)) {
                            ScreenShortcutFactory.Space space;
                            if (col == 0 && targetRow == 0) {
                                space = ScreenShortcutFactory.findSpace(context, realm, targetIndex, 0, 0);
                            } else {
                                space = ScreenShortcutFactory.findSpace(context, realm, targetIndex, col, targetRow);
                            }
                            if (space == null) {
                                String em = Res.getString(
                                        context, R.string.no_empty_space,
                                        context.getString(R.string.app), title
                                );
                                realm.cancelTransaction();
                                mErrorMessages.add(em);
                                isContinue = false;
                            } else {
                                // findSpace may choose a different page from the one requested.
                                // targetIndex is updated so the returned pair names the page
                                // actually used.
                                targetIndex = space.getPage().getIndex();
                                point = space.getPoint();

                                Page page = realm.where(Page.class).equalTo("index", targetIndex).findFirst();
                                items = page.getItems();
                            }
                        } else {
                            if (TextUtils.equals(fragmentTag, DockFragment.TAG)) {
                                Bar bar = realm.where(Bar.class).equalTo("index", targetIndex).findFirst();
                                items = bar.getItems();

                                ItemTable table = new ItemTable(colSize, rowSize, items);
                                point = table.findSpaceToPut(col, 0, 1, 1);
                            } else {
                                isContinue = false;
                                realm.cancelTransaction();
                            }
                        }

                        if (isContinue) {
                            // -1 in either coordinate means no free cell was found.
                            if (point[0] == -1 || point[1] == -1) {
                                String em = Res.getString(
                                        context, R.string.no_empty_space,
                                        context.getString(R.string.app), title
                                );
                                realm.cancelTransaction();
                                mErrorMessages.add(em);
                            } else {
                                Item newItem = Item.createShortcut(
                                        realm, intent, point[0], point[1], title, true,
                                        icon, true, true
                                );
                                items.add(newItem);
                                realm.commitTransaction();
                                // The managed newItem is not returned, because it becomes unusable
                                // once the Realm is closed in finally.
                                return new Pair<>(targetIndex, Item.immutableItem(newItem));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e);
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                String em = Res.getString(
                        context, R.string.failed,
                        context.getString(R.string.add), ""
                );
                mErrorMessages.add(em);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
        return null;
    }
}
