package jp.co.evbelio.android.launcher.drawer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import androidx.loader.content.AsyncTaskLoader;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.misc.TransactionManager;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.DrawerOrders;
import jp.co.evbelio.android.launcher.util.AppListQuery;
import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * Application info merger.
 */
public final class DrawerItemsMerger {

    /** Log tag */
    private static final String TAG = "DrawerItemsMerger";

    /** Default shortcut count */
    public static final int ADDED_DEFAULT_SHORTCUT_COUNT = 3;

    /** Timer for progress updates */
    Timer mProgressTimer;
    /** Lock guarding the progress timer field */
    private final Object mTimerLock = new Object();
    /** Progress period */
    private static final int PROGRESS_PERIOD = 60;
    /** Progress interval */
    private static final int PROGRESS_INTERVAL = 1;
    /** Progress number of started */
    private static final int PROGRESS_STARTED = 0;
    /** Progress number of loaded applications */
    private static final int PROGRESS_LOADED_APPLICATIONS = 30;
    /** Progress number of loaded items */
    private static final int PROGRESS_LOADED_ITEMS = 40;
    /** Progress number of updated items */
    private static final int PROGRESS_UPDATED_ITEMS = 80;
    /** Progress number of removed items */
    private static final int PROGRESS_REMOVED_ITEMS = 90;
    /** Progress number of completed */
    private static final int PROGRESS_COMPLETED = 100;

    /**
     * Singleton instance.
     * @see #getInstance()
     */
    private static DrawerItemsMerger mInstance;

    /**
     * Private constructor for singleton pattern.
     * @see #getInstance()
     */
    private DrawerItemsMerger() {
    }

    /**
     * Check application in a drawer can be deleted.
     * @param context Context
     * @param item Application item
     * @param external {@code true} if external storage available. See DrawerParams.
     * @return {@code true} if we can delete
     */
    private boolean canDeleteItem(Context context, DrawerItem item, boolean external) {
        // The flag marks apps installed on external storage.
        boolean onSdCard = (item.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE)
                        == ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        // An internal app missing from the package query has been removed. An external app may
        // only be missing because the storage is unavailable, so it is deleted only while the
        // storage is available.
        if (!onSdCard) {
            // Internal app.
            return true;
        } else {
            // App on external storage: only when the storage is available.
            return external;
        }
    }

    /**
     * Show a message that failed to load application information.
     * @param context Context
     */
    private void failedLoadItemsMessage(Context context) {
        final Context ctx = context;
        // The toast appears about 3 seconds after the failure. deliverResult runs on the main
        // thread, which Toast requires.
        AsyncTaskLoader<Void> loader = new AsyncTaskLoader<Void>(ctx) {
            @Override
            public Void loadInBackground() {
                // Wait to show message
                sleep();
                return null;
            }

            @Override
            public void deliverResult(Void result) {
                try {
                    Toast.makeText(
                            ctx, R.string.database_error_message, Toast.LENGTH_LONG).show();
                } catch(Throwable t) {
                    Logger.error(TAG, t);
                }
            }
        };
        loader.forceLoad();
    }

    /**
     * Get a {@code DrawerItem} instance.
     * Already exist in SQLite, or create new instance.
     * @param itemMap HashMap of DrawerItem.
     * @param orders DrawerOrders.
     * @param lastItemId Id of last inserted item.
     * @param info Current ActivityInfo (from PackageManager).
     * @param key HashMap key of DrawerItem.
     * @return DrawerItem.
     */
    private static DrawerItem getDrawerItem(
            HashMap<String, DrawerItem> itemMap,
            DrawerOrders orders,
            int lastItemId,
            android.content.pm.ActivityInfo info,
            String key) {
        // Get a DrawerItem from SQLite
        DrawerItem item = itemMap.get(key);
        // A new item is not stored here. It gets its id from createOrUpdate in mergeData.
        if (item == null) {
            // New DrawerItem
            item = new DrawerItem();
            item.packageName = info.packageName;
            item.className = info.name;
            item.key = key;
            // On the initial merge, installedAt keeps its default value.
            if (!isInitialMerge(orders)) {
                // Use the last modified time of the application file as install time.
                item.installedAt = new File(info.applicationInfo.publicSourceDir).lastModified();
            }
        }
        return item;
    }

