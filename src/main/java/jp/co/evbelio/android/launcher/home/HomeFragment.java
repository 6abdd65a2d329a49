/*
 * Hosts the home screen. It inflates a layout, attaches the screen, dock and trash child fragments
 * into it, and on every start re-reads the dock visibility preference to set the screen
 * container's bottom margin. It is registered on the event bus from onStart to onStop, so its
 * subscribe handlers run only while it is started; they show the widget resize frame, reschedule a
 * delayed check, or save a chosen component. On resume it reads request flags on the host
 * MainActivity and opens the memory release or settings screen, clearing each flag before acting.
 * Picasso requests tagged with this class name are paused in onPause (only before the
 * tutorial-done preference is set), resumed in onResume and cancelled in onDestroy.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.R;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;
import jp.co.evbelio.android.launcher.home.widget.WidgetResizeView;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseActivity;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

import unnamed.TaskRunner;
import unnamed.FragmentFactory;
import unnamed.ActivityUtils;
import unnamed.PageItemAdapter;
import unnamed.PreferenceHelper;
import unnamed.LauncherHelper;
import unnamed.NodeUtils;
import unnamed.PrefUtils;
import unnamed.AnimUtils;
import unnamed.SubscribeEvent;
import unnamed.Utf8Processor;
import unnamed.ContextUtils;
import unnamed.HostActivity;
import unnamed.BaseActivity;
import unnamed.ViewStateManager;
import unnamed.PrefsFragment;
import unnamed.CacheDispatchHub;
import unnamed.FragmentBackStackListener;
import unnamed.MemoryMonitor;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.TaskRouter;
import unnamed.DragItemInfo;
import unnamed.ItemMergeTask;
import jp.co.evbelio.android.launcher.model.Item;
import unnamed.PageDropTarget;
import unnamed.LauncherThemeClickHandler;
import unnamed.WidgetResizeEvent;
import unnamed.RefreshEvent;
import com.squareup.otto.Subscribe;

/**
 * スクリーン・ドックの容器となる Fragment
 */
public class HomeFragment extends PrefsFragment {
    public static final String TAG = HomeFragment.class.getName();
    public static final int NONE = 0;

    /**
     * Resize frame looked up in onCreateView. It is null until then, and the resize handler does
     * nothing while it is null.
     */
    public WidgetResizeView widgetResizeView;

    /**
     * Bound to the root's home_state_view on every onStart, but only once the root is known to be
     * a ViewGroup.
     */
    public final ViewStateManager viewBinder = new ViewStateManager();

    /**
     * ドックの表示設定に応じて、コンテナの下部マージンと下部ビューの表示を修正する
     *
     * @param context     Context
     * @param view        対象のビューを含むビュー
     * @param visibleId   表示設定のキーのID
     * @param dockId      下部マージンを修正するビューのID
     * @param resouruceId 表示を切り替えるビューのID
     */
    public static void updateBottomMargin(@NonNull final Context context, @NonNull final View view,
                                          final int visibleId, final int dockId, final int resouruceId) {
        // The dock_bottom_margin dimension is used only when the visibility preference (defaulting
        // to dock_bar_show_default) is true. Otherwise the margin is 0 and the toggled view
        // becomes INVISIBLE, which still keeps its layout space.
        final int navigationBarHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.dock_bottom_margin);
        int dockHeight = 0;
        int visibility = View.INVISIBLE;
        if (PrefUtils.getBooleanWithDefaultRes(context, visibleId, R.bool.dock_bar_show_default)) {
            dockHeight = navigationBarHeight;
            visibility = View.VISIBLE;
        }

        // Both lookups are used without null checks, so both ids must exist under the given view.
        view.findViewById(resouruceId)
                .setVisibility(visibility);

