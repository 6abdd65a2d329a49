/*
 * Builds and shows a checklist dialog of the app-drawer items, where each row's check state comes
 * from the item's display flag. show loads the stored items off the main thread and turns them
 * into dialog rows. When that gives four or fewer rows, it first runs a merge task behind a
 * spinner and then builds the rows from the merged list held by DrawerParams. Pressing OK hands
 * the adapter to a background load that writes the changes and then shows a toast; cancelling
 * writes nothing. All methods are static and the class cannot be instantiated.
 */
package jp.co.evbelio.android.launcher.menu.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.OldHelpers;
import androidx.loader.content.AsyncTaskLoader;
import android.widget.Toast;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.drawer.DrawerItemsListener;
import jp.co.evbelio.android.launcher.drawer.DrawerItemsMergeTask;
import jp.co.evbelio.android.launcher.drawer.DrawerParams;
import jp.co.evbelio.android.launcher.dressup.ShortcutIconStyle;
import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * アプリ一覧表示対象切り替えダイアログ
 */
public final class SettingDrawerAppsToggleDialog {

    private static final String TAG = "HomeSettingAppsToggleDialog";

    /**
     * 隠蔽コンストラクタ
     */
    private SettingDrawerAppsToggleDialog() {
    }

    /**
     * ダイアログ用の表示アイテムリストを作成する。
     * @param context コンテキスト
     * @param drawerItems アプリ一覧リスト
     * @return 作成したリスト
     */
    static ArrayList<SettingCheckListDialogItem> createListDialogItems(
            Context context, List<DrawerItem> drawerItems) {
        // Rows keep the order of drawerItems, one row per item. The key from createKey links each
        // row back to its package and class, and the initial check comes from display.
        ArrayList<SettingCheckListDialogItem> dialogItems =
                new ArrayList<SettingCheckListDialogItem>(drawerItems.size());
        for (int i = 0; i < drawerItems.size(); i++) {
            DrawerItem drawerItem = drawerItems.get(i);
            // A themed icon from ShortcutIconStyle comes first. Only when it is null is the
            // installed app's icon looked up, and that lookup may still give null.
            Drawable icon = ShortcutIconStyle.getIcon(context, drawerItem.packageName,
                    drawerItem.className);
            if (icon == null) {
                icon = getApplicationIcon(context, drawerItem.packageName, drawerItem.className);
            }
            dialogItems.add(new SettingCheckListDialogItem(icon, drawerItem.title,
                    DrawerItem.createKey(drawerItem.packageName, drawerItem.className),
                    drawerItem.display));
        }
        return dialogItems;
    }

