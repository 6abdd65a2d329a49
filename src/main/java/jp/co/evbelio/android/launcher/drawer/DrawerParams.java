/*
 * Keeps shared drawer state in one lazily created instance: the grid column and row counts read
 * from settings, a label text size chosen from the display height, the selected tab, and the
 * drawer item list and order loaded from the database. getInstance uses the context only on its
 * first call. The size values are set at construction and again by each refreshSize call, while
 * items and orders stay null until refreshAll succeeds. update then copies install and launch data
 * into the loaded items that have a matching key.
 */
package jp.co.evbelio.android.launcher.drawer;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import android.view.WindowManager;

import java.sql.SQLException;
import java.util.List;

import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.DrawerOrders;
import jp.co.evbelio.android.launcher.util.ExternalAppsChecker;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * アプリケーション一覧のページサイズなどを管理するクラスです。
 *
 */
public final class DrawerParams {

    /**
     * Log tag passed to Logger.error when refreshAll hits a database error.
     */
    private static final String TAG = "DrawerItemManager";

    /**
     * 最小SystemClock.elapsedRealtime判定数<br />
     * 起動からの経過時間(ミリ秒)がこの値未満の場合は、<br />
     * 保持している外部アプリケーションの利用可否をそのまま使用する。
     *
     */
    public static final int MIN_ELAPSED_REALTIME = 300000;

    /**
     * Display height threshold in dp. Heights below it get TEXT_SIZE_SMALL and all others get
     * TEXT_SIZE_NORMAL.
     */
    private static final int SMALL_TEXT_MAX_DISPLAY_SIZE = 530;
    private static final float TEXT_SIZE_SMALL = 12F;
    private static final float TEXT_SIZE_NORMAL = 13F;

    /**
     * デフォルトのグリッドアイテム数
     *
     */
    public static final int GRID_ITEM_SIZE_DEFALUT = 4;

    /**
     * お気に入りアイテムを表す番号
     *
     */
    public static final int TAB_FAVORITE_APPS = 3;

    /**
     * 新着アイテムを表す番号
     *
     */
    public static final int TAB_NEW_APPS = 2;

    /**
     * 全アイテムを表す番号
     *
     */
    public static final int TAB_ALL_APPS = 1;

    /**
     * Set once by the synchronized getInstance and never cleared in this class.
     */
    private static DrawerParams sInstance;

    /**
     * 一覧のアイテムを結合しているかどうか
     *
     */
    public boolean merging = false;

    /**
     * 選択されたタブ
     *
     */
    public int selectedTab = TAB_ALL_APPS;

    /**
     * リストのアイテム
     *
     */
    public List<DrawerItem> items;

    /**
     * アプリケーションの並び順情報
     *
     */
    public DrawerOrders orders;

    /**
     * リストの列数
     *
     */
    public int pageColSize;

    /**
     * リストの行数
     *
     */
    public int pageRowSize;

    /**
     * アプリケーションの並び替えを行う場合はtrueとなります。
     *
     */
    public boolean orderMode = false;

    /**
     * Holds the availability captured at construction or passed to
     * setExternalApplicationsAvailable. It is read only while elapsedRealtime is under
     * MIN_ELAPSED_REALTIME.
     */
    private boolean externalApplicationsAvailable;

    /**
     * Label size in sp, either 12 or 13 depending on the display height.
     */
    public float itemTextSizeSp;

