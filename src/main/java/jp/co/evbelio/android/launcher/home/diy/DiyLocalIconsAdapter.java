/*
 * Shows the local customization entries of the D.I.Y. screen as a badge-capable grid and turns
 * each tap into an action. onBindViewHolder fills the title, icon and badge of an entry and routes
 * its taps to onClick. onClick either posts a DiyActionEvent on the bus or opens a dialog first: a
 * color grid, a dock bar confirmation or a wallpaper target selector. Preference writes and the
 * events that announce them are made inside those dialogs' listeners. At most one dialog is kept
 * in mDialog; each show method and the Clearable clear() dismiss it before it is replaced or
 * dropped.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import unnamed.ColorAdapter;
import unnamed.DiyActionEvent;
import unnamed.DiyStateEvent;
import unnamed.ItemChangedEvent;
import unnamed.PanelVisibilityEvent;
import jp.co.evbelio.android.launcher.wallpaper.TargetScreenSelector;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * D.I.Y.のローカルアイコンアダプター
 */
class DiyLocalIconsAdapter extends AbstractDiySelectAdapter<AbstractDiySelectAdapter.Info> implements Clearable {

    public static final String TAG = DiyLocalIconsAdapter.class.getName();

    /**
     * The single dialog currently on screen, either the color grid or the dock confirmation. It is
     * set by the show methods and dismissed and nulled by clear().
     */
    @Nullable
    private Dialog mDialog;

    /**
     * Entry type this adapter can draw; entries of any other Info subtype are skipped by setTitle,
     * setIcon and onClick.
     */
    static class LocalIconInfo extends Info {

        /**
         * Drawable resource drawn above the title by setIcon.
         */
        int resourceId;

        /**
         * Short form for entries without a badge: both badge flags are false.
         */
        LocalIconInfo(@StringRes int titleId, String tag, int resourceId) {
            this(titleId, tag, resourceId, false, false);
        }

        LocalIconInfo(@StringRes int titleId, String tag, int resourceId, boolean isAttachBadge, boolean isBadgeOn) {
            super(titleId, tag, isAttachBadge, isBadgeOn);
            this.resourceId = resourceId;
        }
    }

