package jp.co.evbelio.android.launcher.model.db;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import search.dictionary.reading.db.DictionaryInitializer;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.drawer.DrawerSearchAppsLoader;
import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.home.handler.HomeActivityResultHandler;
import jp.co.evbelio.android.launcher.util.ActionIntentFactory;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * モデル初期化のヘルパークラスです。
 * 
 */
public final class ModelInitializer {

    /**
     * デバッグ用のタグです。
     */
    private static final String TAG = "ModelInitializer";

    /**
     * プラスウィジェットの列サイズです。
     */
    public static final int PLUS_WIDGET_COL_SIZE = 4;

    /**
     * 広告表示可能最小メモリサイズです。
     */
    private static final int MIN_MEMORY_SIZE_MB = 330 * 1024;

    /**
     * ショートカットの最後尾位置です。
     */
    public static final int SHORTCUT_END = 3;

    /**
     * コンストラクタです。
     */
    private ModelInitializer() {
    }

    /**
     * ドロワアイコンをデータベースに登録します。
     * 
     * @param context
     *            コンテキスト
     * @param dao
     *            {@link Dao}
     * @throws SQLException
     *             登録エラー発生時
     */
    private static void addDockbarDrawerIcon(final Context context,
            final Dao<HomeItem, Integer> dao) throws SQLException {
        // The drawer launcher on the dock bar has only a type, the fixed container value -700 and
        // a title. It has no intent and no screen, column or row.
        final HomeItem item = new HomeItem();
        item.type = 1;
        item.container = -700;
        item.title = context.getResources().getString(
                R.string.dockbar_drawer_icon_title);
        dao.create(item);
    }

    /**
     * ドックバーアイテムをデータベースに登録します。 actionに対応するintentがない時はスキップされます。
     * 
     * @param context
     *            コンテキスト
     * @param dao
     *            {@link Dao}
     * @param order
     *            配置先のコンテナ
     * @param className
     *            アクション名
     * @throws SQLException
     *             登録エラー発生時
     */
    private static void addDockbarItem(final Context context,
            final Dao<HomeItem, Integer> dao, final int order,
            final String className) throws SQLException {
        final HomeItem item = new HomeItem();
        item.type = 0;
        item.container = order;
        // When the factory returns no intent for this action, nothing is created. That dock bar
        // slot stays empty and no exception is raised.
        final Intent intent = ActionIntentFactory.getInstance(context).create(
                className);
        // actionに対応するintentがない時は登録しない
        if (intent != null) {
            item.intent = intent.toUri(0);

            // An action-only intent has no component, so check before reading the class name. Only
            // this one search activity gets the fixed resource title; every other intent takes its
            // title from OldHelpers.getIntentLabel.
            if (intent.getComponent() != null
                    && "jp.co.belvevo.android.zuckswidget.search.BelvevoSearchActivity".equals(intent.getComponent()
                            .getClassName())) {
                item.title = context.getResources().getString(
                        R.string.search_dockbar_shortcut);
            } else {
                item.title = OldHelpers.getIntentLabel(context, intent);
            }

            dao.create(item);
        }
    }

    /**
     * ドックバーアイテムをデータベースに登録します。
     * 
     * @param context
     *            コンテキスト
     * @param dao
     *            {@link Dao}
     * @param order
     *            配置先のコンテナ
     * @param packageName
     *            パッケージ名
     * @param className
     *            クラス名
     * @throws SQLException
     *             登録エラー発生時
     */
    private static void addDockbarItem(final Context context,
            final Dao<HomeItem, Integer> dao, final int order,
            final String packageName, final String className)
            throws SQLException {

        final HomeItem item = new HomeItem();
        // Type 1 with an explicit ComponentName, unlike the type 0 used by the action-based
        // overload above.
        item.type = 1;
        item.container = order;
        item.title = OldHelpers.getEntryLabel(context, className);
        final ComponentName componentName = new ComponentName(packageName,
                className);
        final Intent intent = new Intent();
        intent.setComponent(componentName);
        item.intent = intent.toUri(0);
        dao.create(item);
    }

