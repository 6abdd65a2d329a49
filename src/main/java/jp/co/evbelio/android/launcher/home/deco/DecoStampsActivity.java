/*
 * Builds a stamp picker: a row of pack thumbnails (history, theme stamps and the default pack)
 * above a grid of stamps that StampPackLoader fills for the selected pack. onStart rebuilds the
 * row each time, selects history if a saved history string exists and themes if not, and starts
 * the loader for that pack before starting StampListLoader. A stamp is identified by a (package
 * name, drawable name) pair, found by probing numbered drawable names in a theme's or pack's
 * resources. addHistory keeps a comma-separated list of at most 25 "package:name" entries under
 * "stamps_history", which readHistory, getHistory and getHistoryStamps read back.
 */
package jp.co.evbelio.android.launcher.home.deco;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.SettingStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.dressup.ThemeInfo;
import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.util.BitmapCache;
import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;

public class DecoStampsActivity extends android.support.v4.app.h {

    /**
     * The pattern is filled with index + 1, so index 0 with "common_obj_%02d" looks up
     * "common_obj_01". getIdentifier returns 0 when no such drawable exists, and that becomes
     * null, which stops the caller's scan.
     */
    private static Pair<String, String> findStampResource(
            Resources resources, String packageName, String pattern, int index) {
        final String stampResourceName = String.format(pattern, index + 1);
        final int resId = resources.getIdentifier(stampResourceName, "drawable", packageName);
        return (resId != 0) ? new Pair<String, String>(packageName, stampResourceName) : null;
    }

    /**
     * The tag holds the pack name ("themes", "history" or "default"), and every view gets its own
     * StampClickListener on this activity.
     */
    private View createStampView(Context context, int resourceId, ViewGroup.LayoutParams layoutParams, String tag) {
        ImageView v = new ImageView(context);
        v.setImageResource(resourceId);
        v.setLayoutParams(layoutParams);
        v.setTag(tag);
        v.setOnClickListener(new StampClickListener(this));
        return v;
    }

    /**
     * 他パッケージのリソースからスタンプパックの表示を作成する.
     */
    static View createPackStampView(DecoStampsActivity activity, Context context, Resources resources,
            int resourceId, ViewGroup.LayoutParams layoutParams, int textSize, String tag) {
        // Unlike createStampView, the drawable is resolved through another package's Resources, so
        // resourceId is only valid for that Resources object and not for the activity's own.
        ImageView v = new ImageView(context);
        v.setImageDrawable(android.support.v4.app.OldHelpers.getDrawable(resources, resourceId));
        v.setLayoutParams(layoutParams);
        v.setTag(tag);
        v.setOnClickListener(new ThemePackClickListener(activity));
        return v;
    }

    /**
     * 各テーマに含まれるスタンプを取得する.
     */
    static List<Pair<String, String>> loadThemeStamps(DecoStampsActivity activity, Context context) {
        // The app's own package is added as one more theme so its stamps are scanned too. Packages
        // listed in ads_license_exclusion_themes are skipped completely, including the app's own
        // package if it is listed.
        final List<ThemeInfo> themes = android.support.v4.app.OldHelpers.getInstalledThemes(context);
        final ThemeInfo self = new ThemeInfo();
        final String[] excluded = context.getResources().getStringArray(R.array.ads_license_exclusion_themes);
        final HashSet<String> excludedSet = new HashSet<String>();
        for (final String name : excluded) {
            excludedSet.add(name);
        }
        self.packageName = context.getPackageName();
        themes.add(self);

        final List<Pair<String, String>> result = new ArrayList<Pair<String, String>>();
        for (final ThemeInfo theme : themes) {
            if (excludedSet.contains(theme.packageName)) {
                continue;
            }
            // ads_not_append is read from each theme's own resources; resId 0 means the theme does
            // not define the flag, and that counts as allowing its stamps.
            final Resources resources = android.support.v4.app.OldHelpers.getPackageResources(context, theme.packageName);
            final int resId = resources.getIdentifier("ads_not_append", "bool", theme.packageName);
            // ads_not_append が未定義または false のテーマのみ対象
            if (resId == 0 || !resources.getBoolean(resId)) {
                // Numbers are probed in order from 01 up to 100, and the scan stops at the first
                // gap, so a theme with 01, 02 and 04 gives only 01 and 02.
                for (int i = 0; i < 100; i++) {
                    final Pair<String, String> pair = findStampResource(resources, theme.packageName, "common_obj_%02d", i);
                    if (pair == null) {
                        break;
                    }
                    result.add(pair);
                }
                // ab_empty, if the theme has it, is added after that theme's numbered stamps.
                if (resources.getIdentifier("ab_empty", "drawable", theme.packageName) != 0) {
                    result.add(new Pair<String, String>(theme.packageName, "ab_empty"));
                }
            }
        }
        return result;
    }

    /**
     * スタンプパックに含まれるスタンプを取得する.
     */
    static List<Pair<String, String>> loadPackStamps(DecoStampsActivity activity, Resources resources, String packageName) {
        final List<Pair<String, String>> result = new ArrayList<Pair<String, String>>();
        // The same probing in order runs over stamp_01 up to stamp_100, ending at the first
        // missing number.
        for (int i = 0; i < 100; i++) {
            final Pair<String, String> pair = findStampResource(resources, packageName, "stamp_%02d", i);
            if (pair == null) {
                break;
            }
            result.add(pair);
        }
        return result;
    }

