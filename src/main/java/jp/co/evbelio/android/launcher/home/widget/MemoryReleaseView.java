/*
 * Shows a home-screen widget with memory usage as a progress bar and text, optionally under a
 * themed label, and releases memory on request. The constructor inflates a layout with or without
 * a label and places it on the grid from the item. It then shows usage, attaches a click
 * dispatcher and scales the release button from the icon-size preference. startRelease kills other
 * apps' background processes, then after a delay measures free memory again, refreshes the widget
 * and posts the gain on the bus for MemoryReleaseAdFragment. Methods that need MainActivity return
 * early when the view's context is not one.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.memory.MemoryInfos;

import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.screen.ScreenTextView;
import jp.co.evbelio.android.launcher.memory.MemoryReleaseActivity;
import jp.co.evbelio.android.launcher.model.Item;

import unnamed.AppHelper2;
import unnamed.BaseActivity;
import unnamed.ClickDispatcher2;
import unnamed.FragmentProvider;
import unnamed.GridLayoutParams;
import unnamed.TextStyler;
import unnamed.MemoryMonitor;
import unnamed.MemoryViewUtils;
import unnamed.PrefUtils;
import unnamed.PreferenceHelper;
import unnamed.ThemeUtils;

/**
 * メモリ開放ウィジェットのビューです
 */
public class MemoryReleaseView extends PlusWidgetView {
    /** The key the plus widget host (MainActivity) keeps this view under. */
    public static final String TAG = MemoryReleaseView.class.getName();


    public static final int DEFAULT_INDEX = 0;

    /** このウィジェットのアイテムです。null の場合もあります。 */
    public Item item;

    /** ラベル表示の設定が有効かどうかを記録します。 */
    public final boolean isLabelEnabled;

    /** タイトルが見つからない場合のフォールバック値です。 */
    public final String fallbackTitle;

    /**
     * このViewが属するActivityを返します。
     *
     * @return　アクティビティが発見された場合はそのインスタンスです。
     * それ以外の場合は Null です。
     */
    @Nullable
    private MainActivity getMainActivity() {
        // Only a context that is itself a MainActivity counts; any other context, wrapper or not,
        // gives null.
        final Context context = getContext();
        return context instanceof MainActivity ? (MainActivity) context : null;
    }



