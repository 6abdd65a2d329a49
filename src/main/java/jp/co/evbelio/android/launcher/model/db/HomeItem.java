/*
 * Maps one home-screen item (an app, shortcut, folder or widget) to a database row through
 * ORMLite, and supplies static helpers that read, write and reshape those rows. Every helper gets
 * its Dao from the DatabaseOpenHelper singleton for the given Context. SQL errors are logged and
 * turned into false, null or an empty list instead of being thrown. The grid-resize methods run
 * inside one transaction each, and shrink or delete items whose container is CONTAINER_SCREEN. Any
 * deletion made through deleteItem turns the ReceiverRegistry off when the removed item is the ads
 * plus widget. Instances also act as DragItem values, and convert builds them from other drag
 * sources.
 */
package jp.co.evbelio.android.launcher.model.db;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Point;
import android.support.v4.app.OldHelpers;
import android.text.TextUtils;
import android.view.WindowManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.home.drag.DragItem;
import jp.co.evbelio.android.launcher.home.widget.ReceiverRegistry;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * Each DatabaseField becomes a column of the HomeItem table. The Java initializers match the
 * defaultValue settings, so a new object and a row inserted without these columns start with the
 * same values: -1 for ids, position, type, container and widgetId, 0 for screen, and 1 for both
 * sizes.
 */
@DatabaseTable(tableName = "HomeItem")
public class HomeItem implements DragItem
{
    /** MICKE */
    public static final String CLASS_NAME_MICKE = "micke";

    /** Google play */
    public static final String CLASS_NAME_PLAY_STORE = "playstore";

    /** アプリ検索 */
    public static final String CLASS_NAME_APP_SEARCH = "appsearch";

    /** スクリーンショット */
    public static final String CLASS_NAME_SCREENSHOT = "screenshot";

    /** ドレスアップ */
    public static final String CLASS_NAME_DRESSUP = "dressup";

    /** フォトフレーム */
    public static final String CLASS_NAME_PHOTOFRAME = "photoframe";

    /** 情報 */
    public static final String CLASS_NAME_INFORMATION = "information";

    /** メニュー */
    public static final String CLASS_NAME_MENU = "menu";

    /** ホームデコ */
    public static final String CLASS_NAME_HOMEDECO = "homedeco";

    /** ポータル */
    public static final String CLASS_NAME_PORTAL = "portal";

    /** BELVEVO アプリ検索 */
    public static final String CLASS_NAME_BELVEVO_SEARCH = "jp.co.belvevo.android.zuckswidget.search.BelvevoSearchActivity";

    /** Common columns */
    public static final String COLUMN_INTENT = "intent";
    /**
     * These names are passed to queryForEq and to the LIKE query. Each one must equal the
     * columnName in the matching DatabaseField annotation, or the lookup names a column the table
     * does not have.
     */
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_CONTAINER = "container";
    public static final String COLUMN_WIDGET = "widgetId";

    /** Persistent ID */
    @DatabaseField(columnName = "_id", generatedId = true, unique = true)
    private Integer _id;

    /** 旧ID */
    @DatabaseField(columnName = "oldId", canBeNull = false, defaultValue = "-1")
    public Integer oldId = -1;

    /** Screen destination */
    @DatabaseField(columnName = "screen", canBeNull = false, defaultValue = "0")
    public Integer screen = 0;

    /** Screen position */
    @DatabaseField(columnName = "col", canBeNull = false, defaultValue = "-1")
    public Integer col = -1;
    /**
     * row, like col, is a zero-based cell index on the grid. The resize methods count an item as
     * off the grid when its index is greater than or equal to the new column or row count.
     */
    @DatabaseField(columnName = "row", canBeNull = false, defaultValue = "-1")
    public Integer row = -1;

    /** Screen size */
    @DatabaseField(columnName = "colSize", canBeNull = false, defaultValue = "1")
    public Integer colSize = 1;
    /**
     * colSize and rowSize give the number of cells the item covers. updateItemColSize and
     * updateItemRowSize keep col + colSize and row + rowSize within the grid when the grid
     * shrinks.
     */
    @DatabaseField(columnName = "rowSize", canBeNull = false, defaultValue = "1")
    public Integer rowSize = 1;

    /** Title */
    @DatabaseField(columnName = "title")
    public String title = null;

