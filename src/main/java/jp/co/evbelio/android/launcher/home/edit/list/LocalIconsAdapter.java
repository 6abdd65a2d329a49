/*
 * Edit menu adapter whose rows are int pairs: a title string resource id and an icon drawable
 * resource id, with the title id also serving as the action key. Rows use the edit_action_item
 * layout, and setBadge draws a new-arrival badge keyed by the title id. A tap logs an analytics
 * event and then, by title id, starts an activity, opens a dialog or fragment, switches to
 * decoration mode or toggles the plus-widget preview. The activity is held weakly and checked on
 * every tap, and while a widget preview is showing, any other tap only hides it.
 */
package jp.co.evbelio.android.launcher.home.edit.list;

import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.SelectAppsFragment;
import jp.co.evbelio.android.launcher.home.BadgeViewFactory;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.edit.EditMenuAdapter;
import jp.co.evbelio.android.launcher.home.edit.widget.PlusWidgetPreviewsAdapter;
import jp.co.evbelio.android.launcher.home.edit.widget.WidgetPreviewer;
import jp.co.evbelio.android.launcher.home.edit.widget.WidgetsFragment;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.old.home.deco.Decorator;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

import unnamed.BaseActivity;

/**
 * Menu Adapter.
 */
class LocalIconsAdapter extends EditMenuAdapter<int[]> {
    public static final String TAG = LocalIconsAdapter.class.getName();

    /**
     * Weak so the adapter does not keep the activity alive; onClick returns early once it is
     * destroyed.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;
    /**
     * Null when built with the two-argument constructor, which turns off both preview hiding and
     * the plus_widget action.
     */
    private WidgetPreviewer mPreviewer;

    /**
     * コンストラクト.
     *
     * @param activity LifeCycleActivity
     * @param items    アイテムリスト
     * @param previewer widgetPreviewer
     */
    LocalIconsAdapter(final LifeCycleActivity activity, final List<int[]> items, final WidgetPreviewer previewer) {
        super(activity.getApplicationContext(), activity.getSupportFragmentManager(), items);
        Log.d(TAG);
        mActivityReference = new WeakReference<>(activity);
        mPreviewer = previewer;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Log.d(TAG);
        // setBadge looks up R.id.badge_layout inside this layout's root, which happens only when
        // that root is not a TextView.
        View root = getInflater().inflate(R.layout.edit_action_item, parent, false);
        return new ViewHolder(root);
    }

    /**
     * コンストラクト.
     *
     * @param activity LifeCycleActivity
     * @param items    アイテムリスト
     */
    LocalIconsAdapter(final LifeCycleActivity activity, final List<int[]> items) {
        super(activity.getApplicationContext(), activity.getSupportFragmentManager(), items);
        Log.d(TAG);
        mActivityReference = new WeakReference<>(activity);
        mPreviewer = null;
    }

    @Override
    protected void setTitle(final Context context, final TextView titleView, final int[] item) {
        // item[0] is a string resource id, so the label is resolved from resources; e.g.
        // {R.string.widget, icon} shows the widget label.
        titleView.setText(item[0]);
    }

    @Override
    protected void setIcon(final Context context, final TextView view, final int[] item) {
        // item[1] is a drawable resource id; when it resolves to null the row is left without an
        // icon.
        Drawable d = ResourcesCompat.getDrawable(context.getResources(), item[1], null);
        if (d == null) {
            return;
        }
        // The icon is squared to the shared small icon size, and the RTL resource flag is passed
        // so the helper can choose the start side.
        int iconSize = getIconSize();
        d.setBounds(0, 0, iconSize, iconSize);
        boolean isRtl = context.getResources().getBoolean(R.bool.setting_text_is_rtl);

        ViewCompat.setCompoundDrawablesToStart(view, d, isRtl);
    }

    @Override
    protected void setBadge(final Context context, final View view, final int[] item) {
        Log.d(TAG);
        View badgeLayoutView = view.findViewById(R.id.badge_layout);
        // The badge key joins ListFragment.TAG with the title resource id, giving each menu action
        // its own new-arrival badge.
        Integer itemId = item[0];
        BadgeViewFactory.createNewArrivalBadge(context, badgeLayoutView, view,
                                               R.drawable.badge_count_background, R.string.key_parts_type_base,
                                               CompositeKey.join(ListFragment.TAG, itemId));
    }

