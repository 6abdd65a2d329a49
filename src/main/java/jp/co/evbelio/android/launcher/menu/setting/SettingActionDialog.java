/*
 * Shows list dialogs for choosing which app a double-tap or flick shortcut action uses. There are
 * two entry points: call() builds a dialog that stores the chosen item and starts the action, and
 * show() builds a settings dialog that stores the choice and refreshes a SettingActionActivity.
 * Both first load every activity from AppListQuery.queryAll on a background loader and sort it by
 * display name. They filter that list for the action and append a synthetic "all apps" item, then
 * show an AlertDialog whose click handler reaches the matching clicked…ListItem method. Choosing
 * "all apps" reloads the dialog from the full list with a null application list, so that second
 * dialog cannot expand again.
 */
package jp.co.evbelio.android.launcher.menu.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.support.v4.app.SettingStore;
import androidx.loader.content.AsyncTaskLoader;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.util.ActionIntentFactory;
import jp.co.evbelio.android.launcher.util.ActionListAdapter;
import jp.co.evbelio.android.launcher.util.AppListQuery;
import jp.co.evbelio.android.launcher.util.ListDialogItem;
import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * ダブルタップ・フリック時に起動するアプリの設定項目毎に、２種類のアクション選択ダイアログを表示する。
 */

public final class SettingActionDialog {

  /** ログ出力用のログタグ */
  private static final String TAG = "HomeSettingMenuActionDialog";

  /** [すべてのアプリ] 項目のタグ名 */
  private static final String KEY_SELECT_ALL_APPS = "select_all_apps";

  /** [設定を解除する] 項目のタグ名 */
  private static final String KEY_DEFAULT_SETTING = "default_setting";

  /**
   * Private so the class, which has only static members, cannot be instantiated.
   */
  private SettingActionDialog() {
  }