    /** Type */
    @DatabaseField(columnName = "type", canBeNull = false, defaultValue = "-1")
    public Integer type = -1;
    /** Application item */
    public static final int TYPE_APPLICATION = 0;
    /** Shortcut item */
    public static final int TYPE_SHORTCUT = 1;
    /** User folder item */
    public static final int TYPE_USER_FOLDER = 2;
    /** Widget item */
    public static final int TYPE_WIDGET = 4;
    /** Plus widget item */
    public static final int TYPE_PLUS_WIDGET = 5;

    /** Container */
    @DatabaseField(columnName = "container", canBeNull = false, defaultValue = "-1")
    public Integer container = -1;
    /**
     * Values stored in container. The screen-resize methods query only CONTAINER_SCREEN rows, so
     * items in any of the dock-bar containers keep their position and size.
     */
    public static final int CONTAINER_DOCKBAR_RAB2 = -600;
    public static final int CONTAINER_DOCKBAR_RAB1 = -400;
    public static final int CONTAINER_DOCKBAR_LAB1 = -300;
    public static final int CONTAINER_DOCKBAR_LAB2 = -500;
    public static final int CONTAINER_DOCKBAR_MAB = -700;
    public static final int CONTAINER_SCREEN = -100;

    /** Widget id */
    @DatabaseField(columnName = "widgetId", canBeNull = false, defaultValue = "-1")
    public Integer widgetId = -1;
    /** Plus widget ids */
    public static final int PLUS_WIDGET_ID_CLOCK = 1000;
    /**
     * These ids are read from widgetId when type is TYPE_PLUS_WIDGET. deleteItem reacts to
     * PLUS_WIDGET_ID_ADS.
     */
    public static final int PLUS_WIDGET_ID_SEARCH = 1001;
    public static final int PLUS_WIDGET_ID_FIRST = 1002;
    public static final int PLUS_WIDGET_ID_ADS = 1003;
    public static final int PLUS_WIDGET_ID_PHOTO_FRAME = 1004;
    public static final int PLUS_WIDGET_ID_COLUMN = 1005;

    /** Intent */
    @DatabaseField(columnName = "intent")
    public String intent = null;

    /** Icon */
    @DatabaseField(columnName = "iconPackage")
    public String iconPackage = null;

    @DatabaseField(columnName = "iconResource")
    public String iconResource = null;

    /**
     * The raw icon bytes are stored as a BLOB. toString prints only their length, and copy shares
     * the same array instead of cloning it.
     */
    @DatabaseField(columnName = "icon", dataType = DataType.BYTE_ARRAY)
    public byte[] icon = null;

    /** TAG */
    private static final String TAG = "HomeItem";

    /** Sleep time */
    private static final int SLEEP_TIME = 100;

    /** Retry count */
    private static final int RETRY_COUNT = 3;

    /**
     * Sleep for db.
     */
    private static void sleep()
    {
        // Called only by queryForAll, between retries that follow an SQLiteException.
        try
        {
            Thread.sleep(SLEEP_TIME);
        }
        catch (InterruptedException e)
        {
            // An interrupt cuts the pause short. It is only logged, and the method goes on to the
            // GC request.
            Logger.error(TAG, e);
        }
        // A garbage collection is requested after every pause, whether or not the pause finished.
        System.gc();
    }

    /**
     * Delete item.
     */
    static void deleteItem(Context context, Dao<HomeItem, Integer> dao, HomeItem item) throws SQLException
    {
        // The row is removed by the item's id first, so the receiver is switched off only when the
        // delete did not throw.
        dao.delete(item);
        // The receiver is disabled only when the removed row was both a plus widget and the ads
        // one. Other widget ids, or a widget id of 1003 on a non-plus type, leave it alone.
        if (item.type == TYPE_PLUS_WIDGET && item.widgetId == PLUS_WIDGET_ID_ADS)
        {
            // The ads plus widget was removed
            ReceiverRegistry.getInstance(context).setEnabled(false);
        }
    }