    /**
     * ドロワアイテムをデータベースに登録します。
     * 
     * @param context
     *            コンテキスト
     * @param dao
     *            {@link Dao}
     * @param className
     *            クラス名
     * @return the id
     * @throws SQLException
     *             登録エラー発生時
     */
    public static int addDrawerItem(final Context context,
            final Dao<DrawerItem, Integer> dao, final String className)
            throws SQLException {

        final DrawerItem item = new DrawerItem();
        // Drawer entries made here always belong to this app's own package. Nothing checks for an
        // existing key, so calling twice with the same class name creates two rows.
        item.packageName = context.getPackageName();
        item.className = className;
        item.key = DrawerItem.createKey(item.packageName, item.className);
        item.title = OldHelpers.getEntryLabel(context, item.className);

        dao.create(item);

        // The generated id exists only after dao.create. Callers append it to
        // DrawerOrders.orderIds, so it must be read after the insert.
        return item.getId();
    }

    /**
     * 指定された位置にプラスウィジェットを加えます。
     * 
     * @param context
     *            コンテキスト
     * @param screen
     *            スクリーン番号
     * @param row
     *            行
     * @param type
     *            ウィジェットID
     * @param checkSpace
     *            スペースチェックをする場合は{@code true}
     */
    public static void addPlusWidget(final Context context, final int screen,
            final int row, final int type, final boolean checkSpace) {
        final HomeItem item = createPlusWidget(context, screen, row, type);
        // With checkSpace false, the widget is written without asking the home controller. Any
        // failure is logged and swallowed, so the caller cannot tell whether the row was stored.
        if (!checkSpace
                || HomeController.hasSpaceFor(
                        HomeActivityResultHandler.getHomeController(context),
                        item, 0)) {
            final DatabaseOpenHelper helper = DatabaseOpenHelper
                    .getInstance(context);
            try {
                final Dao<HomeItem, Integer> dao = helper
                        .getDao(HomeItem.class);
                dao.create(item);

            } catch (final Throwable tr) {
                Logger.error(TAG, tr);
            }
        }
    }

    /**
     * ショートカットアイテムをデータベースに登録します。
     * 
     * @param context
     *            コンテキスト
     * @param dao
     *            {@link Dao}
     * @param screen
     *            スクリーン番号
     * @param col
     *            列位置
     * @param row
     *            行位置
     * @param packageName
     *            パッケージ名
     * @param className
     *            クラス名
     * @throws SQLException
     *             登録エラー発生時
     */
    public static void addShortcutItem(final Context context,
            final Dao<HomeItem, Integer> dao, final int screen, final int col,
            final int row, final String packageName, final String className)
            throws SQLException {
        final HomeItem item = createShortcutItem(context, screen, col, row,
                packageName, className);
        dao.create(item);
    }

    /**
     * 広告ウィジェット追加可能か否か
     * 
     * @param context
     *            コンテキスト
     * @return 広告ウィジェット追加可能な場合は{@code true}
     */
    public static boolean canAddWidgetAds(final Context context) {
        // All four conditions must hold. SDK must be at least GINGERBREAD_MR1, and OldHelpers.getTotalMemoryKb() must be
        // at least 330 * 1024 = 337920. The device exclusion list is consulted only on exactly
        // GINGERBREAD_MR1; && short-circuits, so newer SDKs never read it. Finally, the current
        // theme must not be excluded for ads.
        boolean result = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
                && (OldHelpers.getTotalMemoryKb() >= MIN_MEMORY_SIZE_MB)
                && ((Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) || !isExcludeDevice(context))
                && !isExcludeThemesAds(context);

        return result;
    }

