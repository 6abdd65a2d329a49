/*
 * Edit menu adapter for plus tools, where each row is a pair of an optional title string resource
 * id and an optional theme icon key. Icons are built from IconLoader URIs and loaded through
 * Picasso into a TextViewTarget at the small icon size, with the memory-release key handled on its
 * own path. A tap on a row that has a key logs it and posts a PlusToolEvent on the shared bus.
 */
package jp.co.evbelio.android.launcher.home.edit.list;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.edit.EditMenuAdapter;
import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseViewFactory;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.PlusWidgetMergeToIconTransformation;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.theme.IconLoader;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Menu Adapter.
 */
public class ThemeIconsAdapter extends EditMenuAdapter<Pair<Integer, String>> {
    public static final String TAG = ThemeIconsAdapter.class.getName();

    /**
     * コンストラクト.
     *
     * @param context         コンテキスト
     * @param fragmentManager FragmentManager
     * @param items           アイテムリスト
     */
    ThemeIconsAdapter(final Context context, final FragmentManager fragmentManager,
                      final List<Pair<Integer, String>> items) {
        super(context, fragmentManager, items);
        Log.d(TAG);
    }

    @Override
    protected void setTitle(final Context context, final TextView titleView, final Pair<Integer, String> item) {
        // A null title id skips setText entirely.
        if (item.first == null) {
            return;
        }
        titleView.setText(item.first);
    }

    @Override
    protected void setIcon(final Context context, final TextView view, final Pair<Integer, String> item) {
        int iconSize = getIconSize();
        TextViewTarget target = new TextViewTarget(view, Gravity.START, iconSize, iconSize, 0);

        boolean useThemeFrame = useThemeFrame(context, item);

        // Rows without an icon key get no icon, and the target built above goes unused.
        if (item.second == null) {
            return;
        }

        // The memory-release key uses the homeMemoryRelease URI type. If the theme can load a
        // frame bitmap for the key, it goes through PlusWidgetMergeToIconTransformation; otherwise
        // a bitmap from MemoryReleaseViewFactory is set directly. useThemeFrame is always false on
        // this path, because isPlusWidgetToTool matches this same key.
        if (TextUtils.equals(item.second, context.getString(R.string.key_theme_ic_memory_release_background))) {
            Uri uri = IconLoader.getInstance(context)
                                .createUri(context.getPackageName(), item.second, item.second, "", "homeMemoryRelease",
                                           true, useThemeFrame);

            if (ThemeLoader.getInstance(context)
                           .canLoadBitmap(R.string.key_parts_type_frame, item.second)) {
                PicassoManager.getInstance()
                              .loadIcon(context, uri, ListFragment.TAG)
                              .resize(iconSize, iconSize)
                              .transform(new PlusWidgetMergeToIconTransformation(context, 0))
                              .into(target);
            } else {
                target.setBitmap(MemoryReleaseViewFactory.getMemoryReleaseBitmap(context, true, false));
            }
        } else {
            // Other keys use the home URI type and are only resized, with no transformation.
            Uri uri = IconLoader.getInstance(context)
                                .createUri(context.getPackageName(), item.second, item.second, "", "home", true,
                                           useThemeFrame);

            PicassoManager.getInstance()
                          .loadIcon(context, uri, ListFragment.TAG)
                          .resize(iconSize, iconSize)
                          .into(target);
        }
    }

    /**
     * ListItemがクリックされたときの振る舞いを設定する.
     *
     * @param item このビューに対応するデータ
     */
    @Override
    protected void onClick(final Pair<Integer, String> item) {
        Log.d(TAG);

        Context applicationContext = ContextGetter.get(getContext());
        // Does nothing when ContextGetter yields no context, and rows without a key log and post
        // nothing.
        if (applicationContext == null) {
            return;
        }

        if (item.second != null) {
            Analyzer.logWithParams(applicationContext, R.string.analytics_event_home_edit_plus_tools_select,
                                   R.string.analytics_key_name, item.second);

            BusProvider.getInstance()
                       .post(new PlusToolEvent(R.string.plus_tool, item));
        }
    }

    /**
     * False for a missing title id, the all_apps title or the memory-release key; e.g. a pair of
     * R.string.all_apps and any key gets no theme frame.
     */
    private boolean useThemeFrame(final Context context, final Pair<Integer, String> item) {
        return item.first != null && item.first != R.string.all_apps && !isPlusWidgetToTool(context, item);
    }

    private boolean isPlusWidgetToTool(final Context context, final Pair<Integer, String> item) {
        return TextUtils.equals(item.second, context.getString(R.string.key_theme_ic_memory_release_background));
    }
}