        final ViewGroup dock = view.findViewById(dockId);
        final ViewGroup.LayoutParams params = dock.getLayoutParams();
        // Only MarginLayoutParams carry a bottom margin. With other params the margin is left as
        // it was, while the visibility above still changes.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams marginParams
                    = (ViewGroup.MarginLayoutParams) params;
            marginParams.bottomMargin = dockHeight;
            // Setting the params back requests a new layout, so the margin change is applied.
            dock.setLayoutParams(marginParams);
        }
    }

    /**
     * {@link MemoryReleaseActivity} を起動する
     */
    public final void openMemoryRelease() {
        final Context context = getHostActivity();
        // Returns without starting anything unless the host is MainActivity.
        if (!(context instanceof MainActivity)) {
            return;
        }
        final Context app = context.getApplicationContext();

        final Intent intent = new Intent(context, MemoryReleaseActivity.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        Utf8Processor.startActivitySafely(context, intent, -1);

        LauncherHelper.logEvent(app, R.string.event_0091);
    }

    /**
     * バックスタックが空で設定が無効な場合、遅延して処理を実行する
     */
    public final void scheduleDelayedCheck() {
        // Nothing is scheduled unless the host is MainActivity, its back stack is empty and the
        // tutorial-done preference is still false.
        final HostActivity activity = getHostActivity();
        if (!(activity instanceof MainActivity)) {
            return;
        }
        final FragmentManager fm = activity.getSupportFragmentManager();
        final int none = MainActivity.defaultValue;
        // バックスタックにフラグメントがあれば何もしない
        if (fm.getBackStackEntryCount() == 0) {
            if (PrefUtils.getBoolean(activity.getApplicationContext(),
                    R.string.key_home_tutorial_done, false)) {
                return;
            }
            // The no-argument Handler uses the calling thread's Looper, so this must run on a
            // thread that has one. The delay is the delayed_check_delay integer resource, in
            // milliseconds.
            new Handler().postDelayed(new TaskRunner(this, 23),
                    activity.getResources()
                            .getInteger(R.integer.delayed_check_delay));
        }
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull final LayoutInflater inflater,
                                   @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        if (view == null) {
            return null;
        }

        // The back callback is added only while the tutorial-done preference is false and a host
        // activity exists. It is tied to the view lifecycle owner rather than to the fragment.
        final HostActivity activity = getHostActivity();
        if (activity != null) {
            final Context app = activity.getApplicationContext();
            if (!PrefUtils.getBoolean(app,
                    R.string.key_home_tutorial_done, false)) {
                Utf8Processor.addBackCallback(activity, getViewLifecycleOwner(), new TaskRouter(this, 2));
            }
        }

        // Must be set here before any WidgetResizeEvent can arrive. Events are delivered only
        // after onStart registers on the bus, and onStart follows view creation.
        widgetResizeView = view.findViewById(R.id.widget_resize_view);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Cancels, through PicassoManager, the requests tagged with this class name, the same tag
        // that onPause and onResume use.
        PicassoManager.getInstance().cancelTag(HomeFragment.class.getName());
    }

    @Override
    public final void onPause() {
        super.onPause();

        final Context context = ContextUtils.findContext(this);
        if (context == null) {
            return;
        }

        // Once the tutorial-done preference is true, onPause stops here: the total memory is not
        // initialised and the Picasso tag is not paused.
        if (PreferenceHelper.getSharedPreferences(context)
                .getBoolean(context.getString(R.string.key_home_tutorial_done), false)) {
            return;
        }

        MemoryMonitor.initTotalMemory(context);

        // 非表示のホーム配下のビューのデコード処理を停止する
        try {
            Picasso.get().pauseTag(HomeFragment.class.getName());
        }
        catch (IllegalStateException ignored) {
        }
    }

    /**
     * Fragment の再表示時の処理を実行する
     */
    @Override
    public final void onResume() {
        super.onResume();

        final FragmentActivity host = getHostActivity();
        if (host instanceof MainActivity) {
            final MainActivity hostActivity = (MainActivity) host;

            // When the host's adsRequested flag reads true, the delayed check is scheduled on
            // every resume; the flag is not cleared here.
            if (hostActivity.adsRequested.get()) {
                scheduleDelayedCheck();
            }

            // 表示しているホーム画面のデコード処理を再開する
            try {
                Picasso.get().resumeTag(HomeFragment.class.getName());
            } catch (IllegalStateException ignored) {
                // Picassoが初期化されていなければ何もしない
            }

            // A memory release request takes precedence over the settings request. Each flag is
            // cleared before acting, so one request opens its screen once. The settings flag stays
            // set while a memory release is being handled.
            if (hostActivity.memoryReleaseRequested) {
                hostActivity.memoryReleaseRequested = false;
                final FragmentManager backStack = host.getSupportFragmentManager();
                if (backStack.getBackStackEntryCount() > 0) {
                    // バックスタックがある場合は閉じてから表示する
                    backStack.addOnBackStackChangedListener(new FragmentBackStackListener(this, backStack, 0));
                    ActivityUtils.popBackStack(backStack);
                }
                else {
                    openMemoryRelease();
                }
            }
            else if (hostActivity.settingMemoryReleaseRequested) {
                // 設定画面を表示
                hostActivity.settingMemoryReleaseRequested = false;
                final Intent settingIntent = new Intent(host, SettingActivity.class);
                settingIntent.putExtra("action", 8);
                Utf8Processor.startActivitySafely(host, settingIntent, -1);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        final View root = getView();
        // getView() is null when no view exists, and the binding is then skipped.
        if (root instanceof ViewGroup) {
            final ViewGroup view = (ViewGroup) root;
            this.viewBinder.bind(R.id.home_state_view, view);
        }

        // イベントの購読を開始する
        BusProvider.getInstance().register(this);

        final Context context = getHostActivity();
        if (context == null) {
            return;
        }

        final Context app = context.getApplicationContext();
        final View view = getView();
        if (view == null) {
            return;
        }
        // ドックバーの表示/非表示に応じてマージンを修正する
        updateBottomMargin(app, view, R.string.key_dock_visible, R.id.screen_container, R.id.bottom);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // イベントの購読を解除する
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentManager fm = getChildFragmentManager();
        // The ScreenFragment class name string is the same one the resize handler passes to
        // findFragmentByTag, so the two must stay identical.
        new FragmentFactory(5).attach(fm, R.id.screen_container, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment");
        new FragmentFactory(6).attach(fm, R.id.bottom, "jp.co.evbelio.android.launcher.home.dock.DockFragment");
        new FragmentFactory(7).attach(fm, R.id.top, "jp.co.evbelio.android.launcher.home.TrashFragment");
    }

    /**
     * ウィジェットのリサイズ要求を受け取り、リサイズ用のビューを表示する。
     */
    @Subscribe
    public void subscribe(@NonNull final unnamed.WidgetResizeEvent event) {
        // Each early return leaves the frame hidden. It is shown only after the frame, the
        // ScreenFragment, its view, the grid, the current page and the host activity have all been
        // found.
        if (widgetResizeView == null) {
            return;
        }
        final FragmentManager childFragmentManager = this.getChildFragmentManager();
        final ScreenFragment screenFragment = (ScreenFragment) childFragmentManager
                .findFragmentByTag(
                        "jp.co.evbelio.android.launcher.home.screen.ScreenFragment");
        if (screenFragment == null) {
            return;
        }
        final View view = screenFragment.getView();
        ScreenPageView pageView = null;
        if (view != null) {
            final LoopingPagedView pager = view.findViewById(R.id.grid);
            if (pager != null) {
                // The current page index is used directly as a child index of the grid, and the
                // child is cast to ScreenPageView.
                final int currentPageIndex = screenFragment.getCurrentPageIndex();
                pageView = (ScreenPageView) pager.getChildAt(currentPageIndex);
            }
        }
        if (pageView == null) {
            return;
        }
        final HostActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        widgetResizeView.setVisibility(View.VISIBLE);

        final WidgetResizeView resizeView = widgetResizeView;
        final PageDropTarget dragEvent = event.dragEvent;
        final int pageIndex = screenFragment.getCurrentPageIndex();
        final PageItemAdapter adapter = screenFragment.imageCache;
        // The host activity is held through a WeakReference, so the resize view does not keep it
        // reachable.
        resizeView.viewRef = new WeakReference<>(activity);
        resizeView.itemUuid = dragEvent.info.uuid;
        final Context context = resizeView.appContext;
        // Column and row counts come from preferences with integer-resource defaults. They are
        // read through the resize view's own application context, not this fragment's.
        resizeView.maxColumns = PrefUtils.getIntWithDefaultRes(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
        resizeView.maxRows = PrefUtils.getIntWithDefaultRes(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
        // ページの表示領域をリサイズ可能な範囲として設定する
        final float top = context.getResources().getDimension(R.dimen.page_indicator_dot_size);
        // The bounds sit half the inset in from each side horizontally, and run from the indicator
        // dot size down by the page height. Example: a 1080x1600 page with a 40 px inset and a
        // 24.0 dot gives (20, 24, 1060, 1624).
        final int halfInset = context.getResources().getDimensionPixelSize(R.dimen.widget_resize_inset) / 2;
        resizeView.bounds.set(halfInset, Math.round(top), pageView.getWidth() - halfInset,
                Math.round(top + pageView.getHeight()));
        final DragItemInfo position = dragEvent.info;
        resizeView.cellX = position.cellX;
        resizeView.cellY = position.cellY;
        resizeView.cellWidth = position.spanX;
        resizeView.cellHeight = position.spanY;
        resizeView.screenPage = pageView;
        // Integer division drops remainders. For example, 1080 px over 4 columns gives 270, but
        // 1000 px over 3 gives 333 with 1 px left over.
        resizeView.columnWidth = pageView.getWidth() / resizeView.maxColumns;
        resizeView.rowHeight = pageView.getHeight() / resizeView.maxRows;
        resizeView.pageIndex = pageIndex;
        resizeView.resizing = true;
        // The selection rectangle is computed last, from the dragged item's cell position and
        // span, after the page, the grid sizes and the cell fields above have been set.
        resizeView.computeRect(resizeView.selection, position.cellX, position.cellY,
                position.spanX, position.spanY);
        resizeView.pageItemAdapter = adapter;
    }

    /** A resize picked in a widget's menu (WidgetMenu) shows the resize frame as the event above does. */
    @Subscribe
    public void subscribe(@NonNull final WidgetResizeEvent event) {
        // Converts the menu's event into the drag-based one. The uuid and the column/row index and
        // size from the target's info become the drag info, and the target's view goes into the
        // ItemMergeTask; the event's rect is not carried over.
        final jp.co.evbelio.android.launcher.home.drag.DragTarget.Info info = event.target.getInfo();
        subscribe(new unnamed.WidgetResizeEvent(new ItemMergeTask(info.uuid, event.target.getView(),
                new DragItemInfo(Item.class, info.uuid, info.colIndex, info.rowIndex, info.colSize, info.rowSize), 0)));
    }

    @Subscribe
    public void subscribe(@NonNull final RefreshEvent event) {
        // A RefreshEvent only reruns the delayed-check scheduling, under the same host, back stack
        // and tutorial conditions.
        scheduleDelayedCheck();
    }

    /**
     * コンポーネントを登録し、完了を通知してホーム画面を更新する
     *
     * @param event {@link SubscribeEvent}
     */
    @Subscribe
    public void subscribe(@NonNull final SubscribeEvent event) {
        // getActivity() is cast to BaseActivity, so the host must be one. The result is null when
        // the fragment is detached.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        final FragmentManager fm = activity.getSupportFragmentManager();
        final int none = ActivityUtils.NONE;
        try {
            // The top back stack entry is popped first, even when the key turns out empty. Any
            // exception from the pop is swallowed, so saving the component still happens.
            fm.popBackStack();
        } catch (Exception ignored) {
        }

        // コンポーネント名を登録
        final String bundleKey = event.key;
        // With a null or empty key, nothing is saved and no toast is shown.
        if (!TextUtils.isEmpty(bundleKey)) {
            final Context app = activity.getApplicationContext();
            final CacheDispatchHub bundle = CacheDispatchHub.getInstance(app);
            // The value is split into two parts, used as the package and the class name of the
            // ComponentName.
            final String[] array = AnimUtils.split(2, event.value);
            bundle.saveComponentPreference(bundleKey, new ComponentName(array[0], array[1]));

            // After saving, the badge state for that key is refreshed. A confirmation toast built
            // from set_format and the_app is then shown, and the theme click handler is run
            // directly with a null view.
            LauncherHelper.refreshBadgeState(app, bundleKey);

            final String message = AnimUtils.formatString(app,
                    R.string.set_format,
                    R.string.the_app);
            NodeUtils.showToast(app, message);

            new LauncherThemeClickHandler(activity, bundleKey).onClick(null);
        }
    }

    /**
     * A resize asked for from a widget's long-press menu (WidgetMenu): the dragged widget and its
     * visible rect when the menu was built.
     */
    public static final class WidgetResizeEvent {
        public final jp.co.evbelio.android.launcher.home.drag.DragTarget target;
        public final android.graphics.RectF rect;

        public WidgetResizeEvent(jp.co.evbelio.android.launcher.home.drag.DragTarget target, android.graphics.RectF rect) {
            this.target = target;
            this.rect = rect;
        }
    }
}
