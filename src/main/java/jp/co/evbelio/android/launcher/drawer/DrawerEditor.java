package jp.co.evbelio.android.launcher.drawer;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import androidx.fragment.app.Fragment;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import android.util.SparseArray;
import android.view.View;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.LauncherMain;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;
import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.DrawerOrders;
import jp.co.evbelio.android.launcher.model.db.HomeItem;
import jp.co.evbelio.android.plushome.lib.util.Logger;

public final class DrawerEditor {
	
	/**
	 * Milliseconds, the unit that DrawerItemsMergeTask.setDelayTime expects.
	 */
	public static final long RESTORE_MERGE_DELAY_TIME = 8000;

    /** ログ用タグ */
    private static final String TAG = "DrawerEditor";

    /**
     * Holds only static helpers and is never instantiated.
     */
    private DrawerEditor() {}
	
    /**
     * 全てのアプリケーションを取得する。
     * @param items アプリケーション情報一覧
     * @param orders 並び順
     * @return 全てのアプリケーション一覧
     */
    public static SparseArray<DrawerItem> createAllAppsSparseArray(
            List<DrawerItem> items, DrawerOrders orders) {
        // Missing inputs give an empty array rather than null, so callers can always iterate the
        // result.
        if (items == null || orders == null || orders.orderIds == null) {
            return new SparseArray<DrawerItem>(0);
        }
        LinkedList<Integer> drawerOrders = orders.orderIds;
        // 全てのアプリケーション(アプリ情報一覧)
        SparseArray<DrawerItem> allItems =
                new SparseArray<DrawerItem>(items.size());
        // マージしたアプリ情報をセットする。
        for (DrawerItem item : items) {
            // The key is the item's position in the order list, not its id. Example: with orderIds
            // [5, 9, 2], the item with id 9 goes under key 1. An item whose id is not in the list
            // goes under key -1, and each such item replaces the previous one there.
            allItems.put(drawerOrders.indexOf(item.getId()), item);
        }
        return allItems;
    }

	/**
	 * The launcher is held weakly so a pending or delayed merge task does not keep the activity
	 * alive. The drawer and home are refreshed whether or not the merge succeeded.
	 */
	private static DrawerItemsListener getDrawerItemsListener(final LauncherMain main) {
		final WeakReference<LauncherMain> launcherReference = new WeakReference<LauncherMain>(main);
		return new DrawerItemsListener() {
			private WeakReference<LauncherMain> mLauncherRefrence;
			{
				mLauncherRefrence = launcherReference;
			}
			
			public void onCompleted(boolean success) {
				if (mLauncherRefrence != null && mLauncherRefrence.get() != null) {
					// ドロアを更新する。
					refreshNoRemoved(mLauncherRefrence.get());
				}
			}
			
			public void onProgressChanged(int progress) {
				
			}
		};
	}
	
	/**
     * アプリのマージ対象かどうかを判定する。
     * @param className クラス名
     * @return 対象の場合true
     */
    public static boolean isDrawerItem(String className) {
        // A null class name counts as a drawer item.
        if (className == null) return true;
        if (className.equals("jp.co.evbelio.android.launcher.Launcher")) {
            // 自身のランチャーを除く
            return false;
        } else if (className.equals("jp.co.evbelio.android.launcher.LauncherFirstStart")) {
            // 自身のランチャーを除く
            return false;
        } else if (className.startsWith("jp.co.evbelio.android.plushome.stamp.")) {
            // スタンプアプリの組み込みを除く
            return false;
        } else if (className.startsWith("jp.co.evbelio.android.icon_")) {
            // アイコンパックの組み込み除く
            return false;
        } else if (className.endsWith(".HomeInstallCheckActivity")) {
            // 特定パッケージのインストール確認画面を除く
            if (className.startsWith("jp.co.evbelio.android.plus_")) {
                // The HomeInstallCheckActivity is excluded only for the listed package prefixes.
                // The same activity name in any other package stays in the drawer.
                return false;
            } else if (className.startsWith("jp.gree.android.pf.greeapp")) {
                return false;
            } else if (className.startsWith("jp.asciimw")) {
                return false;
            } else if (className.startsWith("jp.co.sanriowave.android.belvevo.plushome_")) {
                return false;
            }
        }
        return true;
    }
	
	/**
	 * Start an asynchronous task to merge new applications.
	 * @param main	Launcher instance
	 */
	public static void merge(LauncherMain main, int priority, long delay) {
		// A null launcher is ignored. Only the application context is handed to the task, so the
		// task never holds the activity.
		if (main != null) {
			Context context = main.getApplicationContext();
			DrawerItemsMergeTask task = new DrawerItemsMergeTask(context);
			task.setThreadPriority(priority);
			task.setDelayTime(delay);
			task.setListener(getDrawerItemsListener(main));
			// doInBackground ignores its arguments, so the value passed here has no effect.
			task.execute("");
		}
	}
	
	/**
     * 現在ドロアが表示されている場合のみ、アプリケーションのマージをおこなう。
     * @param main Launcherインスタンス
     * @param priority マージ時のスレッドの優先度
     * @param delay マージ時の遅延時間
	 * @param didDummyInstall {@code true} to refresh shortcuts in the home when not merged
     */
    public static void mergeIfDisplayed(
            LauncherMain main, int priority, long delay, boolean didDummyInstall) {
        // Unlike merge, this needs a non-null launcher.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("drawer");

        // Merging only while the drawer fragment is resumed and visible. Otherwise
        // "drawer.required.merge" is set to true. DrawerItemsMergeTask.onPostExecute writes false
        // under the same key after a merge that had a listener.
        if (fragment != null
                && fragment instanceof DrawerFragment
                && fragment.isResumed() && !fragment.isHidden()) {
            // merge items
            merge(main, priority, delay);
        } else {
            // If drawer not displayed, no merge this time.
            SettingStore.putBoolean(
                    main.getApplicationContext(),
                    "drawer.required.merge",
                    true);
            // Refresh shortcuts in the home
			if (didDummyInstall) refreshShortcutsInHome(main);
		}
	}	
	
