/*
 * Static steps for putting app widgets and this app's plus widgets on the home screen, resizing
 * them and removing them. pickWidget allocates an ID, stores it on LauncherMain and shows a widget
 * list: a fragment dialog on Jelly Bean and later, otherwise the system picker with request code
 * 4. joinWidget checks the ID and provider and rejects providers declaring a launcher API version
 * above 2. It then either opens the provider's configure activity (request 5) or calls
 * createWidget, which hands off to WidgetLoader. Photo frames go through pickWidgetPhotoFrame
 * (image picker, request 14) and joinWidgetPhotoFrame (ImageEditActivity, request 15); item
 * positions come from HomeSettings' target fields.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.OldHelpers;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.LauncherMain;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.home.dialog.FragmentDialogLauncher;
import jp.co.evbelio.android.launcher.home.dialog.WidgetListFragment;
import jp.co.evbelio.android.launcher.home.drag.DragAreaLayout;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;
import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;
import jp.co.evbelio.android.launcher.model.db.HomeItem;
import jp.co.evbelio.android.launcher.util.ExternalAppsChecker;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * ウィジェットを編集するクラス
 */
public final class WidgetEditor {

    /**
     * ログ出力用タグ
     */
    private static final String TAG = "WidgetEditor";

    /**
     * AppWidgetHostViewが表示可能になるまで待機する際のスリープ時間(ミリ秒)
     */
    private static final int WAIT_PLUSWIDGET_SLEEP_TIME = 500;

    /**
     * AppWidgetHostViewが表示可能になるまで待機する際の再試行回数
     */
    private static final int WAIT_PLUSWIDGET_RETRY_COUNT = 5;

    /**
     * プラスウィジェットの横幅
     */
    private static final int PLUS_WIDGET_COL_SIZE = 4;

    /**
     * プラスウィジェットの縦幅
     */
    private static final int PLUS_WIDGET_ROW_SIZE = 1;

    /**
     * ウィジェットエディタを構築するコンストラクタ
     */
    private WidgetEditor() {
    }

    /**
     * 指定されたセルサイズをカウントに収まるサイズに補正するメソッド
     * @param size 指定されたセルサイズ
     * @param maxSize カウントの最大値
     * @return 補正後のセルサイズ
     */
    private static int adjustSize(final int size, final int maxSize) {
        // Clamps a span to 1..maxSize: 0 or less becomes 1, and 7 with maxSize 4 becomes 4.
        if (size <= 0) {
            return 1;
        } else if (size > maxSize) {
            return maxSize;
        } else {
            return size;
        }
    }

    /**
     * プラスウィジェットを生成するメソッド
     * @param activity アクティビティ
     * @param data インテント
     * @param plusWidgetId プラスウィジェットID
     */
    public static void createPlusWidget(
            final Activity activity,
            final Intent data,
            final int plusWidgetId) {

        final ScreenLayout screenLayout = (ScreenLayout) activity.findViewById(R.id.screen);
        if (screenLayout == null) {
            /** 画面が見つからない */
            return;
        }

        // Both the loader context and the launcher context are the application context, not the
        // activity.
        final Context context = activity.getApplicationContext();
        final Context launcherContext = context;
        new PlusWidgetLoader(context, activity, data, plusWidgetId, screenLayout,
                launcherContext).forceLoad();
    }

    /**
     * プラスウィジェットのアイテムを生成する
     * @param context コンテキスト
     * @param data データ
     * @param plusWidgetId プラスウィジェットのID
     * @return アイテム
     */
    static HomeItem createPlusWidgetItem(
            final Context context,
            final Intent data,
            final int plusWidgetId) {

        final HomeSettings homeSettings = HomeSettings.getInstance(context);
        final HomeItem item = new HomeItem();
        // Plus widgets use type 5 here, where createWidgetItem uses 4. The column is always 0;
        // screen, row and container come from HomeSettings' target fields.
        item.type = 5;
        item.screen = homeSettings.targetScreen;
        item.col = 0;
        item.row = homeSettings.targetRow;

        // ID 1002 gets a 1x1 cell; PLUS_WIDGET_ROW_SIZE is 1, so it serves for both spans.
        if (plusWidgetId == 1002) {
            item.colSize = PLUS_WIDGET_ROW_SIZE;
            item.rowSize = PLUS_WIDGET_ROW_SIZE;

        } else if (plusWidgetId == 1004) {
            /** フォトフレームを表示するプラスウィジェット */
            item.colSize = 2;
            item.rowSize = 2;
            // The picked image intent is stored as a URI string; pickWidgetPhotoFrame passes null
            // data, which leaves intent null.
            item.intent = data == null ? null : data.toUri(0);

        } else {
            // Other plus widgets are one row high and up to four columns wide, narrowed to the
            // grid: 5 columns give a span of 4, 3 columns give 3.
            item.colSize = Math.min(homeSettings.colSize, PLUS_WIDGET_COL_SIZE);
            item.rowSize = PLUS_WIDGET_ROW_SIZE;
        }
        item.container = homeSettings.targetContainer;
        item.widgetId = plusWidgetId;

        return item;
    }