    /**
     * The fragment manager comes from the same activity, so the adapter is tied to that activity's
     * lifecycle.
     */
    DiyLocalIconsAdapter(@NonNull final LifeCycleActivity activity, @NonNull final List<Info> items, final int positionId,
            final int scene) {
        super(activity, activity.getSupportFragmentManager(), items, positionId, scene);
        Log.d(TAG);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Log.d(TAG);

        final View view = getInflater().inflate(R.layout.diy_select_item, parent, false);

        // A SelectBadgeViewHolder is always created, so the type check in onBindViewHolder passes
        // for holders from this adapter.
        return new SelectBadgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Holders of any other type are left untouched.
        if (!(viewHolder instanceof SelectBadgeViewHolder)) {
            return;
        }
        TextView itemView = ((SelectBadgeViewHolder) viewHolder).itemView;

        final Info item = getItems().get(position);

        setTitle(getContext(), itemView, item);

        setIcon(getContext(), itemView, item);

        setBadge(viewHolder, item.isAttachBadge, item.isBadgeOn);

        // The listener captures the Info read at bind time, so a tap acts on the entry that was
        // shown when the row was bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG);
                DiyLocalIconsAdapter.this.onClick(item);
            }
        });
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void setTitle(final Context context, TextView itemView, final Info item) {
        // Titles come only from the string resource id of a LocalIconInfo.
        if (!(item instanceof LocalIconInfo)) {
            return;
        }
        itemView.setText(((LocalIconInfo) item).titleId);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void setIcon(final Context context, TextView itemView, final Info item) {
        if (!(item instanceof LocalIconInfo)) {
            return;
        }
        LocalIconInfo localIconInfo = (LocalIconInfo) item;
        // A drawable that cannot be resolved returns without touching the view.
        Drawable icon = ResourcesCompat.getDrawable(context.getResources(), localIconInfo.resourceId, null);
        if (icon == null) {
            return;
        }
        // Bounds are set explicitly because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws with the bounds it is given; the icon is placed in the top slot.
        icon.setBounds(0, 0, getIconSizeWidth(), getIconSizeHeight());
        itemView.setCompoundDrawables(null, icon, null, null);
    }

    @Override
    protected void onClick(final Info item) {
        Log.d(TAG);
        // The activity is fetched on each tap, and the tap is ignored once it is no longer
        // available.
        LifeCycleActivity activity = getLifeCycleActivity();

        //チェック
        if (activity == null) {
            return;
        }

        if (!(item instanceof LocalIconInfo)) {
            return;
        }

        LocalIconInfo localIconInfo = (LocalIconInfo) item;

        // The tab index is derived from the entry's tag and is passed on by the seekbar branch;
        // most other branches post 0 instead.
        int scene = DiySelectFragment.getTabIndex(localIconInfo.tag);

        switch (localIconInfo.titleId) {
            //SEEKBARタイプ
            case R.string.background_alpha:
            case R.string.icon_size:
                // Seekbar entries only post an action with -1 as the first argument and the tab
                // index as the scene.
                BusProvider.getInstance().post(new DiyActionEvent(
                        -1, localIconInfo.titleId, scene, localIconInfo.tag));
                break;

            //色選択タイプ
            case R.string.background_color:
            case R.string.text_color:
                // Color entries open the grid dialog; nothing is posted until a color is picked.
                showColorSelectDialog(item.titleId, item.tag);
                break;

            case R.string.dock_bar:
            // For the dock bar entry, while the dock bar show preference is false, a confirmation
            // dialog comes first and posts the action itself on OK. The home entry, or a dock bar
            // that is already shown, posts at once.
            case R.string.home: {
                //表示切替時は確認
                if (localIconInfo.titleId == R.string.dock_bar
                        && !Pref.b(getContext(), R.string.key_diy_dock_bar_show, R.bool.dock_bar_show_default)) {
                    showDockBarShowDialog(localIconInfo.tag, localIconInfo.titleId);
                    break;
                }
                BusProvider.getInstance().post(new DiyActionEvent(
                        1, localIconInfo.titleId, 0, localIconInfo.tag));

                break;
            }
            //項目選択タイプ
            case R.string.drawer:
                BusProvider.getInstance().post(new DiyActionEvent(
                        3, localIconInfo.titleId, 0, localIconInfo.tag));
                break;

            case R.string.folder:
                BusProvider.getInstance().post(new DiyActionEvent(
                        4, localIconInfo.titleId, 0, localIconInfo.tag));
                break;

            case R.string.menu:
                BusProvider.getInstance().post(new DiyActionEvent(
                        5, localIconInfo.titleId, 0, localIconInfo.tag));
                break;

            case R.string.hide:
                // Hide acts only on tab 2, the tab whose text color maps to the dock text color
                // key in selectKey; on other tabs the tap does nothing.
                switch (scene) {
                    case 2:
                        if (activity instanceof DiyActivity) {
                            ((DiyActivity) activity).partsChanged = true;
                        }
                        // The preference is written before the state event so that listeners that
                        // read the preference see the dock bar as hidden.
                        Pref.set(getContext(), R.string.key_diy_dock_bar_show, false);
                        BusProvider.getInstance().post(new DiyStateEvent(
                                R.string.dock_bar, 2, false));
                        // The panel is hidden after the dock bar is switched off.
                        BusProvider.getInstance().post(new PanelVisibilityEvent(false));
                        break;
                }
                break;

            //壁紙
            case R.string.wallpaper: {
                //変更対象カスタマイズ
                if (!shouldShowWallpaperChangeTargetSelector(activity)) {
                    // Without the selector, the wallpaper action is posted at once and no target
                    // is stored.
                    BusProvider.getInstance().post(new DiyActionEvent(
                            -1, localIconInfo.titleId, 0, localIconInfo.tag));
                    return;
                }

                TargetScreenSelector selector = new TargetScreenSelector(activity);
                // Registered as a clearable on the activity under the selector's TAG.
                activity.putClearable(TargetScreenSelector.TAG, selector);
                selector.show(new TargetScreenSelector.TargetSelectListener() {
                    @Override
                    public void onSelect(int target) {
                        Log.d(TAG, target);
                        // The activity is fetched again when a target is picked, because the one
                        // captured at tap time may be gone by then; only a DiyActivity receives
                        // the target.
                        LifeCycleActivity currentActivity = getLifeCycleActivity();
                        if (!(currentActivity instanceof DiyActivity)) {
                            return;
                        }
                        ((DiyActivity) currentActivity).wallpaperChangeTarget = target;
                        // The target is stored before the event is posted, so handlers of the
                        // event can read wallpaperChangeTarget.
                        BusProvider.getInstance().post(new DiyActionEvent(
                                -1, localIconInfo.titleId, 0, localIconInfo.tag));
                    }
                });
                break;
            }

            default:
                BusProvider.getInstance().post(new DiyActionEvent(
                        -1, localIconInfo.titleId, 0, localIconInfo.tag));
                break;
        }
    }

    /**
     * 壁紙の変更対象選択画面を表示するかどうか
     *
     * @param activity アクティビティ
     * @return 表示する場合はtrue
     */
    private boolean shouldShowWallpaperChangeTargetSelector(@NonNull final LifeCycleActivity activity) {
        Log.d(TAG);
        // Each check that fails returns false and sends the caller down the path that posts the
        // event directly. The selector is shown only when the activity is alive, is a DiyActivity,
        // passes TargetScreenSelector.shouldShow and has no change target in its intent.
        if (ViewCompat.isDestroyed(activity)) {
            return false;
        }

        if (!(activity instanceof DiyActivity)) {
            return false;
        }

        DiyActivity diyActivity = (DiyActivity) activity;

        if (!TargetScreenSelector.shouldShow(diyActivity.isActionFromSelf())) {
            return false;
        }

        //すでに変更タイプが含まれている場合
        if (diyActivity.isContainWallPaperChangeTargetInIntent()) {
            // The intent already carries the change target, so there is nothing to choose.
            return false;
        }

        return true;
    }

    /**
     * 判定アイテムの有無を更新
     *
     * @param titleId       更新対象アイテムのタイトルID
     * @param isBadgeOn     判定アイテムの有無
     */
    public void update(int titleId, boolean isBadgeOn) {
        // Every entry whose titleId matches is updated, so duplicates all change. Entries without
        // an attached badge are skipped, and a titleId with no match changes nothing.
        List<DiyLocalIconsAdapter.Info> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            DiyLocalIconsAdapter.Info info = items.get(i);
            if (info.titleId == titleId) {
                if (info.isAttachBadge) {
                    info.isBadgeOn = isBadgeOn;
                    // Each changed row is refreshed on its own instead of the whole list.
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void clear() {
        // Safe to call repeatedly: once the field is nulled, later calls do nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 色選択ダイアログ表示
     *
     * @param titleId title id
     * @param tag 遷移タグ
     */
    private void showColorSelectDialog(@StringRes final int titleId, final String tag) {
        Log.d(TAG);
        // Any earlier dialog is dismissed first, so only one is ever open.
        clear();

        LifeCycleActivity lifeCycleActivity = getLifeCycleActivity();

        if (lifeCycleActivity == null) {
            return;
        }

        // Uses the application context so the color adapter and grid do not hold the activity,
        // which is still needed to build the dialog itself.
        final Context context = lifeCycleActivity.getApplicationContext();

        final int scene = AbstractDiySelectFragment.getTabIndex(tag);

        // A title and tab pair with no preference key returns 0 and no dialog is shown; for
        // example, a background color entry outside tab 1.
        int key = selectKey(context, titleId, scene);
        if (key <= 0) {
            return;
        }

        Resources resources = context.getResources();

        // Used as the ColorAdapter's default color; the grid layout values come from resources.
        int defaultValue = ContextCompat.getColor(context, R.color.system_bar_background_default_color);
        int columnNum = resources.getInteger(R.integer.system_bar_background_column_num);
        int padding = resources.getDimensionPixelSize(R.dimen.space_large);
        int spacing = resources.getDimensionPixelSize(R.dimen.color_selector_spacing);

        // The resolved preference key is passed by name, with the array of selectable colors.
        final ColorAdapter adapter = new ColorAdapter(context,
                resources.getString(key), R.array.system_bar_background_selectable_colors, defaultValue);
        GridView grid = new GridView(context);
        grid.setPadding(padding, padding, padding, padding);
        grid.setNumColumns(columnNum);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG);
                // Returns early on any unexpected adapter or item type and on a missing activity,
                // so nothing is saved.
                LifeCycleActivity activity = getLifeCycleActivity();
                if (activity == null || !(parent instanceof GridView)) {
                    return;
                }
                GridView gridView = (GridView) parent;
                if (!(gridView.getAdapter() instanceof ColorAdapter)) {
                    return;
                }
                Object selected = ((ColorAdapter) gridView.getAdapter()).getItem(position);
                if (!(selected instanceof Integer)) {
                    return;
                }
                int color = (Integer) selected;
                // Preference writes and settings saved here use the adapter's own context, not the
                // one captured for the grid.
                final Context context = DiyLocalIconsAdapter.this.getContext();
                if (activity instanceof DiyActivity) {
                    ((DiyActivity) activity).partsChanged = true;
                }
                // The color is stored under the preference key chosen by selectKey.
                Pref.set(context, key, color);
                // Text color and text background keys also switch on text display for their tab
                // through saveShowSetting. Any other key, such as the menu text color, posts an
                // ItemChangedEvent instead.
                switch (key) {
                    case R.string.key_diy_parts_type_text_color:
                    case R.string.key_diy_parts_type_text_background:
                        DiyThemeIconsAdapter.saveShowSetting(context, R.string.key_diy_screen_page_text_show, true,
                                1, R.string.text);
                        break;
                    case R.string.key_diy_parts_type_dock_text_color:
                        DiyThemeIconsAdapter.saveShowSetting(context, R.string.key_diy_dock_bar_text_show, true,
                                2, R.string.text);
                        break;
                    case R.string.key_diy_parts_type_drawer_text_color:
                        DiyThemeIconsAdapter.saveShowSetting(context, R.string.key_diy_drawer_page_text_show, true,
                                3, R.string.text);
                        break;
                    case R.string.key_diy_parts_type_folder_text_color:
                        DiyThemeIconsAdapter.saveShowSetting(context, R.string.key_diy_folder_page_text_show, true,
                                4, R.string.text);
                        break;
                    default:
                        BusProvider.getInstance().post(new ItemChangedEvent(scene, titleId));
                        break;
                }
                Analyzer.logWithParams(context, R.string.analytics_event_diy_change,
                        R.string.analytics_key_tag, tag);
                // The dialog closes after one pick, once the color is saved and logged.
                clear();
            }
        });

        // The dialog is themed from the activity; mDialog keeps it so clear() can dismiss it.
        mDialog = new AlertDialog.Builder(lifeCycleActivity, R.style.AppTheme_Dialog_Alert)
                .setTitle(R.string.color_select)
                .setView(grid)
                .show();
    }

    /**
     * キーを決定
     *
     * @param context context
     * @param titleId title id
     * @param scene シーン
     * @return キー値
     */
    private int selectKey(final Context context, @StringRes final int titleId, int scene) {
        // Returned when no scene and title pair matches, which showColorSelectDialog treats as no
        // key.
        int key = 0;
        // Only tab 1 maps the background color entry. Tabs 1 to 5 each map the text color entry to
        // a tab-specific key, for example tab 3 maps it to the drawer text color key.
        switch (scene) {
            case 1:
                switch (titleId) {
                    case R.string.background_color:
                        return R.string.key_diy_parts_type_text_background;
                    case R.string.text_color:
                        return R.string.key_diy_parts_type_text_color;
                    default:
                        break;
                }
                break;
            case 3:
                switch (titleId) {
                    case R.string.text_color:
                        return R.string.key_diy_parts_type_drawer_text_color;
                    default:
                        break;
                }
                break;
            case 4:
                switch (titleId) {
                    case R.string.text_color:
                        return R.string.key_diy_parts_type_folder_text_color;
                    default:
                        break;
                }
                break;
            case 2:
                switch (titleId) {
                    case R.string.text_color:
                        return R.string.key_diy_parts_type_dock_text_color;
                    default:
                        break;
                }
                break;
            case 5:
                switch (titleId) {
                    case R.string.text_color:
                        return R.string.key_diy_parts_type_menu_text_color;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * Dock表示確認ダイアログ表示
     *
     * @param tag 遷移タグ
     * @param titleId title id
     */
    private void showDockBarShowDialog(final String tag, @StringRes final int titleId) {
        // Replaces any open dialog, as in the color dialog.
        clear();

        LifeCycleActivity lifeCycleActivity = getLifeCycleActivity();

        if (lifeCycleActivity == null) {
            return;
        }

        mDialog = new AlertDialog.Builder(lifeCycleActivity, R.style.AppTheme_Dialog_Alert)
                .setMessage(R.string.confirmation_show_dock_bar)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG);
                        // As in the other listeners, the activity is fetched again when OK is
                        // pressed; cancel posts nothing.
                        LifeCycleActivity activity = getLifeCycleActivity();
                        if (activity == null) {
                            return;
                        }
                        final Context context = activity.getApplicationContext();
                        if (activity instanceof DiyActivity) {
                            ((DiyActivity) activity).partsChanged = true;
                        }
                        // Mirrors the hide branch with true: the preference is set, then the state
                        // event, then the dock bar action with the original title and tag.
                        Pref.set(context, R.string.key_diy_dock_bar_show, true);
                        BusProvider.getInstance().post(new DiyStateEvent(
                                R.string.dock_bar, 2, true));
                        BusProvider.getInstance().post(new DiyActionEvent(
                                1, titleId, 0, tag));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

}