  /**
   * 呼び出しダイアログダイアログのオブジェクトを生成する。<br>
   * ローダーを使って非同期で実行させる。<br>
   * 呼び出しダイアログに表示するリストの項目は、{@link #createActionItems(Context, String, PackageManager, List)} で生成する。
   * @param activity 呼び出し元のアクティビティ
   * @param actionName 設定項目のキー名
   */
  public static void call(final Activity activity, final String actionName) {
    final Context applicationContext = activity.getApplicationContext();
    final PackageManager packageManager = applicationContext.getPackageManager();

    // The loader is started directly with forceLoad rather than through a LoaderManager. Its
    // deliverResult override replaces the default delivery and opens the dialog itself.
    final AsyncTaskLoader<ArrayList<ListDialogItem>> loader = new AsyncTaskLoader<ArrayList<ListDialogItem>>(
        applicationContext) {

      // Keeps the full sorted list from the background pass so that deliverResult can hand it to
      // the dialog for a later "all apps" expansion.
      private List<ResolveInfo> mAllApplications = null;

      @Override
      public ArrayList<ListDialogItem> loadInBackground() {
        // Raises the loader thread to foreground priority so the list is ready quickly while the
        // user waits for the dialog.
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);

        mAllApplications = loadAllApplications(packageManager);
        return createActionItems(
            applicationContext, actionName, packageManager, mAllApplications);
      }

      @Override
      public void deliverResult(ArrayList<ListDialogItem> data) {
        // Nothing is shown unless both the items and the full application list were produced.
        if (data != null && mAllApplications != null) {
          // ロードした結果をダイアログに設定する
          showCallDialog(activity, actionName, data, mAllApplications);
        }
      }
    };
    // Starts the background load at once, and the dialog appears only when the result is
    // delivered.
    loader.forceLoad();
  }

  /**
   * 選択ダイアログの呼び出しアプリリストの選択アクションを処理する。
   * @param activity 呼び出し元のアクティビティ
   * @param actionName 設定項目のキー名
   * @param items アクションアイテムリスト
   * @param allApplications 全アプリケーションリスト
   * @param which 選択されたリスト内のアイテムのインデックス
   */
  /* package */static void clickedCallDialogListItem(final Activity activity,
      final String actionName, final ArrayList<ListDialogItem> items,
      final List<ResolveInfo> allApplications, final int which) {

    // 範囲外のインデックスは無視する
    if (which >= 0 && which < items.size()) {
      // The index comes from the same list the adapter displays, so the item at that index is the
      // one the user tapped.
      final ListDialogItem item = items.get(which);
      final Context applicationContext = activity.getApplicationContext();

      // For "all apps" the full list is turned into dialog items on a background thread. When
      // allApplications is null, as in a dialog opened from this branch, the tap does nothing.
      if (KEY_SELECT_ALL_APPS.equals(item.tagName)) {
        if (allApplications != null) {
          // [すべてのアプリ] を選択した場合
          final AsyncTaskLoader<ArrayList<ListDialogItem>> loader =
              new AsyncTaskLoader<ArrayList<ListDialogItem>>(applicationContext) {

                @Override
                public ArrayList<ListDialogItem> loadInBackground() {
                  Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
                  // Builds items straight from every application, so this list has neither the
                  // "all apps" nor the reset entry that createActionItems and show() add.
                  return ListDialogItem.createListDialogItems(
                      applicationContext, applicationContext.getPackageManager(), allApplications);
                }

                @Override
                public void deliverResult(ArrayList<ListDialogItem> data) {
                  // The nested call dialog is opened with a null application list.
                  if (data != null) {
                    // アプリリストをダイアログに設定する
                    showCallDialog(activity, actionName, data, null);
                  }
                }
              };
          loader.forceLoad();
        }
      }
      else {
        // アプリを起動する
        setMenuAction(applicationContext, actionName, item);
        // The intent is built after setMenuAction has stored the selection, and the factory
        // receives only the action name, not the selected item.
        Intent intent = ActionIntentFactory.getInstance(applicationContext)
            .createIntent(actionName);

        // Any Throwable from starting the activity, such as no matching activity, is logged so the
        // tap does not crash the caller.
        try {
          activity.startActivity(intent);
        }
        catch (Throwable t) {
          Logger.error(TAG, t);
        }
      }
    }
  }

  /**
   * 設定ダイアログのアクションアイテムリストの選択アクションを処理する。
   * @param activity 呼び出し元のアクティビティ
   * @param actionName 設定項目のキー名
   * @param items アクションアイテムリスト
   * @param allApplications 全アプリケーションリスト
   * @param which 選択されたリスト内の項目のインデックス
   */
  /* package */static void clickedSettingDialogListItem(final SettingActionActivity activity,
      final String actionName, final ArrayList<ListDialogItem> items,
      final List<ResolveInfo> allApplications, final int which) {

    // 範囲外のインデックスは無視する
    if (which >= 0 && which < items.size()) {
      final ListDialogItem item = items.get(which);
      final Context applicationContext = activity.getApplicationContext();

      // Mirrors the call-dialog handler, except that a normal item is only stored. After storing
      // it, the handler shows a confirmation toast and calls initializePreference on the activity
      // so the settings screen reflects the new value.
      if (KEY_SELECT_ALL_APPS.equals(item.tagName)) {
        if (allApplications != null) {
          // [すべてのアプリ] を選択した場合
          final AsyncTaskLoader<ArrayList<ListDialogItem>> loader =
              new AsyncTaskLoader<ArrayList<ListDialogItem>>(applicationContext) {

                @Override
                public ArrayList<ListDialogItem> loadInBackground() {
                  Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
                  // Same full-list conversion as in the call dialog. The result is shown in a
                  // settings dialog whose application list is null.
                  return ListDialogItem.createListDialogItems(
                      applicationContext, applicationContext.getPackageManager(), allApplications);
                }

                @Override
                public void deliverResult(ArrayList<ListDialogItem> data) {
                  // アプリリストをダイアログに設定する
                  showSettingsDialog(activity, actionName, data, null);
                }
              };
          loader.forceLoad();
        }
      }
      else {
        // ダブルタップまたはフリックの設定を変更する
        setMenuAction(applicationContext, actionName, item);

        // 設定変更のメッセージを表示する
        Toast.makeText(applicationContext, R.string.menu_setting_changed, Toast.LENGTH_SHORT)
            .show();

        // 設定表示を更新する
        activity.initializePreference();
      }
    }
  }

  /**
   * 設定項目にあった呼び出しアプリリストと、
   * [すべてのアプリ] を表すアイテムを生成して返す。
   * @param context コンテキスト
   * @param actionName 設定項目キー
   * @param pm パッケージマネージャ
   * @param allApplications 全アプリケーションリスト
   * @return アクションアイテムリスト
   */
  /* package */static ArrayList<ListDialogItem> createActionItems(final Context context,
      final String actionName, final PackageManager pm, final List<ResolveInfo> allApplications) {

    // Narrows the full list to the apps that suit this action name. The "all apps" entry is then
    // appended last, so with 3 matching apps the list has 4 items and index 3 is "all apps".
    final List<ResolveInfo> infoList = AppListQuery.query(actionName, allApplications);
    final ArrayList<ListDialogItem> listItems =
        ListDialogItem.createListDialogItems(context, pm, infoList);

    // 「すべてのアプリ」
    listItems.add(new ListDialogItem(null, context
        .getString(R.string.menu_setting_action_show_all_apps_title),
        KEY_SELECT_ALL_APPS));

    // The returned list is an ArrayList that callers may extend, and show() appends the reset item
    // to it.
    return listItems;
  }

  /**
   * ダイアログを生成する。<br>
   * このあと、アイテムリストやリスナーを設定して、表示する。
   * @param activity 呼び出し元のアクティビティ
   * @return ダイアログ
   */
  private static AlertDialog.Builder createDialog(final Activity activity) {
    // Only the shared title is set here. Each caller attaches its own adapter and click listener,
    // then creates the dialog.
    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.menu_setting_action_dialog_title);
    return builder;
  }

  /**
   * すべてのアプリケーションリストを返す。<br>
   * @param pm パッケージマネージャ
   * @return すべてのアプリケーションリスト
   */
  /* package */static List<ResolveInfo> loadAllApplications(final PackageManager pm) {
    final List<ResolveInfo> allActivityList = AppListQuery.queryAll(pm);
    // 表示名でソートする
    Collections.sort(allActivityList, new ResolveInfo.DisplayNameComparator(pm));
    return allActivityList;
  }

  /**
   * 設定画面のダブルタップ・フリック動作設定メニュー項目に設定された値をプリファレンスに保存する。<br>
   * [設定を解除する] の場合は空文字で保存する。
   * @param context コンテキスト
   * @param actionName 設定項目のキー名
   * @param item 保存するリストダイアログアイテム
   */
  private static void setMenuAction(final Context context, final String actionName,
      final ListDialogItem item) {
    // The item's tag is what gets stored. The reset item is turned into an empty string and is not
    // tracked, while any other choice is sent as an analytics event with value 1.
    String actionParam = item.tagName;
    if (KEY_DEFAULT_SETTING.equals(item.tagName)) {
      actionParam = "";
    }
    else {
      // 選択したアクションを記録する
      AnalyticsTracker.getInstance(context).trackEvent(
          "/settings", "settingMenuActionTitle", actionParam, 1L);
    }
    // Stored under "shortcut.action." followed by the action name, so an action named "x" is saved
    // as "shortcut.action.x".
    SettingStore.putString(
        context, "shortcut.action." + actionName, actionParam);
  }

  /**
   * 設定ダイアログを表示する。
   * @param activity 呼び出し元のアクティビティ
   * @param actionName 設定項目のキー名
   */
  public static void show(final SettingActionActivity activity, final String actionName) {
    final Context applicationContext = activity.getApplicationContext();
    final PackageManager packageManager = applicationContext.getPackageManager();

    final AsyncTaskLoader<ArrayList<ListDialogItem>> loader =
        new AsyncTaskLoader<ArrayList<ListDialogItem>>(applicationContext) {

          private List<ResolveInfo> mAllApplications = null;

          @Override
          public ArrayList<ListDialogItem> loadInBackground() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);

            // すべてのアクティビティリストを取得する
            mAllApplications = loadAllApplications(packageManager);

            // すべてのアクティビティから現在のアクションに合わせた呼び出しリストアイテムを作る
            final ArrayList<ListDialogItem> items =
                createActionItems(applicationContext, actionName, packageManager, mAllApplications);

            // The reset entry goes after "all apps", so with 3 matching apps indices 0–2 are apps,
            // 3 is "all apps" and 4 is the reset entry.
            items.add(new ListDialogItem(null,
                applicationContext.getString(R.string.menu_setting_action_default_setting),
                KEY_DEFAULT_SETTING));

            return items;
          }

          @Override
          public void deliverResult(ArrayList<ListDialogItem> data) {
            // As in call(), the dialog opens only when both the items and the full list exist.
            if (data != null && mAllApplications != null) {
              // ロードした結果をダイアログに設定する
              showSettingsDialog(activity, actionName, data, mAllApplications);
            }
          }
        };
    loader.forceLoad();
  }

  /**
   * 呼び出しダイアログを表示する。
   * @param activity アクティビティ
   * @param actionName 設定項目のキー名
   * @param items ダイアログのリスト項目
   * @param allApplications 全アプリケーションリスト
   */
  /* package */static void showCallDialog(final Activity activity, final String actionName,
      final ArrayList<ListDialogItem> items, final List<ResolveInfo> allApplications) {

    // The loader can deliver after the user has left, so the dialog is skipped when the activity
    // is null or finishing.
    if (activity != null && !activity.isFinishing()) {

      // ダイアログの生成
      final ActionListAdapter actionListAdapter =
          new ActionListAdapter(activity, items, true);
      // The listener captures the same items and application list that the adapter displays, so
      // the click index and the list stay aligned.
      final AlertDialog dialog =
          createDialog(activity).setAdapter(actionListAdapter,
              new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                  clickedCallDialogListItem(activity, actionName, items, allApplications, which);
                }
              }).create();
      // Lets a tap outside the dialog dismiss it without making a choice.
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
    }
  }

  /**
   * 設定ダイアログを表示する。
   * @param activity アクティビティ
   * @param actionName 設定項目のキー名
   * @param items ダイアログのリスト項目
   * @param allApplications 全アプリケーションリスト
   */
  /* package */static void showSettingsDialog(final SettingActionActivity activity,
      final String actionName, final ArrayList<ListDialogItem> items,
      final List<ResolveInfo> allApplications) {

    // Same guard as showCallDialog, because this dialog is also opened from a loader callback.
    if (activity != null && !activity.isFinishing()) {

      // ダイアログの生成
      final ActionListAdapter actionListAdapter =
          new ActionListAdapter(activity, items, true);
      final AlertDialog dialog =
          createDialog(activity).setAdapter(actionListAdapter,
              new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                  // Taps go to the settings handler, which stores the choice instead of launching
                  // the action.
                  clickedSettingDialogListItem(activity, actionName, items, allApplications, which);
                }
              }).create();
      dialog.setCanceledOnTouchOutside(true);
      dialog.show();
    }
  }
}