    /**
     * ウィジェット画面項目を生成するメソッド
     * @param activity アクティビティ
     * @param data インテント
     */
    public static void createWidget(final Activity activity, final Intent data) {
        final Context context = activity.getApplicationContext();

        /** 選択されたウィジェットのIDを取得 */
        final int widgetId = getWidgetId(activity, data);
        // An ID that could not be recovered ends here with the failure toast.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            Toast.makeText(context, context.getString(R.string.failed_create_widget),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        /** AppWidgetHostViewを作成するためのAppWidgetProviderInfoを取得 */
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
        // A missing provider info ends creation without any message.
        if (appWidgetInfo == null) {
            return;
        }

        final ScreenLayout screenLayout = (ScreenLayout) activity.findViewById(R.id.screen);
        if (screenLayout == null) {
            /** 画面が見つからない */
            return;
        }

        final Context launcherContext = context;
        // The provider info, ID and screen layout are handed to WidgetLoader, which forceLoad
        // starts at once.
        new WidgetLoader(context, launcherContext, appWidgetInfo, widgetId, screenLayout)
                .forceLoad();
    }

    /**
     * ウィジェットの画面アイテムを生成する
     * @param context コンテキスト
     * @param widgetId ウィジェットのID
     * @param colSpanRowSpan 列数と行数の2つの要素を持つ配列
     * @return アイテム
     */
    static HomeItem createWidgetItem(
            final Context context,
            final int widgetId,
            final int[] colSpanRowSpan) {

        final HomeSettings homeSettings = HomeSettings.getInstance(context);
        final HomeItem item = new HomeItem();
        item.type = 4;
        item.screen = homeSettings.targetScreen;
        item.col = homeSettings.targetCol;
        item.row = homeSettings.targetRow;
        // colSpanRowSpan must hold at least two entries, column span first, in the form rectToCell
        // returns.
        item.colSize = colSpanRowSpan[0];
        item.rowSize = colSpanRowSpan[1];
        item.container = homeSettings.targetContainer;
        item.widgetId = widgetId;

        return item;
    }

    /**
     * ウィジェットを削除するメソッド
     * @param dragAreaLayout 画面
     * @param widgetId ウィジェットID
     */
    public static void deleteWidget(final DragAreaLayout dragAreaLayout, final int widgetId) {
        final ScreenLayout screenLayout = (ScreenLayout) dragAreaLayout.findViewById(R.id.screen);
        if (screenLayout == null) {
            /** 画面が見つからない */
            return;
        }

        // The view is removed before the host is looked up, so if no launcher or host is found the
        // view is gone but the ID stays registered.
        screenLayout.removeWidgetView(widgetId);

        // The result of getLauncherActivity is cast to LauncherMain, so it must be that class or
        // null.
        final LauncherMain launcherActivity = (LauncherMain) screenLayout.getLauncherActivity();
        if (launcherActivity == null) {
            return;
        }

        final WidgetHost widgetHost = launcherActivity.getWidgetHost();
        if (widgetHost == null) {
            return;
        }

        /** ウィジェットのホストからウィジェットの登録を削除 */
        widgetHost.deleteAppWidgetId(widgetId);
    }

