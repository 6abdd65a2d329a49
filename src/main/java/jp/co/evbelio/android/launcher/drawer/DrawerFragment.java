/*
 * Shows the launcher's app drawer as a paged grid of drawer items, under three header tabs (all
 * apps, new apps, favorites) and a themed footer with an order-mode toggle, a back-home button and
 * a settings popup menu. When the view is created, the fragment themes its views and then loads
 * items. If the cached item list in DrawerParams holds four or fewer items, it runs a
 * DrawerItemsMergeTask with a progress display. Otherwise a background AsyncTaskLoader builds a
 * SparseArray of items and showDrawerPager binds it to the pager and page indicator. DrawerParams
 * is the shared state here: selectedTab, orderMode, merging, items and orders; tab switches and
 * entering order mode are refused while merging is true. The SettingStore flags
 * "drawer.required.merge" and "drawer.updated.item" ask for a merge or a reload of cached items,
 * and each is cleared as soon as it is acted on.
 */
package jp.co.evbelio.android.launcher.drawer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import androidx.loader.content.AsyncTaskLoader;
import androidx.fragment.app.Fragment;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.LauncherMain;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.home.theme.ThemeBackgrounds;
import jp.co.evbelio.android.launcher.menu.setting.SettingDrawerActivity;
import jp.co.evbelio.android.launcher.model.db.AppItem;
import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.model.db.DrawerOrders;
import jp.co.evbelio.android.launcher.model.db.ModelInitializer;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.util.MenuListAdapter;
import jp.co.belvevo.android.zuckswidget.search.MenuPopupWindow;
import jp.co.evbelio.android.launcher.util.PageIndicator;
import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * アプリ一覧Fragmentクラス
 */
public class DrawerFragment extends Fragment {

    /** ログ出力用TAG */
    private static final String TAG = "DrawerFragment";

    /** 全アプリタブ用Drawableのリソース名 */
    private static final String RESOURCE_NAME_TAB_ALL_APPS = "dr_all_app";

    /** 新着アプリタブ用Drawableのリソース名 */
    private static final String RESOURCE_NAME_TAB_NEW_APPS = "dr_new";

    /** お気に入りアプリタブ用Drawableのリソース名 */
    private static final String RESOURCE_NAME_TAB_FAVORITE = "dr_favorite";

    /** 全アプリタブ選択時用Drawableのリソース名 */
    private static final String RESOURCE_NAME_TAB_ALL_APPS_SELECTED = "dr_all_app_select";

    /** 新着アプリタブ選択時用Drawableのリソース名 */
    private static final String RESOURCE_NAME_TAB_NEW_APPS_SELECTED = "dr_new_select";

    /** お気に入りアプリタブ選択時用Drawableのリソース名 */
    private static final String RESOURCE_NAME_TAB_FAVORITE_SELECTED = "dr_favorite_select";

    // ************************************************************
    // フィールド変数
    // ************************************************************

    private DrawerItemsMergeTask mTask;
    /**
     * Set by remerge before it asks for a merge; while true, createSparseArray will not request
     * another merge from this fragment even if the item list is still short.
     */
    private boolean mRemerged = false;
    /**
     * Read from the "saving_memory" setting in initialize; when true, the background and footer
     * drawables are decoded with the reduced options from getOptions.
     */
    private boolean mSavingMemory = false;
    /**
     * Order-toggle image for normal mode, set in initializeOrderItem and rebuilt on demand by
     * getNormalModeDrawable if it is null.
     */
    private Drawable mNormalModeDrawable;
    /**
     * Order-toggle image for order mode, set in initializeOrderItem and rebuilt on demand by
     * getOrderModeDrawable if it is null.
     */
    private Drawable mOrderModeDrawable;
    /**
     * Built once by getOptions and then reused for every memory-saving decode.
     */
    private BitmapFactory.Options mOptions = null;
    /**
     * Popup opened by startDrawerSettings; onHiddenChanged dismisses it and drops the reference
     * when the drawer is hidden.
     */
    MenuPopupWindow mMenu = null;

    

    // ************************************************************
    // ライフサイクルメソッド関連
    // ************************************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout is returned without being attached to the
        // container.
        return inflater.inflate(R.layout.fragment_old_drawer, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初期化
        initialize(view, 1);
        // Not forced, so refreshItems skips the reload when the pager already has pages.
        refreshItems(false);
    }