    /**
     * ListItemがクリックされたときの振る舞いを設定する.
     *
     * @param item このビューに対応するデータ
     */
    @Override
    protected void onClick(final int[] item) {
        Log.d(TAG);

        LifeCycleActivity activity = mActivityReference.get();

        // The activity may have gone since the adapter was built, so it is checked before any
        // action runs.
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // Widgetプレビュー表示中は切り替えたらプレビュー非表示
        if (mPreviewer != null && item[0] != R.string.plus_widget && mPreviewer.isShown()) {
            mPreviewer.hide();
            return;
        }

        Context context = activity.getApplicationContext();

        // Each case logs the action and then runs it; title ids without a case do nothing.
        switch (item[0]) {
            case R.string.screen_edit:
                logEvent(context, R.string.analytics_value_home_edit_setting);
                // Activity
                Starter.start(activity, SettingActivity.class);
                break;

            case R.string.parts_change_diy:
                logEvent(context, R.string.parts_change_diy);
                // Activity
                Pref.set(context, R.string.key_updated_diy, false);
                Intent diy = new Intent(activity, DiyActivity.class);
                diy.putExtra("startupActivity", TAG);
                diy.putExtra("actionFromSelf", true);
                Starter.start(activity, diy);
                break;

            case R.string.widget:
                logEvent(context, R.string.analytics_value_home_edit_widgets);
                // Fragment
                showWidgets(activity);
                break;

            case R.string.shortcut:
                logEvent(context, R.string.analytics_value_home_edit_shortcuts);
                // Fragment
                showShortcuts();
                break;

            case R.string.app:
                logEvent(context, R.string.analytics_value_home_edit_apps);
                // Fragment
                SelectAppsFragment.showSelector(activity.getSupportFragmentManager(), R.string.app);
                break;

            case R.string.folder:
                logEvent(context, R.string.analytics_value_home_edit_folders);
                // Fragment
                SelectAppsFragment.showSelector(activity.getSupportFragmentManager(), R.string.folder);
                break;

            case R.string.stamp_and_decoration:
                logEvent(context, R.string.analytics_value_home_edit_stamps);
                // デコモードへ
                Decorator.changeMode(activity, 1, null);

                // 後片付け
                DecoLoopingPagedView pageLayout = (DecoLoopingPagedView) activity.findViewById(R.id.grid);
                Decorator decorator = new Decorator(activity.getApplicationContext(), pageLayout);
                if (!decorator.isNoDecoration()) {
                    // 一つでもスタンプがある場合はメニュー閉じ
                    FragmentController.popAll(activity.getSupportFragmentManager());
                }

                break;

            case R.string.plus_tool:
                logEvent(context, R.string.analytics_value_home_edit_plus_tool);
                // Passes true as the refresh flag, as showShortcuts also does for its own dialog.
                showPlusTools(true);

                break;

            case R.string.plus_widget:
                logEvent(context, R.string.analytics_value_home_edit_plus_widget);
                // Widgetプレビュー表示
                if (mPreviewer != null) {
                    mPreviewer.toggle(new PlusWidgets(activity));
                }
                break;

            default:
                break;
        }
    }

    /**
     * All list selections share one analytics event and name key; only the caption resource id
     * varies.
     */
    private void logEvent(final Context context, final int caption) {
        Analyzer.logWithParams(context, R.string.analytics_event_home_edit_list_select, R.string.analytics_key_name,
                               caption);
    }

    private void showWidgets(final LifeCycleActivity activity) {
        // Needs the activity to be a MainActivity. With no widget host nothing opens; otherwise a
        // widget id is allocated and stored on the activity before WidgetsFragment opens with that
        // same id.
        MainActivity mainActivity = (MainActivity) activity;
        AppWidgetHost host = mainActivity.getWidgetHost();
        if (host == null) {
            return;
        }

        int appWidgetId = host.allocateAppWidgetId();
        mainActivity.setAppWidgetId(appWidgetId);

        WidgetsFragment.show(activity.getSupportFragmentManager(), appWidgetId);
    }

    void showShortcuts() {
        ListFragment.showHomeDialog(getFragmentManager(), ListFragment.SHORTCUT_KEY, R.string.shortcut, true);
    }

    void showPlusTools(boolean refresh) {
        ListFragment.showHomeDialog(getFragmentManager(), ListFragment.PLUS_SHORTCUT_KEY, R.string.plus_tool, refresh);
    }

    /**
     * Supplies the plus-widget preview: its key is always its class name, and createAdapter builds
     * a PlusWidgetPreviewsAdapter from the weakly held activity cast to BaseActivity, or returns
     * null once that activity is destroyed.
     */
    private static class PlusWidgets implements WidgetPreviewer.Previewer {
        public static final String TAG = PlusWidgets.class.getName();
        private WeakReference<LifeCycleActivity> mActivityReference;

        PlusWidgets(final LifeCycleActivity activity) {
            Log.d(TAG);
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public String getKey() {
            return TAG;
        }

        @Override
        public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter(final Context context) {
            LifeCycleActivity activity = mActivityReference.get();

            if (ViewCompat.isDestroyed(activity)) {
                return null;
            }

            return new PlusWidgetPreviewsAdapter((BaseActivity) activity);
        }
    }
}