    /**
     * ウィジェットのIDを取得するメソッド
     * @param activity アクティビティ
     * @param data インテントのデータ
     * @return ウィジェットのID
     */
    private static int getWidgetId(final Activity activity, final Intent data) {
        int widgetId;

        // With no result intent, the ID that pickWidget saved on LauncherMain is used; any other
        // activity gets INVALID_APPWIDGET_ID.
        if (data == null) {
            if (activity instanceof LauncherMain) {
                /** インテントが無い場合はアクティビティが保持するIDを使用 */
                final LauncherMain launcherActivity = (LauncherMain) activity;

                /** ウィジェットIDを取得 */
                widgetId = launcherActivity.getAppWidgetId();
            } else {
                widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
            }
        } else {
            /** インテントから選択されたウィジェットのIDを取得 */
            widgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        return widgetId;
    }

    /**
     * このアプリがサポートしていない、スクロール機能を使ったウィジェットか判定するメソッド
     * @param activity アクティビティ
     * @param data インテント
     * @param widgetId ウィジェットID
     * @param appWidgetInfo ウィジェットのプロバイダー情報
     * @return スクロール機能を使ったウィジェットか(true)、使っていないか(false)
     */
    private static boolean isIncompatibleScrollableApi(final Activity activity, final Intent data,
            final int widgetId, final AppWidgetProviderInfo appWidgetInfo) {

        final Context context = activity.getApplicationContext();
        /** 選択されたウィジェットプロバイダーのメタデータを取得 */
        final PackageManager pm = context.getPackageManager();
        Bundle metaData;
        try {
            // A provider whose package cannot be found is logged and treated as compatible.
            metaData = pm.getReceiverInfo(appWidgetInfo.provider, PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e);
            return false;
        }

        /** 非対応かどうか判定 */
        if (metaData == null || !metaData.containsKey("LauncherMetadata.Requirements.APIVersion")) {
            return false;
        }
        if (metaData.getInt("LauncherMetadata.Requirements.APIVersion") <= 2) {
            return false;
        }

        // The activity is cast to LauncherMain here, so callers must pass one.
        final LauncherMain launcherActivity = (LauncherMain) activity;
        final WidgetHost widgetHost = launcherActivity.getWidgetHost();
        if (widgetHost == null) {
            return false;
        }
        /** ウィジェットのホストからウィジェットの登録を削除 */
        widgetHost.deleteAppWidgetId(widgetId);

        // The rejected widget's ID has already been released at this point; returning true makes
        // joinWidget stop.
        Toast.makeText(context, R.string.incompatibled_scrollable_api, Toast.LENGTH_SHORT).show();

        return true;
    }

    /**
     * ウィジェットを追加するメソッド
     * @param activity アクティビティ
     * @param data インテント
     */
    public static void joinWidget(final Activity activity, final Intent data) {
        final Context context = activity.getApplicationContext();

        /** 選択されたウィジェットのIDを取得 */
        final int widgetId = WidgetEditor.getWidgetId(activity, data);

        // The ID is checked first, then the provider, then the API version, because the version
        // check needs the provider info and frees the ID when it rejects.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            Toast.makeText(context, context.getString(R.string.failed_create_widget),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        /** AppWidgetHostViewを作成するためのAppWidgetProviderInfoを取得 */
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
        if (appWidgetInfo == null) {
            return;
        }

        /** 非対応かどうか確認 */
        if (WidgetEditor.isIncompatibleScrollableApi(activity, data, widgetId,
                appWidgetInfo)) {
            return;
        }

        // Widgets whose provider has a configure activity are only created after that activity
        // reports back; the others are created at once.
        if (appWidgetInfo.configure != null) {
            /** コンフィグメニュー表示 */
            final Intent configIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configIntent.setComponent(appWidgetInfo.configure);
            // The configure activity receives the same ID the host allocated, so it configures
            // that widget instance.
            configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

            /**
             * コンフィグメニュー終了時にstartActivityForResult呼び出し元の
             * onActivityResultが呼び出され、コンフィグの結果を通知する
             */
            activity.startActivityForResult(configIntent, 5);

        } else {
            // data is passed on unchanged so createWidget resolves the same ID as here.
            WidgetEditor.createWidget(activity, data);
        }
    }

    /**
     * フォトフレームを選択するメソッド
     * @param activity アクティビティ
     * @param data インテント
     */
    public static void joinWidgetPhotoFrame(final Activity activity, final Intent data) {
        // A result without an image URI shows the pick-failure toast and goes no further.
        if ((data == null) || (data.getData() == null)) {
            Toast.makeText(activity.getApplicationContext(),
                    R.string.failed_pick_image, Toast.LENGTH_SHORT).show();
            return;
        }

        /** 選択された画像を編集する画面に遷移 */
        Intent editIntent = new Intent(activity, ImageEditActivity.class);
        editIntent.setData(data.getData());
        // The chosen image URI goes to ImageEditActivity under request code 15.
        activity.startActivityForResult(editIntent, 15);
    }

    /**
     * ウィジェット選択ダイアログを表示するメソッド
     * @param screenActivity 画面を持っているアクティビティ
     */
    public static void pickWidget(final FragmentActivity screenActivity) {
        if ((screenActivity == null) || screenActivity.isFinishing()) {
            return;
        }

        // The activity is cast to LauncherMain, which owns the widget host and keeps the allocated
        // ID for getWidgetId.
        final LauncherMain launcherActivity = (LauncherMain) screenActivity;
        final WidgetHost widgetHost = launcherActivity.getWidgetHost();
        if (widgetHost == null) {
            return;
        }

        /** ウィジェットID割り当て */
        final int appWidgetId = widgetHost.allocateAppWidgetId();

        /** ID設定 */
        launcherActivity.setAppWidgetId(appWidgetId);

        // Jelly Bean and later show WidgetListFragment in a two-panel dialog with the ID in its
        // arguments; any Throwable from that is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Bundle params = new Bundle();
                params.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                /** フラグメント表示 */
                FragmentDialogLauncher.show(screenActivity, new WidgetListFragment(), params,
                        R.string.list_dialog_item_widgets,
                        R.layout.layout_dialog_fragment_twopanel, false);
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
        } else {
            /** ウィジェット一覧画面を表示 */
            final Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
            // The system picker receives the allocated ID, is started with request code 4, and
            // returns the selected ID in its result.
            pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            /**
             * カスタムウィジェットはここで
             * ArrayList<AppWidgetProviderInfo>に追加
             */
            final ArrayList<AppWidgetProviderInfo> customInfo = new ArrayList<AppWidgetProviderInfo>();
            // The custom info and extras lists stay empty, so the picker adds no custom entries.
            pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);

            /**
             * カスタムウィジェットの詳細はここで
             * ArrayList<Bundle>に追加
             */
            final ArrayList<Bundle> customExtras = new ArrayList<Bundle>();
            pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS,
                    customExtras);