    /**
     * Get an instance.
     * @return Instance of merger.
     */
    public static synchronized DrawerItemsMerger getInstance() {
        // Synchronized so that concurrent callers share one instance.
        if (mInstance == null) {
            mInstance = new DrawerItemsMerger();
        }
        return mInstance;
    }

    /**
     * Whether this is the first merge with default shortcuts added.
     * @param orders DrawerOrders
     * @return {@code true} if never merged and default shortcuts are present
     */
    private static boolean isInitialMerge(DrawerOrders orders) {
        // new installed
        return (
                orders.mergedAt == 0
                && orders.orderIds.size() >= ADDED_DEFAULT_SHORTCUT_COUNT);
    }

    /**
     * Load installed items from SQLite.
     * @param dao Dao
     * @return Installed list
     * @throws SQLException
     */
    private static HashMap<String, DrawerItem> loadDrawerItemMap(
            Dao<DrawerItem, Integer> dao) throws SQLException {
        List<DrawerItem> map = dao.queryForAll();
        HashMap<String, DrawerItem> itemMap = new HashMap<String, DrawerItem>();
        // Each key is expected once. If a key repeats, the last row read wins.
        for (DrawerItem item : map) {
            // Convert List to HashMap (performance improvement)
            itemMap.put(item.key, item);
        }
        return itemMap;
    }