    /**
     * カラムウィジェット追加可能か否か
     * 
     * @param context
     *            コンテキスト
     * @return ウィジェットカラムを追加可能な場合は{@code true}
     */
    public static boolean canAddWidgetColumns(final Context context) {
        // Same rules as canAddWidgetAds, plus OldHelpers.isJapaneseLanguage(context) first. The last step uses the
        // column-specific theme check, which treats some theme prefixes differently.
        boolean result = OldHelpers.isJapaneseLanguage(context)
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
                && (OldHelpers.getTotalMemoryKb() >= MIN_MEMORY_SIZE_MB)
                && ((Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) || !isExcludeDevice(context))
                && !isExcludeThemesColumns(context);

        return result;
    }

    /**
     * プラスウィジェット用アイテムを作成します。
     * 
     * @param context
     *            コンテキスト
     * @param screen
     *            スクリーン番号
     * @param row
     *            行
     * @param type
     *            ウィジェットID
     * @return プラスウィジェット用アイテム
     */
    public static HomeItem createPlusWidget(final Context context,
            final int screen, final int row, final int type) {
        final HomeItem item = new HomeItem();
        // Plus widgets always start at column 0 and span PLUS_WIDGET_COL_SIZE (4) columns.
        // Container -100 is also what createShortcutItem uses. widgetId stores the passed type,
        // not an allocated ID, matching what ModelShifter.shiftType writes for types 1000 and
        // 1001.
        item.type = 5;
        item.screen = screen;
        item.col = 0;
        item.row = row;
        item.colSize = PLUS_WIDGET_COL_SIZE;
        item.container = -100;
        item.widgetId = type;
        return item;
    }

    /**
     * ショートカットアイテムを作成します。
     * 
     * @param context
     *            コンテキスト
     * @param screen
     *            スクリーン番号
     * @param col
     *            列位置
     * @param row
     *            行位置
     * @param packageName
     *            パッケージ名
     * @param className
     *            クラス名
     * @return ショートカットアイテム
     */
    public static HomeItem createShortcutItem(final Context context,
            final int screen, final int col, final int row,
            final String packageName, final String className) {
        // Builds the item only. Neither a space check nor a database write happens here; callers
        // decide both.
        final HomeItem item = new HomeItem();
        item.type = 1;
        item.screen = screen;
        item.col = col;
        item.row = row;
        item.container = -100;
        item.title = OldHelpers.getEntryLabel(context, className);
        final ComponentName componentName = new ComponentName(packageName,
                className);
        final Intent intent = new Intent();
        intent.setComponent(componentName);
        item.intent = intent.toUri(0);
        return item;
    }

    /**
     * {@link HomeItem}や{@link DrawerItem}を初期化します。
     * 
     * @param context
     *            コンテキスト
     */
    public static void initialize(final Context context) {
        final DatabaseOpenHelper helper = DatabaseOpenHelper
                .getInstance(context);

        // Home and drawer defaults are written in one transaction, so an exception in either rolls
        // back both. The SQLException is only logged, and the caller gets no failure signal.
        try {
            // トランザクション処理
            TransactionManager.callInTransaction(helper.getConnectionSource(),
                    new Callable<Void>() {

                        /*
                         * (非 Javadoc) <span
                         * class="ja">呼び出し可能なタスクを実行し、その結果を返します。</span>
                         * <span lang="en">Computes a result, or throws an
                         * exception if unable to do so.</span>
                         * 
                         * @return 計算された結果
                         * 
                         * @throws SQLException
                         * @see java.util.concurrent.Callable#call()
                         */
                        @Override
                        public Void call() throws SQLException {
                            // ホーム画面のアイテムを登録します。
                            Dao<HomeItem, Integer> dao = helper
                                    .getDao(HomeItem.class);
                            initializeHomeItem(context, dao);

                            // ドロワーのアイテムを登録します。
                            Dao<DrawerItem, Integer> itemDao = helper
                                    .getDao(DrawerItem.class);
                            Dao<DrawerOrders, Integer> ordersDao = helper
                                    .getDao(DrawerOrders.class);
                            initializeDrawerItem(context, itemDao, ordersDao);

                            return null;
                        }
                    });
        } catch (final SQLException ex) {
            Logger.error(TAG, ex);
        }
    }