    /**
     * Builds the widget with preview set to false, passing a non-null item through
     * Item.immutableItem. A null item leaves the layout without grid params, and the label then
     * falls back to fallbackTitle.
     */
    public MemoryReleaseView(final BaseActivity activity, @Nullable final Item contextItem, final String fallbackTitle) {
        super(activity);
        setPreview(false);

        final AppHelper2 helper = AppHelper2.getInstance(activity);
        final Resources r = activity.getResources();
        this.item = contextItem != null ? Item.immutableItem(contextItem) : null;
        this.fallbackTitle = fallbackTitle;
        // ラベルが表示されるかどうかを、記録する
        final boolean isLabelEnabled = PrefUtils.getBoolean(activity, R.string.key_home_label_visible, R.bool.default_home_label_visible);
        this.isLabelEnabled = isLabelEnabled;
        // テーマに基づいたカラーの指定
        final int textColor = ThemeUtils.getTextColor(activity, helper, R.string.key_parts_type_text, R.string.key_parts_type_text_color, R.string.theme_part_text_color);
        final int backgroundColor = ThemeUtils.getLabelBackgroundColor(activity, helper, R.string.key_parts_type_text, R.string.key_parts_type_text_background, R.string.key_parts_type_text_background_transparency);
        // A pixel size, later applied with COMPLEX_UNIT_PX so that it is not converted again.
        final int labelSize = PrefUtils.getPixelSize(activity, R.string.key_home_label_size, R.dimen.default_home_label_size);
        // A transparent theme background also causes TextStyler to be applied to the label below.
        final boolean backgroundTransparent = (backgroundColor == Color.TRANSPARENT);
        r.getInteger(R.integer.memory_release_widget_integer);




        // テンプレートのinflate
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View layout;
        // setPreview(false) has just run, so the label preference decides which layout is used.
        if (isLabelEnabled && !preview) {
            // ラベルを表示する場合
            layout = inflater.inflate(R.layout.widget_memory_release_label, this, false);
            final String label = getTitle();
            final ScreenTextView labelView = layout.findViewById(R.id.label);
            if (labelView != null) {
                // An empty or null title gets a transparent pill, so no empty background patch is
                // drawn.
                final int backColor = TextUtils.isEmpty(label) ? Color.TRANSPARENT : backgroundColor;
                labelView.setTextColor(textColor);
                labelView.setTextBackgroundColor(backColor);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
                labelView.setText(label);
                if (backgroundTransparent) {
                    TextStyler.getInstance(LayoutInflater.from(activity).getContext()).apply(labelView);
                }
            }
        } else {
            // ラベルを表示しない場合
            layout = inflater.inflate(R.layout.widget_memory_release, this, false);
        }

        // 位置の決定
        if (item != null) {
            // The item's cell position and span, together with its type string, become
            // GridLayoutParams.
            final int column = item.getColIndex();
            final int row = item.getRowIndex();
            final int columnSpan = item.getColSize();
            final int rowSpan = item.getRowSize();
            final String continuum = item.getType();
            layout.setLayoutParams(new GridLayoutParams(continuum, column, row, columnSpan, rowSpan));

            // 1 行の場合は上端に寄せる
            if (isLabelEnabled && !preview && item.getRowSize() == 1) {
                final View releaserView = layout.findViewById(R.id.memory_releaser);
                if (releaserView != null) {
                    // The cast relies on the release button's parent in the label layout being a
                    // RelativeLayout; for one-row items the button is then aligned to the top.
                    final RelativeLayout.LayoutParams releaserLayoutParams = (RelativeLayout.LayoutParams) releaserView.getLayoutParams();
                    releaserLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
            }
        }

        // Viewのレイヤーへの追加
        addView(layout);



        // メモリの表示
        setMemoryUsage(layout);


        // Only the live widget gets the button's click dispatcher and long press; the
        // five-argument constructor removes the click again for previews.
        if (!preview) {
            View v = layout.findViewById(R.id.memory_releaser);
            if (v != null) {
                v.setOnClickListener(new ClickDispatcher2(this, 8));
            }
            setLongClickable(true);
        }


        // 画像の実際のスケーリング処理
        final View releaser = layout.findViewById(R.id.memory_releaser);
        // The button size is the default icon size times the icon-size preference as a percentage,
        // and a value of 0 or less counts as 100%; for example, 96px at 75% gives 72px.
        if(releaser != null){
            final int adIconPixelsId = MemoryViewUtils.iconPixelsId;
            final int widgetSizePixels = activity.getResources().getDimensionPixelSize(R.dimen.default_icon_size);
            final int percentDefault = activity.getResources().getInteger(R.integer.default_icon_size_rate);
            final String percentPrefKey = activity.getString(R.string.key_parts_type_icon_size);

            // 画像スケーリングの比率取得
            final int percent = PreferenceHelper.getPreferences(activity).getInt(percentPrefKey, percentDefault);
            final float scale = percent > 0 ? ((float) percent / 100.0f) : 1.0f;
            final ImageView icon = releaser.findViewById(R.id.memory_release_icon);
            if (icon != null) {
                // アイコンサイズの指定
                final int size = (int) (widgetSizePixels * scale);
                final ViewGroup.LayoutParams params = releaser.getLayoutParams();
                // The size is set on the release button's own layout params, not on the icon's.
                params.width = size;
                params. height = size;
                // プログレスバーのスケーリング
                final View pbView = releaser.findViewById(R.id.memory_release_progress);
                if (pbView != null) {
                    // setScale changes only how the progress bar and the text are drawn, not their
                    // layout size.
                    pbView.setScaleX(scale);
                    pbView.setScaleY(scale);

                    // 文字列の引き伸ばし
                    final View memView = releaser.getRootView().findViewById(R.id.memory_allocated);
                    // The icon size is applied only when both the progress bar and the usage text
                    // were found.
                    if(memView != null) {
                        memView.setScaleX(scale);
                        memView.setScaleY(scale);
                        //サイズ指定
                        MemoryViewUtils.applyIconSize(activity, icon, widgetSizePixels);

                    }
                }


            }
        }
    }

    /**
     * The widget as the release screen (MemoryReleaseAdFragment) shows it while it releases: a
     * preview takes no touches; without long click it offers no widget menu.
     */
    public MemoryReleaseView(final BaseActivity activity, @Nullable final Item contextItem, final String fallbackTitle,
            final boolean preview, final boolean noLongClick) {
        // The base constructor runs first with preview off, so for a preview the button's click is
        // removed again afterwards and the button is made non-clickable.
        this(activity, contextItem, fallbackTitle);
        setPreview(preview);
        if (preview) {
            final View releaserView = findViewById(R.id.memory_releaser);
            if (releaserView != null) {
                releaserView.setOnClickListener(null);
                releaserView.setClickable(false);
            }
        }
        // Long click follows noLongClick for previews and live widgets alike, replacing the base
        // constructor's setting.
        setLongClickable(!noLongClick);
    }

    /**
     * Releases memory: ends the background processes of the running apps, then, after the
     * release's time, measures the free memory again and tells the release screen how many MB
     * came free since the release began (the widget's tap); showResult first shows that screen.
     */
    public final void startRelease(final Context context, final MemoryReleaseView view, final boolean showResult) {
        // Nothing happens, not even the result screen, unless the view is inside a MainActivity.
        final MainActivity activity = getMainActivity();
        if (activity == null) {
            return;
        }
        // The result screen is shown first; the release event reaches it only after the delay
        // below.
        if (showResult) {
            new FragmentProvider() {
                @Override
                public Fragment createFragment() {
                    return new MemoryReleaseAdFragment();
                }
            }.show(activity.getSupportFragmentManager(), R.id.fragment_container, MemoryReleaseAdFragment.CLASS_NAME, -1, -1, -1, -1, MemoryReleaseAdFragment.CLASS_NAME);
        }
        final MemoryInfos infos = MemoryInfos.getInstance(context);
        // A free value of zero or less counts as not yet measured, so it is measured once to give
        // a baseline.
        if (infos.getFreeMemory() <= 0) {
            infos.setFreeMemoryIfNecessary(context, false);
        }
        final long before = infos.getFreeMemory();
        // The in-progress flag stays set until the delayed step clears it.
        infos.setIsMemoryReleaseProgress(true);
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses may return null; nothing is killed then, but the delayed step
        // still runs.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                for (String packageName : process.pkgList) {
                    // This app's own package is skipped, and killBackgroundProcesses needs the
                    // KILL_BACKGROUND_PROCESSES permission.
                    if (!packageName.equals(context.getPackageName())) {
                        manager.killBackgroundProcesses(packageName);
                    }
                }
            }
        }
        // After the duration_long delay, free memory is measured again, the flag is cleared, the
        // widget is refreshed and the gain is posted. Math.max turns a drop into 0: 800 then 950
        // posts 150, while 950 then 900 posts 0.
        view.postDelayed(() -> {
            infos.setFreeMemoryIfNecessary(context, false);
            infos.setIsMemoryReleaseProgress(false);
            view.setMemoryUsage(view);
            final long released = Math.max(0L, infos.getFreeMemory() - before);
            // The long gain is narrowed to int for the event.
            BusProvider.getInstance().post(new MemoryReleaseAdFragment.MemoryReleaseEvent((int) released, true));
        }, context.getResources().getInteger(R.integer.duration_long));
    }

    @Override
    public final void onAttach() {
        // The widget itself is passed as the root, so both the progress bar and the text view
        // are found among its children.
        setMemoryUsage(this);
    }

    @Override
    public final void onDetach() {
        // Outside a MainActivity nothing is done; otherwise the total memory is initialised again,
        // and no receiver or timer is released here.
        final MainActivity activity = getMainActivity();
        if (activity == null) {
            return;
        }
        final Context app = activity.getApplicationContext();
        // The monitor's total is read through the application context (its start-up call).
        MemoryMonitor.initTotalMemory(app);
        activity.getSupportFragmentManager();
    }

    /**
     * メモリ開放画面を開きます。
     */
    public final void openMemoryActivity() {
        final MainActivity activity = getMainActivity();
        // Returns without launching when the activity lacks window focus, for example while a
        // dialog covers it.
        if (activity == null || !activity.hasWindowFocus()) {
            return;
        }
        final Intent intent = new Intent(activity, MemoryReleaseActivity.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
    }

    /**
     * メモリ使用量の表示とプログレスバーを現在の値に更新します。
     * @param rootView 子ビューを持つView
     */
    public void setMemoryUsage(@NonNull final View rootView) {
        // Returns without change outside a MainActivity or when rootView lacks the progress bar or
        // the usage text.
        final MainActivity activity = getMainActivity();
        if (activity == null) {
            return;
        }
        final Context context = activity.getApplicationContext();
        final AppHelper2 appHelper = AppHelper2.getInstance(context);
        final ProgressBar progressBar = rootView.findViewById(R.id.memory_release_progress);
        final TextView memoryAllocated = rootView.findViewById(R.id.memory_allocated);
        if (progressBar == null || memoryAllocated == null || getResources() == null) {
            return;
        }
        // The percentage returned by the progress update is the one the text update shows, so both
        // display the same reading.
        final int percentage = MemoryViewUtils.updateProgress(context, appHelper, progressBar);
        MemoryViewUtils.updateUsageText(context, appHelper, memoryAllocated, percentage);
    }

    /**
     * @return unique title of this widget
     */
    @Nullable
    private String getTitle() {
        // When an item exists its title is used even if it is null or empty; fallbackTitle applies
        // only without an item.
        return item != null ? item.getTitle() : fallbackTitle;
    }
}