    /**
     * Reached only through getInstance. The availability lookup below reads this field before it
     * has been assigned, so within the first 300000 ms after boot it stores the field's default of
     * false. After that it stores the live ExternalAppsChecker result.
     */
    private DrawerParams(Context context) {
        refreshSize(context);

        //生成時の外部アプリケーションの利用可否を取得
        externalApplicationsAvailable = isExternalApplicationsAvailable();

        //画面の高さ(dp)に応じて文字サイズを設定
        Point point = OldHelpers.getDisplaySize(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        // Example: if the height converts to 480 dp, 480 < 530 and 12sp is chosen; at 640 dp, 13sp
        // is chosen.
        int heightDp = OldHelpers.pxToDp(context, point.y);
        if (heightDp < SMALL_TEXT_MAX_DISPLAY_SIZE) {
            itemTextSizeSp = TEXT_SIZE_SMALL;
        } else {
            itemTextSizeSp = TEXT_SIZE_NORMAL;
        }
    }

    /**
     * Being synchronized means concurrent first calls still build only one instance. Later calls
     * ignore their context argument.
     */
    public static synchronized DrawerParams getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrawerParams(context);
        }
        return sInstance;
    }

    /**
     * 外部アプリケーションが使用可能かどうかを返します。
     *
     * @return 外部アプリケーションが使用可能な場合はtrue
     */
    public final boolean isExternalApplicationsAvailable() {
        // elapsedRealtime counts milliseconds since boot, so 300000 is five minutes. At 120000 ms
        // the stored flag is returned; at 600000 ms ExternalAppsChecker is asked on every call.
        if (SystemClock.elapsedRealtime() < MIN_ELAPSED_REALTIME) {
            //起動直後は保持している値をそのまま返す。
            return externalApplicationsAvailable;
        } else {
            //最新の利用可否を取得して返す。
            return ExternalAppsChecker.isAvailable();
        }
    }

    /**
     * Replaces orders with the all-apps tab order, then replaces items with the rows whose display
     * column equals true. On SQLException the error is logged and any field not yet reassigned
     * keeps its old value. If the items query fails, orders is already new while items is still
     * old.
     */
    public final void refreshAll(Context context) {
        DatabaseOpenHelper databaseOpenHelper = DatabaseOpenHelper.getInstance(context);
        try {
            orders = DrawerOrders.get((com.j256.ormlite.dao.Dao) databaseOpenHelper.getDao(DrawerOrders.class), TAB_ALL_APPS);
            items = databaseOpenHelper.getDao(DrawerItem.class).queryForEq("display", true);
        } catch (SQLException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Passes GRID_ITEM_SIZE_DEFALUT (4) as the default value for both keys. This runs at
     * construction and whenever a caller wants the settings re-read.
     */
    public final void refreshSize(Context context) {
        pageColSize = SettingStore.getInt(context, "drawer.page.item.col.size",
                GRID_ITEM_SIZE_DEFALUT);
        pageRowSize = SettingStore.getInt(context, "drawer.page.item.row.size",
                GRID_ITEM_SIZE_DEFALUT);
    }

    /**
     * Changes what isExternalApplicationsAvailable returns only during the first
     * MIN_ELAPSED_REALTIME milliseconds after boot.
     */
    public final void setExternalApplicationsAvailable(boolean available) {
        this.externalApplicationsAvailable = available;
    }

    /**
     * アプリケーション一覧のアイテムの情報を更新します。
     *
     * <p>キーが一致するアイテムの情報を更新します。
     * </p>
     *
     * @param item 更新するアイテム
     */
    public final void update(DrawerItem item) {
        // パラメーター検査
        if (items == null || item == null) {
            // パラメーターが存在しない場合は何もしない
            return;
        }

        // 更新可能な情報の場合のみ更新を行う
        for (DrawerItem originalItem : items) {
            // Items whose own key is null are skipped, and a null key on the argument matches
            // nothing. Every item with an equal key is updated, not just the first one.
            if (originalItem.key == null || !originalItem.key.equals(item.key)) {
                // 更新対象アイテムではない
                continue;
            }

            // 更新可能な情報のみ更新するよう対応
            originalItem.installedAt = item.installedAt;
            // Only installedAt, startedAt and startingCount are copied; all other fields of the
            // loaded item keep their values.
            originalItem.startedAt = item.startedAt;
            originalItem.startingCount = item.startingCount;
        }
    }

}