    /**
     * インストールされているアプリケーションのアイコン画像を返す。
     * @param context コンテキスト
     * @param packageName パッケージ名
     * @param className クラス名
     * @return アイコン画像
     */
    private static Drawable getApplicationIcon(Context context, String packageName, String className) {
        Drawable drawable = null;
        // Without a package name no lookup is tried and null is returned.
        if (packageName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // First tries the icon of the exact activity named by the package and class.
                drawable = OldHelpers.getActivityIcon(
                        context,
                        packageManager.getActivityInfo(new ComponentName(packageName, className),
                                0));
            } catch (PackageManager.NameNotFoundException nnfe) {
                // When that activity is not found, falls back to the package-level application
                // icon.
                drawable = OldHelpers.getApplicationIcon(context, packageName);
            } catch (Throwable t) {
                // Any other failure is logged and the icon stays null, so one bad entry does not
                // stop the list from being built.
                Logger.error(TAG, t);
            }
        }
        return drawable;
    }

    /**
     * アプリ一覧リストアイテムを読み込む。
     * @param context コンテキスト
     * @return アプリ一覧リスト
     */
    static List<DrawerItem> loadDrawerItems(Context context) {
        List<DrawerItem> drawerItems;
        DatabaseOpenHelper openHelper = DatabaseOpenHelper.getInstance(context);
        try {
            // Reads every stored drawer row in one query.
            drawerItems = openHelper.getDao(DrawerItem.class).queryForAll();
        } catch (SQLException se) {
            Logger.error(TAG, se);
            // A database error gives an empty list rather than null. show then treats it as too
            // few items and runs the merge.
            drawerItems = new ArrayList<DrawerItem>(0);
        }
        return drawerItems;
    }

    /**
     * アプリ一覧アイテムをマージする。
     * @param activity 実行中のアクティビティ
     */
    static void mergeDrawerItems(final Activity activity) {
        // The spinner cannot be cancelled, so the user waits until the merge reports completion.
        final ProgressDialog dialog = new ProgressDialog(activity);
        Resources resources = activity.getResources();
        dialog.setMessage(resources.getString(R.string.drawer_now_merging));
        dialog.setCancelable(false);
        dialog.setIndeterminate(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The custom spinner drawable is applied only from Honeycomb on; older versions keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog.setIndeterminateDrawable(OldHelpers.getDrawable(activity
                    .getResources(), R.drawable.spinner));
        }
        dialog.show();

        // The task gets the application context. The activity is held only by the listener, which
        // needs it to show the dialog afterwards.
        final Context applicationContext = activity.getApplicationContext();
        DrawerItemsMergeTask mergeTask = new DrawerItemsMergeTask(applicationContext);
        mergeTask.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        mergeTask.setListener(new DrawerItemsListener() {

            @Override
            public void onProgressChanged(int value) {
            }

            @Override
            public void onCompleted(boolean result) {
                // The result flag is ignored, and the dialog is built from whatever items
                // DrawerParams holds after the task. showSettingsDialog returns silently if that
                // list is empty or the activity is finishing.
                dialog.dismiss();
                showSettingsDialog(activity, createListDialogItems(applicationContext,
                        DrawerParams.getInstance(applicationContext).items));
            }
        });
        mergeTask.execute("");
    }

    /**
     * 設定ダイアログを表示する。
     * @param activity アクティビティ
     */
    public static void show(final Activity activity) {
        final Context context = activity.getApplicationContext();
        // The loader is used on its own, without a LoaderManager, and forceLoad starts the
        // background load at once.
        new AsyncTaskLoader<ArrayList<SettingCheckListDialogItem>>(
                context) {

            @Override
            public ArrayList<SettingCheckListDialogItem> loadInBackground() {
                // Raises the worker thread to foreground priority so the list is ready sooner
                // while the user waits.
                Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);

                List<DrawerItem> drawerItems = loadDrawerItems(context);
                return createListDialogItems(context, drawerItems);
            }

            // deliverResult runs on the main thread, so dialogs can be shown from here. Example: 3
            // stored rows, or an empty list after a read error, go through the merge first, while
            // 5 rows are shown as they are.
            @Override
            public void deliverResult(ArrayList<SettingCheckListDialogItem> dialogItems) {
                // アイテムが少ないときはマージしてから表示する
                if (dialogItems == null || dialogItems.size() <= 4) {
                    mergeDrawerItems(activity);
                } else {
                    showSettingsDialog(activity, dialogItems);
                }
            }
        }.forceLoad();
    }

    /**
     * アプリ一覧表示対象切り替えダイアログ設定オプションを表示する。
     * @param activity アクティビティ
     * @param dialogItems リストアイテム
     */
    static void showSettingsDialog(Activity activity,
            ArrayList<SettingCheckListDialogItem> dialogItems) {
        // Nothing is shown for a missing or finishing activity, since a dialog cannot attach to
        // it, nor for an empty list.
        if (activity == null || activity.isFinishing() || dialogItems == null
                || dialogItems.size() == 0) {
            return;
        }

        final SettingCheckListDialogAdapter adapter = new SettingCheckListDialogAdapter(activity,
                dialogItems);
        // No item click listener is set on the dialog; the changes are taken from the adapter only
        // when OK is pressed.
        AlertDialog dlg = new AlertDialog.Builder(activity).setTitle(
                R.string.menu_setting_drawer_apps_toggle_title).setAdapter(adapter, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateDrawerItems(activity, adapter);
                        dialog.dismiss();
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        // A tap outside closes the dialog like the cancel button, and nothing is written.
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    /**
     * アプリ一覧アイテムを更新する。
     * @param activity アクティビティ
     * @param adapter リストアダプタ
     */
    static void updateDrawerItems(Activity activity, final SettingCheckListDialogAdapter adapter) {
        final Context applicationContext = activity.getApplicationContext();
        // The write runs on a background thread. The toast then uses the application context, so
        // it can appear even if the activity has gone.
        new AsyncTaskLoader<Void>(applicationContext) {

            @Override
            public Void loadInBackground() {
                adapter.updateDrawerItems(applicationContext);
                return null;
            }

            @Override
            public void deliverResult(Void data) {
                Toast.makeText(applicationContext, R.string.menu_setting_changed, Toast.LENGTH_SHORT)
                        .show();
            }
        }.forceLoad();
    }
}