    /**
     * 辞書を展開します。
     * 
     * @param context
     *            コンテキスト
     */
    public static void initializeDics(final Context context) {
        // Dictionary expansion runs on a new thread after a 6 * 1000 = 6000 ms delay. An interrupt
        // during the sleep is logged and expansion then starts at once.
        new Thread(new Runnable() {

            /*
             * (非 Javadoc)
             * 
             * @see java.lang.Runnable#run()
             */
            @Override
            public void run() {
                try {
                    Thread.sleep(6 * 1000);
                } catch (final InterruptedException ex) {
                    Logger.error(TAG, ex);
                }

                // The no-tid form of setThreadPriority lowers only the calling thread, which here
                // is this worker.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    initializeDicsInternal(context);
                } catch (final Throwable tr) {
                    Logger.error(TAG, tr);
                }
            }
        }).start();
    }

    /**
     * 辞書の展開処理を行います。
     * 
     * @param context
     *            コンテキスト
     */
    static synchronized void initializeDicsInternal(final Context context) {

        // 辞書の展開
        if (!SettingStore.getBoolean(context,
                "drawer.was.initialized.dics", false)) {
            // Static synchronized, so overlapping callers run one at a time. The key is passed to
            // SettingStore.putBoolean with true only when initialize succeeds. A failed expansion leaves it unset,
            // and a later call tries again.
            boolean result = DictionaryInitializer.getInstance().initialize(
                    context);

            String info = "initialize dic:" + result;

            if (result) {
                // The drawer app search data is reloaded only after a successful dictionary
                // expansion.
                DrawerSearchAppsLoader.load(context,
                        context.getPackageManager(), null);
                SettingStore.putBoolean(context,
                        "drawer.was.initialized.dics", true);
            }
        }
    }

    /**
     * ドロワのアイテムを初期化し、デフォルトのアイテムを登録します。
     * 
     * @param context
     *            {@link Context}
     * @param itemDao
     *            ドロワのDao
     * @param ordersDao
     *            ドロワ順制御のDao
     * @throws SQLException
     *             登録エラー発生時
     */
    public static void initializeDrawerItem(final Context context,
            final Dao<DrawerItem, Integer> itemDao,
            final Dao<DrawerOrders, Integer> ordersDao) throws SQLException {

        // ドロワ順制御のデータを取得
        final DrawerOrders orders = DrawerOrders.get(ordersDao, DrawerOrders.TYPE_ALL_APPLICATIONS);

        // ドロワーのアイテムを登録します。
        orders.orderIds.add(addDrawerItem(context, itemDao, "portal"));

        // Each id is appended right after its row is created, so drawer order follows call order:
        // portal, information, dressup, appsearch. createOrUpdate then stores the list whether or
        // not row 1 already existed.
        orders.orderIds
                .add(addDrawerItem(context, itemDao, "information"));
        orders.orderIds.add(addDrawerItem(context, itemDao, "dressup"));

        final String keyAppsearch = "appsearch";
        orders.orderIds.add(addDrawerItem(context, itemDao, keyAppsearch));

        // 順序反映
        ordersDao.createOrUpdate(orders);

    }

    /**
     * ホーム画面のアイテムデータベースを初期化します。
     * 
     * @param context
     *            コンテキスト
     * @param dao
     *            {@link Dao}
     * @throws SQLException
     *             登録エラー発生時
     */
    static void initializeHomeItem(final Context context,
            final Dao<HomeItem, Integer> dao) throws SQLException {

        // ドックバーにアプリを登録します。
        addDockbarItem(context, dao, -300,
                "ACTION_MAIL");
        addDockbarItem(context, dao, -500,
                "ACTION_CALL");
        // Each dock bar slot is fixed by its container value: -300 mail, -400 dressup, -500 call,
        // -600 browser, -700 drawer icon. The three action-based entries are skipped when no
        // intent resolves.
        addDockbarDrawerIcon(context, dao);
        addDockbarItem(context, dao, -600,
                "ACTION_BROWSER");
        addDockbarItem(context, dao, -400,
                context.getPackageName(), "dressup");

        final int defaultScreen = HomeSettings.getInstance(context).defaultScreen;

        // Two plus widgets go on the default screen: type 1001 at row 0 and type 1000 at row 1,
        // each 4 columns wide. Unlike addPlusWidget, no space check is made here.
        final HomeItem item1 = createPlusWidget(context, defaultScreen,
                0, 1001);
        dao.create(item1);

        final HomeItem item2 = createPlusWidget(context, defaultScreen,
                1, 1000);
        dao.create(item2);

        // インフォメーションはデフォルト画面の一つ前のスクリーンに追加
        addShortcutItem(context, dao, defaultScreen - 1, 0, SHORTCUT_END,
                context.getPackageName(), "information");

        // ポータルはデフォルト画面に追加
        addShortcutItem(context, dao, defaultScreen, SHORTCUT_END,
                SHORTCUT_END, context.getPackageName(), "portal");
    }

    /**
     * 端末が対象デバイスか確認
     * 
     * @param context
     *            {@link Context}
     * @return boolean (true/false)
     */
    private static boolean isExcludeDevice(final Context context) {

        boolean result = false;
        String[] excludeDevices = context.getResources().getStringArray(
                R.array.ads_performance_exclusion_devices);

        for (int i = 0; i < excludeDevices.length; i++) {
            // This is a substring match, so a listed entry matches any model name that contains
            // it. For example, "ABC" matches "XABC1". The first hit ends the loop.
            if (Build.MODEL.indexOf(excludeDevices[i]) >= 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 現在インストールされているテーマは、広告機能なしテーマか否かを確認
     * 
     * @param context
     *            {@link Context}
     * @return boolean (true/false)
     */
    public static boolean isExcludeThemesAds(final Context context) {
        // 現在使用しているテーマを渡す
        String themePackageName = SettingStore.getString(context,
                "themePackageName", context.getPackageName());
        // 広告表示機能なしのテーマ
        String[] excludeThemes = context.getResources().getStringArray(
                R.array.ads_license_exclusion_themes);

        boolean result = false;

        // The theme name must equal a list entry exactly. A match returns true without consulting
        // OldHelpers.getThemeBoolean; otherwise OldHelpers.getThemeBoolean alone decides.
        for (int i = 0; i < excludeThemes.length; i++) {
            if (themePackageName.equals(excludeThemes[i])) {
                result = true;
                break;
            }
        }

        // ads_not_appendの有無も確認
        if (result) {
            return result;
        } else {
            result = OldHelpers.getThemeBoolean(context, "ads_not_append",
                    "themePackageName");
            return result;
        }
    }

    /**
     * 現在インストールされているテーマは、カラムウィジェットなしテーマか否かを確認
     * 
     * @param context
     *            {@link Context}
     * @return boolean (true/false)
     */
    public static boolean isExcludeThemesColumns(final Context context) {
        // 現在使用しているテーマを渡す
        String themePackageName = SettingStore.getString(context,
                "themePackageName", context.getPackageName());
        String logTag = "isExcludeThemesColumns: " + themePackageName;

        boolean result = false;

        // Precedence matters here. The first prefix is never excluded, even if listed or if OldHelpers.getThemeBoolean
        // would say otherwise. The second prefix is always excluded. Only the remaining themes
        // fall through to the same list and OldHelpers.getThemeBoolean check as the ad version.
        if (themePackageName.startsWith("jp.co.sanriowave.android.belvevo.plushome_")) {
            // このテーマはカラムウィジェット対象外にしない
            result = false;
        } else
            if (themePackageName.startsWith("jp.asciimw")) {
                result = true;

            } else {
                String[] excludeThemes = context.getResources()
                        .getStringArray(R.array.ads_license_exclusion_themes);

                for (String themeName : excludeThemes) {
                    if (themePackageName.equals(themeName)) {
                        result = true;
                        break;
                    }
                }

                // ads_not_appendの有無も確認
                if (result) {
                    return result;
                }
                return OldHelpers.getThemeBoolean(context, "ads_not_append",
                        "themePackageName");
            }

        return result;
    }
}
