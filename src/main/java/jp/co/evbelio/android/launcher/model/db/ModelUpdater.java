/*
 * Applies one-off data changes when the stored version crosses fixed thresholds. update tests each
 * threshold independently, so a jump from 2000 to 2492 runs all three blocks in order, while an
 * oldVersion of 0 or less runs none of them. Every block sits in one try, so an exception in an
 * earlier block is logged and skips the later ones. The helpers reach the tables through the
 * shared DatabaseOpenHelper instance.
 */
package jp.co.evbelio.android.launcher.model.db;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import jp.co.evbelio.android.launcher.appstore.AppStoreActivity;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.home.handler.HomeActivityResultHandler;
import jp.co.evbelio.android.launcher.home.screen.ScreenController;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * モデル更新ヘルパークラスです。
 * 
 */
public final class ModelUpdater {

    /**
     * デバッグ用タグです。
     */
    private static final String TAG = "ModelUpdater";

    /**
     * ドレスアップショートカットの列サイズです。
     */
    private static final int DRESSUP_SHORTCUT_COL_SIZE = 7;

    /**
     * コンストラクタです。
     */
    private ModelUpdater() {
    }

    /**
     * ドロワーの先頭にアプリ検索を追加します。
     * 
     * @param context
     *            コンテキスト
     * @throws SQLException
     *             更新例外
     */
    private static void addDrawerSearchItem(final Context context)
            throws SQLException {
        final DatabaseOpenHelper helper = DatabaseOpenHelper
                .getInstance(context);

        final Dao<DrawerOrders, Integer> ordersDao = helper
                .getDao(DrawerOrders.class);
        final Dao<DrawerItem, Integer> itemDao = helper
                .getDao(DrawerItem.class);

        final DrawerOrders orders = DrawerOrders.get(ordersDao, DrawerOrders.TYPE_ALL_APPLICATIONS);

        // 先頭に追加して順序反映
        final String className = "appsearch";
        // The drawer item is created first so that its generated id exists. Inserting at index 0
        // puts app search ahead of every existing id, which all shift back one place.
        orders.orderIds.add(0,ModelInitializer.addDrawerItem(context, itemDao, className));

        // Writes the modified orders record back through update, not create.
        ordersDao.update(orders);
    }

    private static void addWidgetsToScreenWithVersionUp(
            final Context context, final int screen, final int row,
            final List<HomeItem> widgetTypes) {
    }

    /**
     * 該当ショートカットの保存済みアイコンを消去します。
     * 
     * @param context
     *            コンテキスト
     * @throws SQLException
     *             更新例外
     */
    private static void replaceShortcutIcon(final Context context)
            throws SQLException {
        final Dao<HomeItem, Integer> dao = DatabaseOpenHelper.getInstance(
                context).getDao(HomeItem.class);
        final Intent intent = OldHelpers.dressupIntent(context);
        if (intent != null) {
            // Rows are matched by the exact intent URI string from toUri(0). When OldHelpers.dressupIntent returns
            // null, no row is touched.
            final List<HomeItem> items = dao
                    .queryForEq("intent", intent.toUri(0));
            for (final HomeItem item : items) {
                // Clearing the stored icon on every matching row drops the saved bitmap for each
                // copy of the shortcut.
                item.icon = null;
                dao.update(item);
            }
        }
    }

    /**
     * HomeItemにアイコンをセットする
     * 
     * @param context
     *            {@link Context}
     * @param pkg
     *            パッケージ名
     * @param item
     *            {@link HomeItem}
     */
    private static void setIconInHomeItem(final Context context,
            final String pkg, final HomeItem item) {

        // カレントテーマのアイコン名
        final String iconName = "versionup_"
                + HomeActivityResultHandler.toIconName(pkg);
        String resourceName = "resourceName:" + iconName;

        // アイコン情報がある場合はテーマアイコン
        Drawable drawable = OldHelpers.getThemeDrawable(context, iconName,
                "theme_icon_style");

        // 適応する
        if (drawable != null) {
            // The theme drawable is stored as PNG bytes. When the theme has no such drawable, the
            // item's icon stays as it was.
            item.icon = OldHelpers.toPngBytes(OldHelpers
                    .toBitmap(drawable));
        }
    }

    /**
     * データを更新します。
     * 
     * @param context
     *            コンテキスト
     * @param oldVersion
     *            旧バージョン番号
     * @param newVersion
     *            新バージョン番号
     */
    public static void update(final Context context, final int oldVersion,
            final int newVersion) {
        try {
            List<HomeItem> items = HomeItem.queryForAll(context);

            // Each block runs only for an upgrade from a real earlier version. For example, 2300
            // to 2500 skips this block but runs the next two.
            if (oldVersion > 0 && oldVersion < 2240 && newVersion >= 2240) {
                // ドロワーの先頭にアプリ検索を追加します。
                addDrawerSearchItem(context);

                // 該当ショートカットの保存済みアイコンを消去します。
                replaceShortcutIcon(context);

            }

            if (oldVersion > 0 && oldVersion < 2480 && newVersion >= 2480) {
                // ショートカット追加日時を設定
                SettingStore.putInt(context,
                        "updated_at.added.shortcut", 2015040900);
            }

            if (oldVersion > 0 && oldVersion < 2492 && newVersion >= 2492) {
                // The app store shortcut goes one screen before the default screen at column 3,
                // row 3 (SHORTCUT_END). It is skipped when the current theme is excluded for ads
                // or when that cell lacks space.
                if (!ModelInitializer.isExcludeThemesAds(context)) {
                    // アプリストアのショートカットを追加
                    final ScreenController controller = HomeActivityResultHandler
                            .getHomeController(context);
                    HomeItem item = ModelInitializer.createShortcutItem(
                            context, HomeSettings.getInstance(context).defaultScreen
                                    - 1, ModelInitializer.SHORTCUT_END,
                            ModelInitializer.SHORTCUT_END,
                            context.getPackageName(), AppStoreActivity.class
                                    .getName());
                    boolean hasSpaceFor = HomeActivityResultHandler.hasSpaceFor(
                            context, controller, item, 0);
                    if (hasSpaceFor) {
                        HomeItem.put(context, item);
                    }
                }
            }

        } catch (final Throwable tr) {
            // Any failure, including one thrown by the first query, is logged and never thrown to
            // the caller.
            Logger.error(TAG, tr);
        }
    }

}