    /**
     * Update item col size.
     */
    static void updateItemColSize(Dao<HomeItem, Integer> dao, HomeItem item, int colSize) throws SQLException
    {
        // The excess is how far the item runs past the new width. Example: col 3, colSize 2 and a
        // new width of 4 give 3 + 2 - 4 = 1, so colSize becomes 1.
        final int excessive = item.col + item.colSize - colSize;
        // The span is trimmed only if at least one cell would remain. Example: col 3, colSize 1
        // and width 3 give an excess of 1 and a remaining span of 0, so nothing changes. Such an
        // item starts off the grid, and its caller deletes it.
        if (excessive > 0 && item.colSize - excessive > 0)
        {
            item.colSize -= excessive;
            // The item came from a query, so it has an _id and createOrUpdate rewrites its
            // existing row.
            dao.createOrUpdate(item);
        }
    }

    /**
     * Update item row size.
     */
    static void updateItemRowSize(Dao<HomeItem, Integer> dao, HomeItem item, int rowSize) throws SQLException
    {
        // Same rule for height. Example: row 2, rowSize 3 and a new height of 4 give an excess of
        // 1, so rowSize becomes 2.
        final int excessive = item.row + item.rowSize - rowSize;
        if (excessive > 0 && item.rowSize - excessive > 0)
        {
            item.rowSize -= excessive;
            dao.createOrUpdate(item);
        }
    }