    @Override
    public void onDestroyView() {
        // Cancels a running merge task so it stops reporting progress into a view that is being
        // torn down.
        if (mTask != null) {
            mTask.cancel(true);
        }
        // Hands the root view to HomeController.cleanupViews before the base class releases it.
        HomeController.cleanupViews((ViewGroup)getView());
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            final Context context = getActivity().getApplicationContext();
            // A pending merge request is taken only when no merge is running and the drawer is
            // visible; otherwise the flag stays set for a later resume or refreshItems.
            if (!DrawerParams.getInstance(context).merging) {
                if (!isHidden()) {
                    if (SettingStore.getBoolean(context, "drawer.required.merge", false)) {
                        // The flag is cleared before merging, so a request triggers a single merge
                        // even if resume runs again.
                        SettingStore.putBoolean(context, "drawer.required.merge", false);
                        DrawerEditor.merge((LauncherMain)getActivity(), 0, 0L);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Does nothing until both activity and view exist, because the home refresh and the toggle
        // lookup need them.
        if ((getActivity() != null) && (getView() != null)) {
            final LauncherMain main = (LauncherMain)getActivity();
            main.refreshHome();
            DrawerParams params = DrawerParams.getInstance(main.getApplicationContext());
            // Order mode is switched off on every hide or show, and changedOrderMode redraws the
            // pager pages without the order-mode background.
            params.orderMode = false;
            changedOrderMode();
            // オーダーモードの表示を戻す -- begin
            ImageView item = (ImageView)getView().findViewById(R.id.drawer_footer_toggle_order);
            item.setSelected(false);
            item.setImageDrawable(getNormalModeDrawable());
            // オーダーモードの表示を戻す -- end
            if (hidden) {
                // The menu reference is cleared only when a showing menu was dismissed.
                if (mMenu != null) {
                    if (mMenu.isShowing()) {
                        mMenu.dismiss();
                        mMenu = null;
                    }
                }
            } else {
                // When shown again, refreshItems(false) reloads only if the cache is short, a
                // merge is pending or the pager is empty.
                refreshItems(false);
            }
        }
    }

    // ************************************************************
    // パブリックメソッド
    // ************************************************************

    /** ドロワーデータ削除 */
    static void deleteDrawerData(final Activity activity, Context context) {
        // Clears the DrawerItem, DrawerOrders and AppItem tables and rebuilds the drawer model
        // inside one transaction. ORMLite's callInTransaction rolls the whole transaction back if
        // any step throws; the error is then only logged.
        final DatabaseOpenHelper instance = DatabaseOpenHelper.getInstance(context);
        try {
            TransactionManager.callInTransaction(instance.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    Dao<DrawerItem, Integer> drawerItemDao = instance.getDao(DrawerItem.class);
                    drawerItemDao.deleteBuilder().delete();
                    Dao<DrawerOrders, Integer> drawerOrdersDao = instance.getDao(DrawerOrders.class);
                    drawerOrdersDao.deleteBuilder().delete();
                    Dao<AppItem, Integer> appItemDao = instance.getDao(AppItem.class);
                    appItemDao.deleteBuilder().delete();
                    // モデルデータの作成
                    ModelInitializer.initializeDrawerItem(activity, drawerItemDao, drawerOrdersDao);
                    return null;
                }
            });
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
    }

    /** 再描画 */
    public void refresh() {
        // Re-themes the view using the tab currently stored in DrawerParams rather than resetting
        // to tab 1 as onViewCreated does.
        View view = getView();
        if (view != null) {
            initialize(
                    view,
                    DrawerParams.getInstance(view.getContext().getApplicationContext()).selectedTab);
        }
        // Forced, so the pager is reloaded even if it already has pages.
        refreshItems(true);
    }

    /**
     * Repaints the three header tabs for a newly selected tab. The selected tab gets its "_select"
     * icon and the full theme text color; the other two get the normal icon and the same color at
     * alpha 196. For example, tabType 2 gives the new-apps tab dr_new_select and the full color.
     */
    static void refreshHeaderIcons(Context context, View parent, int tabType) {
        final int color = OldHelpers.getThemeColor(context, "drawer_text_color", "theme_drawer");
        final int tabTextColor = getSelectedColor(color);
        refreshHeaderIcon(
                context,
                parent,
                R.id.drawer_tab_all_apps,
                (tabType == 1) ? RESOURCE_NAME_TAB_ALL_APPS_SELECTED : RESOURCE_NAME_TAB_ALL_APPS,
                (tabType == 1) ? color : tabTextColor);
        refreshHeaderIcon(
                context,
                parent,
                R.id.drawer_tab_new_apps,
                (tabType == 2) ? RESOURCE_NAME_TAB_NEW_APPS_SELECTED : RESOURCE_NAME_TAB_NEW_APPS,
                (tabType == 2) ? color : tabTextColor);
        refreshHeaderIcon(
                context,
                parent,
                R.id.drawer_tab_favorite_apps,
                (tabType == 3) ? RESOURCE_NAME_TAB_FAVORITE_SELECTED : RESOURCE_NAME_TAB_FAVORITE,
                (tabType == 3) ? color : tabTextColor);
    }

    /**
     * A null activity is ignored.
     */
    public static void startDrawerSetting(Activity activity) {
        if (activity != null) {
            SettingDrawerActivity.start(activity);
        }
    }

    /**
     * Reaches this activity's drawer fragment through its HomeController and reruns the merge
     * task. Non-LauncherMain activities are ignored, and any throwable is logged rather than
     * propagated.
     */
    public static void startRefresh(Activity activity) {
        if ((activity != null) && (activity instanceof LauncherMain)) {
            try {
                LauncherMain main = (LauncherMain)activity;
                HomeController home = main.getHomeController();
                if (home != null) {
                    DrawerFragment drawer = home.getDrawerFragment();
                    if (drawer != null) {
                        // Returns without effect if a merge task is already running.
                        drawer.initalizeDrawerItems();
                    }
                }
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
        }
    }

    /**
     * Opens the system list of all applications. If no activity handles that action, it falls back
     * to the explicit settings component; any other failure is logged.
     */
    public static void startAppSetting(Activity activity) {
        if (activity != null) {
            try {
                try {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // An explicit component, used only when the standard settings action has no
                    // handler.
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.ManageApplications"));
                    activity.startActivity(intent);
                }
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
        }
    }

    /**
     * The search screen is started from the application context rather than the activity, which is
     * why FLAG_ACTIVITY_NEW_TASK is needed.
     */
    public static void startDrawerSearch(Activity activity) {
        // Unlike the other start methods, this one requires a non-null activity.
        // The app search is the search screen in its app mode (IntentStarter's app-search action).
        activity.getApplicationContext().startActivity(new Intent(activity.getApplicationContext(), SearchActivity.class)
                .putExtra("appSearch", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Asks for confirmation before resetting drawer data. On OK, a progress dialog is shown while
     * the tables are wiped and rebuilt off the main thread, and then the dialog is dismissed and a
     * merge is started through startRefresh. Cancel does nothing.
     */
    public static void startInit(final Activity activity) {
        if ((activity != null) && (activity instanceof LauncherMain)) {
            new AlertDialog.Builder(activity)
                .setMessage(R.string.drawer_initialize_check_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Context context = activity.getApplicationContext();
                        final ProgressDialog d = OldHelpers.showProgressDialog(activity, context, R.string.loading);
                        // The loader is created directly and started with forceLoad, not managed
                        // by a LoaderManager; deliverResult is overridden to close the dialog and
                        // continue once loadInBackground has finished.
                        new AsyncTaskLoader<Void>(context) {

                            @Override
                            public Void loadInBackground() {
                                deleteDrawerData(activity, context);
                                return null;
                            }

                            @Override
                            public void deliverResult(Void data) {
                                OldHelpers.dismissDialog(d);
                                // Runs only after the rebuild, so the merge task reads freshly
                                // initialized tables.
                                startRefresh(activity);
                            }

                        }.forceLoad();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
        }
    }

    

    

    // ************************************************************
    // プライベートメソッド
    // ************************************************************

    private void initalizeDrawerItems() {
        // Only one merge task runs at a time; a call during a running task changes nothing,
        // including the progress display.
        if (mTask != null) {
            if (AsyncTask.Status.RUNNING.equals(mTask.getStatus())) {
                return;
            }
        }
        final Context context = getActivity().getApplicationContext();
        // Shows the progress overlay; refreshDrawerItems hides it again once items are shown.
        getActivity().findViewById(R.id.drawer_progress).setVisibility(View.VISIBLE);
        View progressValueCtrl = getActivity().findViewById(R.id.drawer_progress_value);
        if (progressValueCtrl instanceof TextView) {
            ((TextView)progressValueCtrl).setTextColor(OldHelpers.getThemeColor(context, "drawer_text_color", "theme_drawer"));
        }
        // A new task is made for each merge and kept in mTask so getStatus can be checked here and
        // onDestroyView can cancel it.
        mTask = new DrawerItemsMergeTask(context);
        mTask.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
        mTask.setListener(new DrawerItemsListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Percent values from the task are shown by setProgress.
                setProgress(progress);
            }
            @Override
            public void onCompleted(boolean successed) {
                String message = "successed:" + successed;
                if (getActivity() != null) {
                    // After the merge, the items are reloaded and shown whatever the success flag,
                    // as long as the fragment is still attached.
                    refreshDrawerItems();
                }
            }
        });
        // Starts the task with a single empty-string argument.
        mTask.execute("");
    }

    private void initialize(View view, int type) {
        // Read first because initializeBackground and initializeFooter choose their decode path
        // from this flag.
        mSavingMemory = SettingStore.getBoolean(view.getContext().getApplicationContext(), "saving_memory", false);
        initializeBackground(view);
        initializeHeader(view, type);
        initializeFooter(view);
        initializeSides();
        // A clickable root consumes taps on empty drawer areas, so they are not passed to views
        // below the drawer.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NOP
            }
        });
    }

    private void initializeBackground(View view) {
        Drawable background;
        // In memory-saving mode the wallpaper is decoded with the reduced options from getOptions.
        if (mSavingMemory) {
            background = OldHelpers.getThemeDrawable(view.getContext(), "drawer_wallpaper", "theme_drawer", getOptions());
        } else {
            background = OldHelpers.getThemeDrawable(view.getContext(), "drawer_wallpaper", "theme_drawer");
        }
        // With no themed wallpaper, the layout keeps its own background.
        if (background != null) {
            OldHelpers.setBackground(view.findViewById(R.id.drawer), background);
        }
    }

    private void initializeFooter(View view) {
        final Context context = view.getContext().getApplicationContext();
        final LauncherMain activity = (LauncherMain)getActivity();
        // The footer buttons are set up only while the fragment is attached to a LauncherMain.
        if (activity != null) {
            initializeOrderItem(
                    context,
                    view,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Order mode is switched through the shared DrawerParams; see
                            // toggleOrderMode.
                            toggleOrderMode(context, activity, view);
                        }
                        
                    }
                );
            // The back-home button uses the activity's shared click listener.
            initializeFooterItem(
                    context,
                    view,
                    R.id.drawer_footer_backhome,
                    "db_home",
                    activity.getClickListener());
            initializeFooterItem(
                    context,
                    view,
                    R.id.drawer_footer_settings,
                    "dr_setting",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the drawer menu popup anchored to the tapped button.
                            startDrawerSettings(context, activity, view);
                        }
                    });
        }
    }

    private void initializeFooterItem(Context context, View view, int targetId, String resourceName, View.OnClickListener onClickListener) {
        ImageView imageView = (ImageView)view.findViewById(targetId);
        imageView.setImageDrawable(
                mSavingMemory
                ? OldHelpers.getThemeDrawable(context, resourceName, "theme_drawer", getOptions())
                : OldHelpers.getThemeDrawable(context, resourceName, "theme_drawer"));
        // Gives each footer button the theme's item background.
        OldHelpers.setBackground(imageView, ThemeBackgrounds.getItemBackground(context, "theme_drawer"));
        imageView.setOnClickListener(onClickListener);
    }

    private void initializeHeader(View view, int type) {
        Context context = view.getContext().getApplicationContext();
        DrawerParams params = DrawerParams.getInstance(context);
        // Stores the tab in shared DrawerParams; createSparseArray later reads it to choose which
        // items to build.
        params.selectedTab = type;
        final int color = OldHelpers.getThemeColor(context, "drawer_text_color", "theme_drawer");
        // Unselected tabs use the theme text color with reduced alpha; see getSelectedColor.
        final int tabTextColor = getSelectedColor(color);
        initializeHeaderItem(
                context,
                view,
                (type == 1) ? color : tabTextColor,
                R.id.drawer_tab_all_apps,
                (type == 1) ? RESOURCE_NAME_TAB_ALL_APPS_SELECTED : RESOURCE_NAME_TAB_ALL_APPS,
                1);
        initializeHeaderItem(
                context,
                view,
                (type == 2) ? color : tabTextColor,
                R.id.drawer_tab_new_apps,
                (type == 2) ? RESOURCE_NAME_TAB_NEW_APPS_SELECTED : RESOURCE_NAME_TAB_NEW_APPS,
                2);
        initializeHeaderItem(
                context,
                view,
                (type == 3) ? color : tabTextColor,
                R.id.drawer_tab_favorite_apps,
                (type == 3) ? RESOURCE_NAME_TAB_FAVORITE_SELECTED : RESOURCE_NAME_TAB_FAVORITE,
                3);
    }

    /**
     * Themes one header tab and wires its click. A click on the current tab is ignored. During a
     * merge it shows a toast instead of switching. Otherwise it stores the new tab, reloads items
     * for it and repaints all three tab headers.
     */
    private void initializeHeaderItem(final Context context, final View parent, int color, int targetId, String iconName, final int tabType) {
        final TextView tab = (TextView)parent.findViewById(targetId);
        tab.setTextColor(color);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, OldHelpers.getThemeDrawable(context, iconName, "theme_drawer"), null, null);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    DrawerParams params = DrawerParams.getInstance(getActivity().getApplicationContext());
                    if (params.selectedTab != tabType) {
                        if (params.merging) {
                            Toast.makeText(context, R.string.drawer_order_mode_updating_error, Toast.LENGTH_SHORT).show();
                        } else {
                            params.selectedTab = tabType;
                            refreshDrawerItems();
                            refreshHeaderIcons(context, parent, tabType);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets up the order-mode toggle. Its background StateListDrawable has only a selected state,
     * so the pressed-look background appears only while the view is selected, that is, in order
     * mode.
     */
    private void initializeOrderItem(Context context, View parent, View.OnClickListener orderItemClick) {
        ImageView item = (ImageView)parent.findViewById(R.id.drawer_footer_toggle_order);
        mNormalModeDrawable = OldHelpers.getThemeDrawable(context, "dr_order_off_normal", "theme_drawer");
        mOrderModeDrawable = OldHelpers.getThemeDrawable(context, "dr_order_off_pressed", "theme_drawer");
        item.setImageDrawable(mNormalModeDrawable);
        StateListDrawable checkedDrawable = new StateListDrawable();
        Drawable mode = OldHelpers.getThemeDrawable(context, "pressed_application_background", "theme_drawer");
        checkedDrawable.addState(new int[] { android.R.attr.state_selected }, mode);
        OldHelpers.setBackground(item, checkedDrawable);
        item.setOnClickListener(orderItemClick);
    }

    /**
     * Themes the left and right page-scroll lines and hides both; changedOrderMode calls this
     * again after every mode change.
     */
    private void initializeSides() {
        if ((getActivity() != null) && (getView() != null)) {
            final Context context = getActivity().getApplicationContext();
            final View parent = getView();
            final ImageView leftSide = (ImageView)parent.findViewById(R.id.drawer_items_side_left);
            OldHelpers.setBackground(leftSide, OldHelpers.getThemeDrawable(context, "drawer_page_scroll_line_left", "theme_drawer"));
            leftSide.setVisibility(View.GONE);
            final ImageView rightSide = (ImageView)parent.findViewById(R.id.drawer_items_side_right);
            OldHelpers.setBackground(rightSide, OldHelpers.getThemeDrawable(context, "drawer_page_scroll_line_right", "theme_drawer"));
            rightSide.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the loader's background thread and returns the items for the given tab, keyed by
     * position. A list of four or fewer items counts as not yet loaded. If the database query
     * returns null, the result is empty. If the list is still short, no merge is running and no
     * remerge was requested yet, a merge is started and an empty array is returned for now.
     */
    private SparseArray<DrawerItem> createSparseArray(Activity activity, int type) {
        Context context = activity.getApplicationContext();
        DrawerParams params = DrawerParams.getInstance(context);
        // A pending "drawer.updated.item" flag makes DrawerParams reload its cached data before
        // the items are read; the flag is then cleared.
        if (SettingStore.getBoolean(context, "drawer.updated.item", false)) {
            params.refreshAll(context);
            SettingStore.putBoolean(context, "drawer.updated.item", false);
        }
        List<DrawerItem> items = params.items;
        // If the cached list is missing or short, the items are read from the database instead.
        if ((items == null) || (items.size() <= 4)) {
            items = DrawerItem.queryForDisplay(context);
        }
        SparseArray<DrawerItem> sa = null;
        if (items == null) {
            // エラーの場合
            sa = new SparseArray<DrawerItem>(0);
        } else if ((items.size() <= 4) && !params.merging && !mRemerged) {
            // The empty result makes showDrawerPager show the no-item text until the merge
            // completes.
            remerge(activity, context, items);
            sa = new SparseArray<DrawerItem>();
        } else {
            // 2 is new apps and 3 is favorites; tab 1, or any other value, builds the all-apps
            // layout from the stored order.
            switch (type) {
            case 2:
                sa = createNewAppsSparseArray(items);
                break;
            case 3:
                sa = createFavoriteAppsSparseArray(items);
                break;
            default:
            { DrawerOrders orders = params.orders;
            // Cached orders are used first, with a database read of the all-applications order as
            // the fallback.
            if (orders == null) {
                orders = DrawerOrders.get(context, DrawerOrders.TYPE_ALL_APPLICATIONS);
            }
            sa = DrawerEditor.createAllAppsSparseArray(items, orders); }
            break;
            }
        }
        return sa;
    }

    /**
     * Keeps items with a nonzero installedAt and sorts them newest first. For example, installedAt
     * values 300, 0, 100 and 200 give keys 0, 1 and 2 for 300, 200 and 100, and the item with 0 is
     * left out. A null list yields an empty array.
     */
    private static SparseArray<DrawerItem> createNewAppsSparseArray(List<DrawerItem> items) {
        SparseArray<DrawerItem> result = null;
        if (items != null) {
            ArrayList<DrawerItem> tmp = new ArrayList<DrawerItem>();
            for (DrawerItem item : items) {
                if (item.installedAt != 0) {
                    tmp.add(item);
                }
            }
            Comparator<DrawerItem> comparator = new Comparator<DrawerItem>() {
                @Override
                public int compare(DrawerItem lhr, DrawerItem rhr) {
                    // Explicit comparisons rather than subtraction keep the ordering correct for
                    // any magnitude of installedAt.
                    if (lhr.installedAt < rhr.installedAt) {
                        return 1;
                    } else if (lhr.installedAt > rhr.installedAt) {
                        return -1;
                    }
                    return 0;
                }
            };
            Collections.sort(tmp, comparator);
            result = createSparseArray(items, tmp);
        } else {
            result = new SparseArray<DrawerItem>(0);
        }
        return result;
    }

    /**
     * Keeps items with a nonzero startingCount, most-started first, and breaks ties by the later
     * startedAt. For example, (count 5, startedAt 10), (5, 20) and (2, 30) sort to (5, 20), (5,
     * 10), (2, 30). A null list yields an empty array.
     */
    private static SparseArray<DrawerItem> createFavoriteAppsSparseArray(List<DrawerItem> items) {
        SparseArray<DrawerItem> result = null;
        if (items != null) {
            ArrayList<DrawerItem> tmp = new ArrayList<DrawerItem>();
            for (DrawerItem item : items) {
                if (item.startingCount != 0) {
                    tmp.add(item);
                }
            }
            Comparator<DrawerItem> comparator = new Comparator<DrawerItem>() {
                @Override
                public int compare(DrawerItem lhr, DrawerItem rhr) {
                    if (lhr.startingCount < rhr.startingCount) {
                        return 1;
                    } else if (lhr.startingCount > rhr.startingCount) {
                        return -1;
                    } else if (lhr.startedAt < rhr.startedAt) {
                        return 1;
                    } else if (lhr.startedAt > rhr.startedAt) {
                        return -1;
                    }
                    return 0;
                }
            };
            Collections.sort(tmp, comparator);
            result = createSparseArray(items, tmp);
        } else {
            result = new SparseArray<DrawerItem>(0);
        }
        return result;
    }

    /**
     * Puts the sorted items under keys 0 to n-1 in their sorted order; source supplies only the
     * initial capacity. A null argument gives an empty array.
     */
    private static SparseArray<DrawerItem> createSparseArray(List<DrawerItem> source, ArrayList<DrawerItem> items) {
        final SparseArray<DrawerItem> result;
        if ((source == null) || (items == null)) {
            result = new SparseArray<DrawerItem>(0);
        } else {
            result = new SparseArray<DrawerItem>(source.size());
            for (int i = 0; i < items.size(); i++) {
                result.put(i, items.get(i));
            }
        }
        return result;
    }

    /**
     * Keeps the color's RGB and sets alpha to 196 of 255, about 77% opacity; for example, white
     * 0xFFFFFFFF becomes 0xC4FFFFFF.
     */
    private static int getSelectedColor(int baseColor) {
        return Color.argb(196, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    /**
     * ARGB_4444 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves decoded bitmap
     * memory at the cost of color depth.
     */
    private BitmapFactory.Options getOptions() {
        if (mOptions == null) {
            mOptions = new BitmapFactory.Options();
            mOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
            mOptions.inDither = false;
            mOptions.inPurgeable = true;
            mOptions.inInputShareable = true;
        }
        return mOptions;
    }

    /**
     * Needs an attached activity when the cached drawable is null, because it reloads from the
     * theme through getActivity.
     */
    private Drawable getNormalModeDrawable() {
        if (mNormalModeDrawable == null) {
            mNormalModeDrawable = OldHelpers.getThemeDrawable(getActivity().getApplicationContext(), "dr_order_off_normal", "theme_drawer");
        }
        return mNormalModeDrawable;
    }

    /**
     * Like getNormalModeDrawable, needs an attached activity when the cached drawable is null.
     */
    private Drawable getOrderModeDrawable() {
        if (mOrderModeDrawable == null) {
            mOrderModeDrawable = OldHelpers.getThemeDrawable(getActivity().getApplicationContext(), "dr_order_off_pressed", "theme_drawer");
        }
        return mOrderModeDrawable;
    }

    /**
     * Changes only the icon and text color; the click listener set in initializeHeaderItem stays
     * in place.
     */
    private static void refreshHeaderIcon(Context context, View parent, int targetId, String iconName, int tabColor) {
        TextView tab = (TextView)parent.findViewById(targetId);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, OldHelpers.getThemeDrawable(context, iconName, "theme_drawer"), null, null);
        tab.setTextColor(tabColor);
    }

    /**
     * Builds the drawer menu anchored to the tapped view's bounds in window coordinates. For
     * example, a 80x80 button at (100, 1700) gives Rect(100, 1700, 180, 1780). Menu positions 0 to
     * 4 follow the order in which the pairs are added.
     */
    final void startDrawerSettings(Context context, final Activity activity, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        ArrayList<Pair<Integer, Integer>> menuItems = new ArrayList<Pair<Integer, Integer>>();
        menuItems.add(new Pair<Integer, Integer>(R.string.drawer_menu_app_manage, R.drawable.ic_menu_app_manage));
        menuItems.add(new Pair<Integer, Integer>(R.string.drawer_menu_setting, R.drawable.ic_menu_setting));
        menuItems.add(new Pair<Integer, Integer>(R.string.drawer_menu_refresh, R.drawable.ic_menu_refresh));
        menuItems.add(new Pair<Integer, Integer>(R.string.drawer_menu_init, R.drawable.ic_menu_initialize));
        menuItems.add(new Pair<Integer, Integer>(R.string.drawer_search, R.drawable.ic_menu_search_app));
        MenuListAdapter adapter = new MenuListAdapter(context, 0, menuItems);
        mMenu = new MenuPopupWindow(context, view, rect, false);
        mMenu.show(adapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // 位置はメニュー項目の追加順に対応
                if (position == 0) {
                    startAppSetting(activity);
                } else if (position == 1) {
                    startDrawerSetting(activity);
                } else if (position == 2) {
                    startRefresh(activity);
                } else if (position == 3) {
                    startInit(activity);
                } else if (position == 4) {
                    startDrawerSearch(activity);
                }
                // The popup is dismissed after any item is handled, if it is still showing.
                if (mMenu.isShowing()) {
                    mMenu.dismiss();
                }
            }
        });
    }

    /**
     * Leaving order mode is always allowed. Entering it is refused with a toast while a merge
     * runs, because a merge may replace the items being arranged. Each accepted change updates the
     * shared flag, the toggle's selected state and its image, then redraws the pager.
     */
    final void toggleOrderMode(Context context, LauncherMain activity, View view) {
        if ((activity != null) && (view != null)) {
            DrawerParams params = DrawerParams.getInstance(context);
            if (params.orderMode) {
                params.orderMode = false;
                view.setSelected(false);
                ((ImageView)view).setImageDrawable(getNormalModeDrawable());
                changedOrderMode();
            } else if (params.merging) {
                Toast.makeText(context, R.string.drawer_order_mode_updating_error, Toast.LENGTH_SHORT).show();
            } else {
                params.orderMode = true;
                view.setSelected(true);
                ((ImageView)view).setImageDrawable(getOrderModeDrawable());
                Toast.makeText(context, R.string.drawer_order_mode_info, Toast.LENGTH_SHORT).show();
                changedOrderMode();
            }
        }
    }

    /**
     * Redraws the pager's pages with or without the order-mode background, passing the uninstall
     * icon, then re-themes and hides the side lines.
     */
    private void changedOrderMode() {
        if ((getView() != null) && (getActivity() != null)) {
            final Context context = getActivity().getApplicationContext();
            final Drawable uninstallIcon = DrawerViewHelper.getDrawerUninstallDrawable(context);
            final boolean drawBackground = DrawerParams.getInstance(context).orderMode;
            DrawerViewHelper.changeOrderModePager(context, getView(), drawBackground, uninstallIcon);
            initializeSides();
        }
    }

    final void showDrawerPager(View view, SparseArray<DrawerItem> items) {
        // The caller must make sure the fragment is attached, because getActivity is used directly
        // here.
        DrawerParams params = DrawerParams.getInstance(getActivity());
        if ((items == null) || (items.size() == 0)) {
            // A null or empty array shows the no-item text for the selected tab; the adapter is
            // still replaced, so stale pages do not remain.
            DrawerViewHelper.showNoItemText(getActivity(), view, params.selectedTab, items);
        } else {
            DrawerViewHelper.showPager(view);
        }
        DrawerPagerAdapter adapter =
                new DrawerPagerAdapter(
                        getActivity(),
                        items,
                        DrawerParams.getInstance(view.getContext()).orderMode);
        DrawerLoopViewPager pager = (DrawerLoopViewPager)view.findViewById(R.id.drawer_items_pager);
        int current = pager.getCurrentItem();
        // Keeps the current page within the new page count. For example, if the pager was on page
        // 3 and the new adapter has 2 pages, it moves to page 1.
        if (current >= adapter.getCount()) {
            current = adapter.getCount() - 1;
        }
        final PageIndicator indicator = (PageIndicator)view.findViewById(R.id.drawer_items_indicator);
        indicator.setResourceTypeAndLayout("theme_drawer");
        // The indicator gets the new page count and index before the adapter is set, so it matches
        // the pages that are about to be shown.
        indicator.setPageSize(adapter.getCount());
        indicator.setPageIndex(current);
        pager.setAdapter(adapter);
        pager.setItems(items);
        // Keeps the indicator in step with swipes.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicator.setPageIndex(position);
            }
        });
        pager.setCurrentItem(current);
    }

    /**
     * Builds the selected tab's items off the main thread and shows them when loading finishes.
     * The activity and view are held through weak references so the pending loader does not keep
     * them alive. A null result, or a result arriving after the view is gone or the fragment is
     * detached, is dropped and the progress overlay stays as it is.
     */
    final void refreshDrawerItems() {
        if (getActivity() != null && getView() != null) {
            final Context context = getActivity().getApplicationContext();
            final WeakReference<Activity> activity = new WeakReference<Activity>(getActivity());
            final WeakReference<View> view = new WeakReference<View>(getView());
            AsyncTaskLoader<SparseArray<DrawerItem>> loader = new AsyncTaskLoader<SparseArray<DrawerItem>>(context) {

                @Override
                public SparseArray<DrawerItem> loadInBackground() {
                    if (activity != null) {
                        if (activity.get() != null) {
                            return createSparseArray(activity.get(), DrawerParams.getInstance(context).selectedTab);
                        }
                    }
                    return null;
                }

                @Override
                public void deliverResult(SparseArray<DrawerItem> items) {
                    if (view != null) {
                        if (view.get() != null) {
                            if (getActivity() != null) {
                                if ((getView() != null) && (items != null)) {
                                    showDrawerPager(getView(), items);
                                    // Requests a collection once the old adapter's pages have been
                                    // replaced.
                                    System.gc();
                                    // Hides the overlay that initalizeDrawerItems showed.
                                    getActivity().findViewById(R.id.drawer_progress).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            };
            loader.forceLoad();
        }
    }

    /**
     * A short or missing item cache starts the merge task. Otherwise a pending merge request is
     * consumed. Otherwise the items are reloaded, but only when forced or when the pager has no
     * pages yet.
     */
    private void refreshItems(boolean force) {
        if (getActivity() != null) {
            final Context context = getActivity().getApplicationContext();
            DrawerParams params = DrawerParams.getInstance(context);
            List<DrawerItem> items = params.items;
            if ((items == null) || (items.size() <= 4)) {
                initalizeDrawerItems();
            } else if (SettingStore.getBoolean(context, "drawer.required.merge", false)) {
                SettingStore.putBoolean(context, "drawer.required.merge", false);
                DrawerEditor.merge((LauncherMain)getActivity(), 0, 0L);
            } else {
                if (!force) {
                    // Assumes the view exists, since this path runs only after a view was created.
                    DrawerLoopViewPager pager = (DrawerLoopViewPager)getView().findViewById(R.id.drawer_items_pager);
                    if ((pager.getAdapter()) != null && (pager.getAdapter().getCount() != 0)) {
                        return;
                    }
                }
                refreshDrawerItems();
            }
        }
    }

    /**
     * Switches the bar to determinate mode and shows the value as text, for example 42 as "42%".
     * It does nothing unless the view, the bar and a TextView value label all exist.
     */
    final void setProgress(int progress) {
        final View view = getView();
        if (view != null) {
            ProgressBar bar = (ProgressBar)view.findViewById(R.id.drawer_progress_bar);
            if (bar != null) {
                View progressValueCtrl = view.findViewById(R.id.drawer_progress_value);
                if (progressValueCtrl != null) {
                    if (progressValueCtrl instanceof TextView) {
                        bar.setIndeterminate(false);
                        bar.setProgress(progress);
                        ((TextView)progressValueCtrl).setText(String.valueOf(progress) + "%");
                    }
                }
            }
        }
    }

    /**
     * The flag is set before merging, so even a merge that throws blocks further remerge requests
     * from createSparseArray; the error is only logged.
     */
    private void remerge(Activity activity, Context context, List<DrawerItem> items) {
        mRemerged = true;
        try {
            DrawerEditor.merge((LauncherMain)activity, 0, 0L);
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
    }

}