            /**
             * startActivitiyForResult呼び出し後に、
             * ウィジェット一覧画面から結果が返される
             */
            screenActivity.startActivityForResult(pickIntent, 4);
        }
    }

    /**
     * フォトフレームを選択するメソッド
     * @param activity アクティビティ
     */
    public static void pickWidgetPhotoFrame(final Activity activity) {

        final Context context = activity.getApplicationContext();
        // With no SD card mounted, a toast is shown and nothing is added.
        if (!ExternalAppsChecker.isSdCardMounted()) {
            /**
             * SDカードをアンマウントした場合は操作不可とする
             */
            Toast.makeText(context,
                    R.string.sdcard_unmounted, Toast.LENGTH_SHORT).show();
            return;
        }

        final ScreenLayout screenLayout = (ScreenLayout) activity.findViewById(R.id.screen);
        if (screenLayout == null) {
            return;
        }
        // The frame item is created with no intent and added before any image is chosen; if
        // addItem returns false, the picker is not opened.
        final HomeItem homeItem = WidgetEditor.createPlusWidgetItem(context,
                null, 1004);

        boolean join = HomeController.addItem(context, screenLayout, homeItem, 0, true);
        if (!join) {
            return;
        }

        /** フォトフレームとなる画像を選択するインテントを発行 */
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        // The picker accepts any image type through ACTION_GET_CONTENT, with request code 14.
        activity.startActivityForResult(galleryIntent, 14);
    }

    /**
     * ウィジェットの幅と高さから占有セルサイズを算出するメソッド
     * @param context コンテキスト
     * @param width ウィジェットの横幅
     * @param height ウィジェットの縦幅
     * @return 列数と行数の2つの要素を持つ配列
     */
    public static int[] rectToCell(final Context context, final int width, final int height) {

        // Both axes use the smaller of the base cell width and height as the cell size.
        int smallestSize = Math.min(context.getResources()
                .getDimensionPixelSize(R.dimen.screen_item_cell_base_width),
                context.getResources().getDimensionPixelSize(R.dimen.screen_item_cell_base_height));

        // In integer division, (w + s) / s equals w / s + 1, so every size gets one extra cell.
        // With s at 80, width 250 gives 4 columns and height 100 gives 2 rows, then adjustSize
        // limits them to the grid.
        final int autoX = (width + smallestSize) / smallestSize;
        final int autoY = (height + smallestSize) / smallestSize;

        final HomeSettings homeSettings = HomeSettings.getInstance(context);
        final int col = WidgetEditor.adjustSize(autoX, homeSettings.colSize);
        final int row = WidgetEditor.adjustSize(autoY, homeSettings.rowSize);

        return new int[] {col, row};
    }

    /**
     * 選択されたウィジェットからリサイズモードを開始するメソッド
     * @param screenLayout 画面
     * @param context コンテキスト
     * @param homeItem ウィジェットアイテム
     * @param appWidgetHostView ウィジェット
     */
    static void startResizeMode(final ScreenLayout screenLayout,
            final Context context, final HomeItem homeItem, final View appWidgetHostView) {

        /** 1x1以外のウィジェットのみリサイズ対象とする */
        if ((homeItem.colSize != 1) || (homeItem.rowSize != 1)) {
            /** 親のDragAreaLayoutを取得 */
            DragAreaLayout dragAreaLayout = (DragAreaLayout) OldHelpers.findAncestor(screenLayout,
                    DragAreaLayout.class);
            // Without a DragAreaLayout ancestor, no resize handle is shown.
            if (dragAreaLayout == null) {
                return;
            }

            /** リサイズハンドル表示 */
            dragAreaLayout.addView(new ResizeHandleView(context, dragAreaLayout,
                    appWidgetHostView));
        }
    }
}