    /**
     * A HomeItem source is copied with its _id, so saving the copy updates the original row. A
     * DrawerItem becomes a new 1x1 application item with no _id, whose intent is a MAIN action
     * aimed at the drawer entry's package and class. Any other DragItem, or null, gives null.
     */
    public static HomeItem convert(DragItem dragItem)
    {
        HomeItem item = null;
        if (dragItem instanceof HomeItem)
        {
            item = ((HomeItem) dragItem).copy();
        }
        else if (dragItem instanceof DrawerItem)
        {
            final DrawerItem drawerItem = (DrawerItem) dragItem;
            item = new HomeItem();
            item.type = HomeItem.TYPE_APPLICATION;
            item.title = drawerItem.title;
            item.colSize = 1;
            item.rowSize = 1;
            item.container = -800;
            final Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName(drawerItem.packageName, drawerItem.className));
            // The intent is stored as its toUri(0) string. get(Context, Intent) and
            // exists(Context, Intent) match against the same form.
            item.intent = intent.toUri(0);
        }
        return item;
    }

    /**
     * Returns true only when the delete removed at least one row. Unlike deleteItem, it leaves the
     * ReceiverRegistry unchanged even for the ads widget.
     */
    public static boolean delete(Context context, HomeItem item)
    {
        boolean isSuccess = false;
        if (item != null)
        {
            final DatabaseOpenHelper openHelper = DatabaseOpenHelper.getInstance(context);
            try
            {
                if (openHelper.getDao(HomeItem.class).delete(item) != 0)
                {
                    isSuccess = true;
                }
            }
            catch (SQLException e)
            {
                Logger.error(TAG, e);
            }
        }
        return isSuccess;
    }

    /**
     * Inserts when the item has no matching id and updates otherwise. The result is true when
     * either happened, and false for a null item or an SQL error.
     */
    public static boolean put(Context context, HomeItem item)
    {
        boolean isSuccess = false;
        if (item != null)
        {
            final DatabaseOpenHelper openHelper = DatabaseOpenHelper.getInstance(context);
            try
            {
                final CreateOrUpdateStatus status = openHelper.getDao(HomeItem.class).createOrUpdate(item);
                if (status.isCreated() || status.isUpdated())
                {
                    isSuccess = true;
                }
            }
            catch (SQLException e)
            {
                Logger.error(TAG, e);
            }
        }
        return isSuccess;
    }

    /**
     * All items are written in one transaction. A failure on any item rolls back the whole list
     * and is only logged, so the caller gets no signal of success.
     */
    public static void put(Context context, final ArrayList<HomeItem> list)
    {
        final DatabaseOpenHelper openHelper = DatabaseOpenHelper.getInstance(context);
        try
        {
            TransactionManager.callInTransaction(openHelper.getConnectionSource(), new Callable<Void>()
            {
                public Void call() throws SQLException
                {
                    final Dao<HomeItem, Integer> homeItemDao = openHelper.getDao(HomeItem.class);
                    for (final HomeItem item : list)
                    {
                        homeItemDao.createOrUpdate(item);
                    }
                    return null;
                }
            });
        }
        catch (SQLException e)
        {
            Logger.error(TAG, e);
        }
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public static HomeItem get(Context context, int id)
    {
        final DatabaseOpenHelper openHelper = DatabaseOpenHelper.getInstance(context);
        HomeItem item = null;
        try
        {
            item = openHelper.<Dao<HomeItem, Integer>, HomeItem>getDao(HomeItem.class).queryForId(id);
        }
        catch (SQLException e)
        {
            Logger.error(TAG, e);
        }
        return item;
    }

    /**
     * Scans every row in memory and returns the first one whose stored URI equals intent.toUri(0).
     * The intent must not be null once any stored item has an intent.
     */
    public static HomeItem get(Context context, Intent intent)
    {
        for (final HomeItem item : queryForAll(context))
        {
            if (item.intent != null && intent.toUri(0).equals(item.intent))
            {
                return item;
            }
        }
        return null;
    }

    /**
     * アイテムが存在するかを確認します。
     *
     * @param context application context.
     * @param intent intent object.
     * @return exists return true else return false.
     */
    public static boolean exists(Context context, Intent intent)
    {
        boolean isExists = false;
        // A null intent answers false without a query.
        if (intent != null)
        {
            final DatabaseOpenHelper openHelper = DatabaseOpenHelper.getInstance(context);
            try
            {
                // SelectArg binds the URI as a parameter, so its quotes and other characters are
                // matched literally.
                final List<HomeItem> list = openHelper.getDao(HomeItem.class).queryForEq(COLUMN_INTENT,
                        new SelectArg(intent.toUri(0)));
                isExists = list != null && list.size() != 0;
            }
            catch (SQLException e)
            {
                Logger.error(TAG, e);
            }
        }
        return isExists;
    }

    /**
     * アイテムが存在するかを確認します。
     *
     * @param context application context.
     * @param widgetId widget id.
     * @return exists true の場合には存在します。
     */
    public static boolean exists(Context context, int widgetId)
    {
        boolean isExists = false;
        // Widget id 0 answers false without a query. Any other value, including the default -1, is
        // looked up.
        if (widgetId != 0)
        {
            final DatabaseOpenHelper openHelper = DatabaseOpenHelper.getInstance(context);
            try
            {
                final List<HomeItem> list = openHelper.getDao(HomeItem.class).queryForEq(COLUMN_WIDGET, widgetId);
                isExists = list != null && list.size() != 0;
            }
            catch (SQLException e)
            {
                Logger.error(TAG, e);
            }
        }
        return isExists;
    }

    /**
     * アイテムが存在するかを確認します。
     *
     * @param context application context.
     * @param packageName text contained in the intent.
     * @return exists return true else return false.
     */
    public static boolean exists(Context context, String packageName)
    {
        boolean isExists = false;
        if (!TextUtils.isEmpty(packageName))
        {
            final DatabaseOpenHelper openHelper = DatabaseOpenHelper.getInstance(context);
            try
            {
                final Dao<HomeItem, Integer> dao = openHelper.getDao(HomeItem.class);
                final QueryBuilder<HomeItem, Integer> qb = dao.queryBuilder();
                // This is a substring match on the stored intent URI. For example, "com.a" also
                // matches an intent for "com.ab", so the result means that some item's intent
                // contains the text.
                qb.where().like(COLUMN_INTENT, new SelectArg("%" + packageName + "%"));
                isExists = qb.countOf() > 0;
            }
            catch (SQLException e)
            {
                Logger.error(TAG, e);
            }
        }
        return isExists;
    }

    public static List<HomeItem> queryForAll(Context context)
    {
        final DatabaseOpenHelper openHelper = DatabaseOpenHelper.getInstance(context);
        // At most RETRY_COUNT (3) attempts. Only SQLiteException, the unchecked Android error,
        // triggers a pause and another try.
        for (int i = 0; i < RETRY_COUNT; i++)
        {
            try
            {
                return openHelper.getDao(HomeItem.class).queryForAll();
            }
            catch (SQLException e)
            {
                Logger.error(TAG, e);
                // A checked SQLException is not retried, and control falls through to the empty
                // result.
                break;
            }
            catch (SQLiteException e)
            {
                sleep();
            }
        }
        // Callers always get a list. It is empty when every attempt failed, so they can iterate
        // without a null check.
        return new ArrayList<HomeItem>(0);
    }

    /**
     * HomeItem[]をスクリーンサイズに合わせて調整します。
     */
    public static boolean updateScreenColSize(final Context context, int oldColSize, final int newColSize)
    {
        boolean isSuccess = false;
        // A zero width reports failure and leaves the data unchanged.
        if (newColSize == 0)
        {
            // 失敗として扱う
        }
        else if (oldColSize <= newColSize)
        {
            // サイズが大きい場合には何もしない
            isSuccess = true;
        }
        else
        {
            // Only a real shrink touches the database. An equal or larger width reports success at
            // once.
            final DatabaseOpenHelper openHelper = DatabaseOpenHelper.getInstance(context);
            try
            {
                // The result is true when the transaction commits, and false if an SQLException
                // rolled it back.
                isSuccess = TransactionManager.callInTransaction(openHelper.getConnectionSource(),
                        new Callable<Boolean>()
                        {
                            public Boolean call() throws SQLException
                            {
                                final Dao<HomeItem, Integer> dao = openHelper.getDao(HomeItem.class);
                                final List<HomeItem> list = dao.queryForEq(HomeItem.COLUMN_CONTAINER,
                                        HomeItem.CONTAINER_SCREEN);
                                for (HomeItem item : list)
                                {
                                    // Items that start at or past the new width cannot fit.
                                    // Example: with a new width of 4, an item at col 4 is deleted
                                    // and one at col 3 is kept.
                                    if (item.col >= newColSize)
                                    {
                                        HomeItem.deleteItem(context, dao, item);
                                    }
                                    // This still runs for deleted items. It trims the span of kept
                                    // items that start inside the grid but reach past its edge.
                                    HomeItem.updateItemColSize(dao, item, newColSize);
                                }
                                return true;
                            }
                        });
            }
            catch (SQLException e)
            {
                Logger.error(TAG, e);
            }
        }
        return isSuccess;
    }

    /**
     * HomeItem[]をスクリーンサイズに合わせて調整します。
     */
    public static boolean updateScreenRowSize(final Context context, int oldRowSize, final int newRowSize)
    {
        boolean isSuccess = false;
        // Same flow as updateScreenColSize, applied to rows and the new height.
        if (newRowSize == 0)
        {
            // 失敗として扱う
        }
        else if (oldRowSize <= newRowSize)
        {
            // サイズが大きい場合には何もしない
            isSuccess = true;
        }
        else
        {
            final DatabaseOpenHelper openHelper = DatabaseOpenHelper.getInstance(context);
            try
            {
                isSuccess = TransactionManager.callInTransaction(openHelper.getConnectionSource(),
                        new Callable<Boolean>()
                        {
                            public Boolean call() throws SQLException
                            {
                                final Dao<HomeItem, Integer> dao = openHelper.getDao(HomeItem.class);
                                final List<HomeItem> list = dao.queryForEq(HomeItem.COLUMN_CONTAINER,
                                        HomeItem.CONTAINER_SCREEN);
                                for (HomeItem item : list)
                                {
                                    // Example: with a new height of 5, an item at row 5 is deleted
                                    // and one at row 4 is kept, then trimmed if it reaches past
                                    // row 4.
                                    if (item.row >= newRowSize)
                                    {
                                        HomeItem.deleteItem(context, dao, item);
                                    }
                                    HomeItem.updateItemRowSize(dao, item, newRowSize);
                                }
                                return true;
                            }
                        });
            }
            catch (SQLException e)
            {
                Logger.error(TAG, e);
            }
        }
        return isSuccess;
    }

    /**
     * スクリーンのサイズを変更します。
     */
    public static boolean updateScreenSize(final Context context, int oldScreenSize, final int newScreenSize)
    {
        boolean isSuccess = false;
        // Half of the change in screen count, rounded toward negative infinity by the arithmetic
        // shift, so content stays centred. Example: 3 to 5 screens gives 1, 5 to 3 gives -1, and 5
        // to 2 gives (-3) >> 1 = -2.
        final int left = (newScreenSize - oldScreenSize) >> 1;
        final Point point = OldHelpers.getDisplaySize(((WindowManager) context.getSystemService("window")).getDefaultDisplay());
        // leftEdge and rightEdge scale the screen shift and the new screen count by the x of the
        // Point from OldHelpers.getDisplaySize, so stamp x values move by the same number of screens as home items.
        final int leftEdge = point.x * left;
        final int rightEdge = point.x * newScreenSize;
        final String range = "screen:" + leftEdge + ":" + rightEdge;

        final DatabaseOpenHelper openHelper = DatabaseOpenHelper.getInstance(context);
        try
        {
            isSuccess = TransactionManager.callInTransaction(openHelper.getConnectionSource(), new Callable<Boolean>()
            {
                public Boolean call() throws SQLException
                {
                    {
                        final Dao<HomeItem, Integer> dao = openHelper.getDao(HomeItem.class);
                        final List<HomeItem> list = dao.queryForEq(HomeItem.COLUMN_CONTAINER,
                                HomeItem.CONTAINER_SCREEN);
                        for (HomeItem item : list)
                        {
                            // Every screen item moves by the same offset. Example: when shrinking
                            // from 5 to 3 (left -1), screen 0 becomes -1 and screen 4 becomes 3,
                            // and both are deleted, while screens 1 to 3 become 0 to 2.
                            item.screen += left;
                            if (item.screen < 0 || item.screen >= newScreenSize)
                            {
                                // Removal goes through deleteItem, so losing the ads widget this
                                // way also disables its receiver.
                                HomeItem.deleteItem(context, dao, item);
                            }
                            else
                            {
                                dao.createOrUpdate(item);
                            }
                        }
                    }
                    {
                        final Dao<StampItem, Integer> dao = openHelper.getDao(StampItem.class);
                        final List<StampItem> list = dao.queryForAll();
                        for (StampItem item : list)
                        {
                            // Stamps are not filtered by container. Every stamp shifts by the same
                            // number of display widths as the screens moved.
                            item.x += leftEdge;
                            // A stamp is kept when x lies between 0 and rightEdge inclusive, so x
                            // equal to rightEdge still survives.
                            if (item.x < 0 || item.x > rightEdge)
                            {
                                dao.delete(item);
                            }
                            else
                            {
                                dao.createOrUpdate(item);
                            }
                        }
                    }
                    // Both loops share one transaction, so home items and stamps are committed
                    // together or not at all.
                    return true;
                }
            });
        }
        catch (SQLException e)
        {
            Logger.error(TAG, e);
        }
        return isSuccess;
    }

    /**
     * A shallow copy that keeps _id, so storing it overwrites the source row. The icon array is
     * shared, so changing its bytes changes both objects.
     */
    public HomeItem copy()
    {
        final HomeItem item = new HomeItem();
        item._id = _id;
        item.oldId = oldId;
        item.screen = screen;
        item.col = col;
        item.row = row;
        item.colSize = colSize;
        item.rowSize = rowSize;
        item.title = title;
        item.type = type;
        item.container = container;
        item.widgetId = widgetId;
        item.intent = intent;
        item.iconPackage = iconPackage;
        item.iconResource = iconResource;
        item.icon = icon;
        return item;
    }

    /**
     * The getters unbox the Integer fields. All of them start non-null, and the columns are
     * declared not null.
     */
    @Override
    public int getColSize()
    {
        return colSize;
    }

    @Override
    public int getContainer()
    {
        return container;
    }

    /**
     * 項目idを取得します。
     *
     * @return item id.
     */
    public Integer getId()
    {
        return _id;
    }

    @Override
    public int getRowSize()
    {
        return rowSize;
    }

    @Override
    public int getType()
    {
        return type;
    }

    /**
     * Setting the id decides whether createOrUpdate inserts a new row or rewrites the row with
     * that id.
     */
    public void setId(Integer id)
    {
        _id = id;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(TAG).append("{");

        sb.append("_id:").append(_id).append(",");
        sb.append("oldId:").append(oldId).append(",");
        sb.append("screen:").append(screen).append(",");
        sb.append("col:").append(col).append(",");
        sb.append("row:").append(row).append(",");
        sb.append("colSize:").append(colSize).append(",");
        sb.append("rowSize:").append(rowSize).append(",");
        sb.append("title:").append(title).append(",");
        sb.append("type:").append(type).append(",");
        sb.append("container:").append(container).append(",");
        sb.append("widgetId:").append(widgetId).append(",");
        sb.append("intent:").append(intent).append(",");
        sb.append("iconPackage:").append(iconPackage).append(",");
        sb.append("iconResource:").append(iconResource).append(",");
        // Prints only the icon's byte count, or 0 when there is no icon, which keeps log lines
        // short.
        sb.append("icon").append(":").append(icon == null ? "0" : icon.length).append("byte");

        sb.append("}");
        return sb.toString();
    }
}