    /**
     * 同じ親の中で、指定したビューだけを選択状態にする.
     */
    static void selectOnly(View view) {
        // A view without a ViewGroup parent is left as it is. View equality is identity, so only
        // this child is selected and all its siblings are cleared.
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                final View child = group.getChildAt(i);
                if (child != null) {
                    if (child.equals(view)) {
                        child.setSelected(true);
                    } else {
                        child.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * 履歴へ追加（最大25件）
     */
    static void addHistory(DecoStampsActivity activity, Context context, Pair<String, String> pair) {
        // An entry that is already present is removed first, so adding it again moves it to the
        // end instead of duplicating it. The list stays ordered oldest to newest, and when it
        // reaches 26 entries the oldest one at index 0 is dropped.
        final ArrayList<String> history = activity.getHistory(context);
        final String entry = pair.first + ":" + pair.second;
        if (history.contains(entry)) {
            history.remove(entry);
        }
        history.add(entry);
        if (history.size() > 25) {
            history.remove(0);
        }
        // Each entry is followed by a comma, including the last one; split(",") in readHistory
        // drops the trailing empty piece that this leaves.
        final StringBuilder builder = new StringBuilder();
        for (final String name : history) {
            builder.append(name).append(",");
        }
        SettingStore.putString(context, "stamps_history", builder.toString());
    }

    /**
     * 履歴のスタンプを取得
     * @return スタンプ履歴(最新 - 最古)
     */
    static List<Pair<String, String>> getHistoryStamps(DecoStampsActivity activity, Context context) {
        // Each "package:name" entry is split at colons; entries with fewer than two parts are
        // skipped and any parts after the second are ignored. Reversing turns the stored
        // oldest-first order into newest-first.
        final List<Pair<String, String>> result = new ArrayList<Pair<String, String>>();
        final String[] history = readHistory(context);
        if (history != null && history.length != 0) {
            for (final String entry : history) {
                final String[] parts = entry.split(":");
                if (parts != null && parts.length >= 2) {
                    result.add(new Pair<String, String>(parts[0], parts[1]));
                }
            }
            Collections.reverse(result);
            return result;
        }
        return result;
    }

    /**
     * 履歴の取得
     * @param context コンテキスト
     * @return スタンプ履歴
     */
    public final ArrayList<String> getHistory(Context context) {
        // A null from readHistory (no stored string, or an empty one) becomes an empty list, so
        // addHistory always has a list to change.
        String[] history = readHistory(context);
        if (history == null) {
            history = new String[0];
        }
        final ArrayList<String> result = new ArrayList<String>();
        for (final String name : history) {
            result.add(name);
        }
        return result;
    }

    private void loadStampPack(String stampPackPath) {
        final Context context = getApplicationContext();
        // forceLoad starts loading at once; the path is a pack tag such as "history" or "themes".
        new StampPackLoader(this, context, stampPackPath, context).forceLoad();
    }

    static String[] readHistory(Context context) {
        final String historyStr = SettingStore.getString(context, "stamps_history", null);
        // A missing key and an empty string both give null, not an empty array.
        return !TextUtils.isEmpty(historyStr) ? historyStr.split(",") : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deco_stamps);
        AnalyticsTracker.getInstance(getApplicationContext()).trackPageView("/decoStampList");
    }

    @Override
    public void onLowMemory() {
        final Context context = getApplicationContext();
        // The shared bitmap cache is cleared before the framework callback runs.
        BitmapCache.getInstance(context).clear(context);
        super.onLowMemory();
    }

    @Override
    protected void onStart() {
        super.onStart();
        final ViewGroup packs = (ViewGroup)findViewById(R.id.stamp_packs);
        // The pack row is emptied first because onStart runs on every return to the activity and
        // would otherwise add the same thumbnails again.
        HomeController.clearViews(packs);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = getResources()
                .getDimensionPixelSize(R.dimen.stamp_thumbnail_margin);
        final int labelTextSize = getResources()
                .getDimensionPixelSize(R.dimen.stamp_thumbnail_title_text_size);

        // This is the same test as readHistory returning non-null: history exists only when the
        // stored string is not empty.
        final boolean historyExist = !TextUtils.isEmpty(
                SettingStore.getString(
                        getApplicationContext(),
                        "stamps_history",
                        null));

        final Context context = getApplicationContext();
        final View allStamps = createStampView(context,
                R.drawable.stamp_thumbnail_themes,
                params,
                "themes");

        allStamps.setLongClickable(true);
        allStamps.setOnLongClickListener(new ThemesLongClickListener(this, context));
        // If there is history, its thumbnail is added before themes and default and is the first
        // selection; if not, themes is selected. Only the selected pack is loaded here.
        if (historyExist) {
            final View history = createStampView(context,
                    R.drawable.ic_stamp_history,
                    params,
                    "history");
            packs.addView(history);
            history.setSelected(true);
            loadStampPack("history");
        } else {
            allStamps.setSelected(true);
            loadStampPack("themes");
        }
        packs.addView(allStamps);

        final View system = createStampView(context,
                R.drawable.stamp_thumbnail_startpack,
                params,
                "default");
        system.setLongClickable(true);
        system.setOnLongClickListener(new DefaultPackLongClickListener(this, context));
        packs.addView(system);

        final Context thumbContext = getApplicationContext();
        new StampListLoader(this, getApplicationContext(), thumbContext, params, labelTextSize, historyExist).forceLoad();

        final GridView grid = (GridView)findViewById(R.id.stamps);
        // AUTO_FIT with a fixed column width lets the number of columns follow the screen width,
        // and uniform spacing spreads the leftover space between columns. Rows are spaced by a
        // third of the item size, so 90 px items get 30 px gaps.
        grid.setNumColumns(GridView.AUTO_FIT);
        final int itemSize = getResources().getDimensionPixelSize(R.dimen.stamp_select_item_size);
        grid.setColumnWidth(itemSize);
        grid.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        grid.setVerticalSpacing(itemSize / 3);
        grid.setOnItemClickListener(new StampItemClickListener(this));
    }

}