    /**
     * Merge the apps, delete shortcut, and refresh all.
     * @param main A launcher activity
     * @param intent An intent of removed application
     */
    public static void mergeWithRemoveShortcuts(
            final LauncherMain main, final Intent intent) {
        if (main != null) {
            Context context = main.getApplicationContext();
            final DrawerItemsMergeTask task = new DrawerItemsMergeTask(context);
            // Uses the default priority and no delay, so the removal follows the package change
            // without waiting.
            task.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            task.setListener(new DrawerItemsListener() {
                private final WeakReference<LauncherMain> mLauncherReference =
                        new WeakReference<LauncherMain>(main);

                public void onCompleted(boolean success) {
                    if (mLauncherReference != null
                            && mLauncherReference.get() != null) {
                        // Remove the shortcut that removed application
                        // and refresh drawer.
                        refreshWithRemoveShortcuts(mLauncherReference.get(), intent);
                    }
                }

                public void onProgressChanged(int progress) {
                }
            });
            task.execute("");
        }
    }
	
	/**
	 * Refresh drawer.
	 * @param main Launcher instance
	 */
	static void refreshNoRemoved(LauncherMain main) {
		if (main != null) {
			Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("drawer");
			if (fragment instanceof DrawerFragment) {
				((DrawerFragment) fragment).refresh();
			}
			// Home shortcuts are refreshed even when the drawer fragment is absent.
			refreshShortcutsInHome(main);
		}
	}

	/**
	 * Refresh shortcut icons in a home.
	 * @param main Launcher instance
	 */
	private static void refreshShortcutsInHome(LauncherMain main) {
		if (main != null) {
			// Any failure while refreshing views is only logged, so it never reaches the
			// completion callback.
			try {
				View view = main.findViewById(R.id.screen);
				if (view instanceof ScreenLayout) {
					((ScreenLayout) view).refreshShortcuts();
				}
				view = main.findViewById(R.id.dragarea);
				if (view != null) {
					// The dockbar is found by tag inside the drag area, not by id.
					view = view.findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar");
					if (view instanceof DockbarLayout) {
						((DockbarLayout) view).refreshItems();
					}
				}
			} catch (Throwable e) {
				Logger.error(TAG, e);
			}
		}
	}

    /**
     * Remove the shortcut that removed application, and refresh all.
     * @param main A launcher activity
     * @param intent An intent of removed application
     */
    static void refreshWithRemoveShortcuts(LauncherMain main, Intent intent) {
        if (main != null) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("drawer");
            if (fragment instanceof DrawerFragment) {
                ((DrawerFragment) fragment).refresh();
            }
            // The drawer is refreshed before the home items are deleted.
            removeShortcuts(main, intent);
        }
    }

    /**
     * Remove the shortcut with matched package name in a home.
     * @param helper A database open helper.
     * @param packageName Package name to remove shortcut.
     * @throws SQLException
     * @return The HomeItems that are deleted.
     */
    static List<HomeItem> removeHomeItems(
            DatabaseOpenHelper helper,String packageName) throws SQLException {
        // The caller is expected to run this inside a transaction, so that all deletes commit or
        // roll back together.
        Dao<HomeItem, Integer> homeDao = helper.getDao(HomeItem.class);
        // Only items of type 0 and 1
        List<HomeItem> homeItems = homeDao.queryBuilder().where().in(
                        "type",
                        Integer.valueOf(0),
                        Integer.valueOf(1)
                        ).query();
        List<HomeItem> removeItems = new ArrayList<HomeItem>();
        for (HomeItem item : homeItems) {
            Intent launchIntent = OldHelpers.parseIntentUri(item.intent);
            // Entries whose stored intent gives no component package are kept, because they cannot
            // be matched.
            if (launchIntent == null
                    || launchIntent.getComponent() == null
                    || launchIntent.getComponent().getPackageName() == null) continue;
            // This is an exact package-name match, and packageName must not be null.
            if (packageName.equals(
                    launchIntent.getComponent().getPackageName())) {
                // Delete the shortcut
                homeDao.delete(item);
                removeItems.add(item);
            }
        }
        return removeItems;
    }

    /**
     * Remove the shortcut with matched package name.
     * @param main Launcher Activity
     * @param intent An Intent of removed shortcut
     */
    private static void removeShortcuts(LauncherMain main, final Intent intent) {
        if (main != null) {
            // getData() must not be null. For a package URI such as "package:com.example.app",
            // this yields "com.example.app".
            final String schemeSpecificPart = intent.getData().getSchemeSpecificPart();
            if (schemeSpecificPart != null) {
                final DatabaseOpenHelper helper = DatabaseOpenHelper.getInstance(
                                main.getApplicationContext().getApplicationContext());
                List<HomeItem> removedItems = null;
                try {
                    // If the transaction fails, removedItems stays null and the home views are
                    // left untouched.
                    removedItems = TransactionManager.callInTransaction(
                            helper.getConnectionSource(), new Callable<List<HomeItem>>() {
                                public List<HomeItem> call() throws SQLException {
                                    return removeHomeItems(helper, schemeSpecificPart);
                                }
                            }
                    );
                } catch (SQLException e) {
                    Logger.error(TAG, e);
                }
                // Remove shortcut icons, if deleted a shortcut.
                if (removedItems != null && removedItems.size() != 0) {
                    // Views are updated only after the deletes were committed.
                    HomeController.removeItems(main, removedItems);
                }
            }
        }
    }
}