	/**
     * Merge application information.
     * @param context Application context
     * @param task DrawerItemsMergeTask
     */
    private void mergeData(Context context, DrawerItemsMergeTask task) {
        PackageManager pm = context.getPackageManager();
        boolean external = DrawerParams.getInstance(context).isExternalApplicationsAvailable();
        // Progress climbs from 0 toward 30 while the packages are queried.
        setProgress(task, PROGRESS_STARTED, PROGRESS_LOADED_APPLICATIONS);
        // Queries all applications
        List<ResolveInfo> list = AppListQuery.queryLauncherActivities(pm);

        // Sort by app name
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));

        DatabaseOpenHelper helper = DatabaseOpenHelper.getInstance(context);

        // An SQLException is retried once, after a 3 second wait. Any other failure skips the
        // retry and shows the error message.
        try {
            // merge data in transaction
            mergeDataInternal(context, task, helper, pm, list, external);
        } catch (SQLException e) {
            Logger.error(TAG, e);
            trackError(context, e);
            // retry
            retryMergeDataInternal(context, task, helper, pm, list, external);
        } catch (Throwable t) {
            Logger.error(TAG, t);
            trackError(context, t);
            // message
            failedLoadItemsMessage(context);
        }
    }
	
    /**
     * Merge application information.
     * @param context Application context
     * @param pm PackageManager
     * @param helper DatabaseOpenHelper
     * @param list ResolveInfoList
     * @param external Status of external storage
     * @throws SQLException
     */
    final void mergeData(
            Context context,
            DrawerItemsMergeTask task,
            PackageManager pm,
            DatabaseOpenHelper helper,
            List<ResolveInfo> list,
            boolean external) throws SQLException {
        // Runs inside the transaction from mergeDataInternal. Any SQLException rolls back all item
        // and order changes.
        setProgress(task, PROGRESS_LOADED_APPLICATIONS, PROGRESS_LOADED_ITEMS);
        Dao<DrawerItem, Integer> dao = helper.getDao(DrawerItem.class);
        Dao<DrawerOrders, Integer> oDao = helper.getDao(DrawerOrders.class);

        // installed
        HashMap<String, DrawerItem> itemMap = loadDrawerItemMap(dao);

        // The order list is the single TYPE_ALL_APPLICATIONS row.
        DrawerOrders orders = DrawerOrders.get(oDao, DrawerOrders.TYPE_ALL_APPLICATIONS);

        // merge
        setProgress(task, PROGRESS_LOADED_ITEMS, PROGRESS_UPDATED_ITEMS);


        // update
        ArrayList<DrawerItem> drawerItems = new ArrayList<DrawerItem>();
        HashSet<String> existsKeys = new HashSet<String>();
        // This sentinel is never in orderIds. New items met before any known visible item are
        // therefore appended at the end.
        int lastId = Integer.MIN_VALUE;
        for (ResolveInfo ri : list) {
            ActivityInfo ai = ri.activityInfo;
            if (ai != null) {
                // ドロアに表示する必要のあるアイテムか判定する。
                if (DrawerEditor.isDrawerItem(ai.name)) {
                    String key = DrawerItem.createKey(ai.packageName, ai.name);
                    DrawerItem item =
                            getDrawerItem(itemMap, orders, lastId, ai, key);
                    // check flag hide
                    if (!item.display) {
                        // Drawerに表示しない。
                        existsKeys.add(key);
                        continue;
                    }
                    // update
                    CreateOrUpdateStatus status = null;
                    String title = AppListQuery.loadLabel(pm, ai);
                    int flags = ai.applicationInfo == null
                            ? 0 : ai.applicationInfo.flags;
                    // The database is written only when the title or flags changed. A new item has
                    // no title, so it is always created.
                    if (!title.equals(item.title) || flags != item.flags) {
                        item.title = title;
                        item.flags = flags;
                        status = dao.createOrUpdate(item);
                    }
                    // A null status means nothing changed, and the item keeps its position.
                    if (status == null || status.isUpdated()) {
                        // maintain position
                        lastId = item.getId();
                        existsKeys.add(key);
                    } else if (status.isCreated()) {
                        // new at middle position
                        int i = orders.orderIds.indexOf(lastId);
                        if (i >= 0) {
                            orders.orderIds.add(i + 1, item.getId());
                        } else {
                            orders.orderIds.addLast(item.getId());
                        }
                        lastId = item.getId();
                    }
                    drawerItems.add(item);
                }
            }
        }

        // add default items for initial merge
        if (isInitialMerge(orders)) {
            // The first three ids move to the end. Example: [1, 2, 3, 10, 11] becomes [10, 11, 1,
            // 2, 3].
            for (int i = 0; i < ADDED_DEFAULT_SHORTCUT_COUNT; i++) {
                // replace first items to last items
                orders.orderIds.addLast(orders.orderIds.removeFirst());
            }
        }
        // remove
        setProgress(task, PROGRESS_UPDATED_ITEMS, PROGRESS_REMOVED_ITEMS);
        // Stored items whose key was not seen in this query are candidates for removal.
        for (Map.Entry<String, DrawerItem> e : itemMap.entrySet()) {
            DrawerItem item = e.getValue();
            if (!existsKeys.contains(item.key)) {
                // Items of this launcher's own package are never deleted, even when missing from
                // the query.
                if (context.getPackageName().equals(item.packageName)) {
                    // Not delete self package items
                    drawerItems.add(item);
                    continue;
                }
                // remove invalid item
                if (canDeleteItem(context, item, external)) {
                    // Delete app not on external storage,
                    // or checked external storage is available
                    orders.orderIds.remove(Integer.valueOf(item.getId()));
                    dao.delete(item);
                } else {
                    // Not check yet external storage
                    drawerItems.add(item);
                }
            }
        }
        setProgress(task, PROGRESS_REMOVED_ITEMS, PROGRESS_COMPLETED);

        // information updates
        orders.mergedAt = System.currentTimeMillis();
        // Writing mergedAt makes isInitialMerge false on later runs.
        oDao.createOrUpdate(orders);
        
        // set merged items to params
        DrawerParams params = DrawerParams.getInstance(context);
        // Other code reads the merged result from these params.
        params.orders = orders;
        params.items = drawerItems;
    }

	/**
	 * Merge application information with a transaction.
	 * @param context Application Context
	 * @param helper DatabaseOpenHelper
	 * @param pm PackageManager
	 * @param list ResolveInfoList
	 * @param external Status of external storage
	 * @throws SQLException
	 */
    private void mergeDataInternal(
            final Context context,
            final DrawerItemsMergeTask task,
            final DatabaseOpenHelper helper,
            final PackageManager pm,
            final List<ResolveInfo> list,
            final boolean external
    ) throws SQLException {
        // merge data in transaction
        TransactionManager.callInTransaction(
                helper.getConnectionSource(),
                new Callable<Void>() {
                    public Void call() throws SQLException {
                        // The retry passes the same task and list again, so progress restarts at
                        // the first phase.
                        mergeData(context, task, pm, helper, list, external);
                        return null;
                    }
                }
        );
    }

    /**
     * Retry to merge application information.
     * @param context Application context
     * @param task DrawerItemsMergeTask
     * @param pm PackageManager
     * @param list ResolveInfoList
     * @param external Status of external storage
     */
    private void retryMergeDataInternal(
            Context context,
            DrawerItemsMergeTask task,
            DatabaseOpenHelper helper,
            PackageManager pm,
            List<ResolveInfo> list,
            boolean external) {
        // Waits 3 seconds before the one retry. A second failure of any kind shows the error
        // message.
        sleep();
        try {
            mergeDataInternal(context, task, helper, pm, list, external);
        } catch (Throwable t) {
            Logger.error(TAG, t);
            trackError(context, t);
            // message
            failedLoadItemsMessage(context);
        }
    }

    /**
     * Update progress.
     * @param task DrawerItemsMergeTask
     * @param start Start value of progress
     * @param end End value of progress
     */
    private void setProgress(
            final DrawerItemsMergeTask task,
            final int start,
            final int end) {
        // Only one timer runs at a time. Each phase cancels the previous one, even if that one had
        // not reached its end.
        synchronized (mTimerLock) {
            if (mProgressTimer != null) {
                mProgressTimer.cancel();
            }
            final Timer timer = new Timer();
            mProgressTimer = timer;
            // Every 60 ms the value rises by 1 until it reaches the end. Example: the 40 to 80 phase
            // takes about 2.4 seconds, unless the next phase starts first.
            timer.schedule(
                    new TimerTask() {
                        private int mCount = start;

                        public void run() {
                            mCount += PROGRESS_INTERVAL;
                            // Reaching the end stops this timer and reports the exact end value once.
                            if (task != null && mCount < end) {
                                task.updateProgress(mCount);
                            } else {
                                timer.cancel();
                                synchronized (mTimerLock) {
                                    if (mProgressTimer == timer) {
                                        mProgressTimer = null;
                                    }
                                }
                                task.updateProgress(end);
                            }
                        }
                    },
                    PROGRESS_PERIOD, PROGRESS_PERIOD
            );
        }
    }

    /**
     * Wait for notification to user.
     */
    final void sleep() {
        try {
            // The same 3 second wait is used before the retry and before the error toast.
            Thread.sleep(3000);
        } catch (Throwable t) {
            Logger.error(TAG, t);
        }
    }

    /**
     * Send an error to the analytics tracker.
     * @param context Context
     * @param t Error
     */
    private void trackError(Context context, Throwable t) {
        // The label is the exception class name followed by its message, which may be "null".
        AnalyticsTracker.getInstance(context).trackEvent(
            "/problem",
            "mergeError",
            t.getClass().getSimpleName() + " " + t.getMessage(),
            1L);
    }

    /**
     * Clear resources.
     */
    public final synchronized void clear() {
        // Synchronized with merge, so a cancel from the main thread waits until a running merge
        // returns.
        synchronized (mTimerLock) {
            if (mProgressTimer != null) {
                mProgressTimer.cancel();
            }
            mProgressTimer = null;
        }
    }

    /**
     * Merge apps.
     * @param context Application context
     * @param task DrawerItemsMergeTask
     * @param priority Priority of thread running
     */
    public final synchronized void merge(
        Context context, DrawerItemsMergeTask task, int priority) {
        // merge!
        mergeData(context, task);
    }
}
