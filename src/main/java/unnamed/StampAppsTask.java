/*
 * Lists the activities that answer a stamp-apps intent, orders them by a saved preference, and
 * builds a row of icons in the fragment's stamps container. doInBackground waits 500 ms, then
 * queries and reorders the list. onPostExecute takes that list and fills the container with a
 * header icon, one icon per app and a trailing default icon. It then selects the view after the
 * header and loads its stamps. Each app icon is tagged with its package name and the trailing icon
 * with "default", and the selected tag is what loadStamps receives.
 */
package unnamed;

import jp.co.evbelio.android.launcher.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.co.evbelio.android.launcher.old.home.deco.StampsFragment;

public final class StampAppsTask extends BackgroundTask {
    public final StampsFragment fragment;
    public final Context context;
    /**
     * One LayoutParams object shared by the header, app and default icon views.
     */
    public final LinearLayout.LayoutParams iconParams;
    /**
     * Pixel size used to bound the app and default drawables.
     */
    public final int iconSize;

    /**
     * The first context goes to the superclass; cxt is the one this task uses for resources,
     * package lookups and preferences.
     */
    public StampAppsTask(StampsFragment fragment, Context context, Context cxt, LinearLayout.LayoutParams iconParams, int iconSize) {
        super(context);
        this.fragment = fragment;
        this.context = cxt;
        this.iconParams = iconParams;
        this.iconSize = iconSize;
    }

    @Override
    public final void onPostExecute(Object object) {
        List<ResolveInfo> list = (List<ResolveInfo>) object;

        // A null list, a fragment with no view, or a missing container leaves the row untouched.
        if (list == null) {
            return;
        }

        StampsFragment fragment = this.fragment;
        View view = fragment.getView();
        if (view == null) {
            return;
        }

        ViewGroup stampsContainer = (ViewGroup) view.findViewById(R.id.stamps_container);
        if (stampsContainer == null) {
            return;
        }

        // Old icons are removed so that each run rebuilds the row instead of appending to it.
        stampsContainer.removeAllViews();

        final Context context = this.context;

        ImageView headerView = new ImageView(context);
        Resources resources = context.getResources();
        ThreadLocal threadLocal = ColorHolder.tempValue;
        Drawable headerDrawable = resources.getDrawable(R.drawable.stamp_apps_header, null);
        if (headerDrawable != null) {
            // The header is bounded by the tutorial_icon_size dimension, not by iconSize.
            int headerDrawableSize = context.getResources().getDimensionPixelSize(R.dimen.tutorial_icon_size);
            headerDrawable.setBounds(0, 0, headerDrawableSize, headerDrawableSize);
        }
        headerView.setImageDrawable(headerDrawable);
        headerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams iconParams = this.iconParams;
        headerView.setLayoutParams(iconParams);
        headerView.setOnClickListener(new ClickDispatcher2(this, 15));
        stampsContainer.addView(headerView);
        // Reversed in place, so apps moved to the front in doInBackground end up last among the
        // app icons; e.g. a result of [A,B,C] is shown as C, B, A.
        Collections.reverse(list);

        int count = list.size();
        for (int i = 0; i < count; i++) {
            ResolveInfo app = list.get(i);
            ActivityInfo activityInfo = app.activityInfo;
            // Entries with no activityInfo, or with no icon that can be loaded, are skipped, so
            // there can be fewer icons than list entries.
            if (activityInfo == null) {
                continue;
            }
            PackageManager pm = context.getPackageManager();
            int flags = AppHelper.NONE;
            Drawable icon = null;
            if (activityInfo != null) {
                // Falls back to the application icon when the activity icon is null; a package
                // that cannot be found gives no icon.
                icon = activityInfo.loadIcon(pm);
                if (icon == null) {
                    try {
                        icon = pm.getApplicationIcon(activityInfo.packageName);
                    } catch (PackageManager.NameNotFoundException e) {
                        icon = null;
                    }
                }
            }
            if (icon == null) {
                continue;
            }
            String packageName = app.activityInfo.packageName;
            ImageView stampView = new ImageView(context);
            int iconSize = this.iconSize;
            icon.setBounds(0, 0, iconSize, iconSize);
            stampView.setImageDrawable(icon);
            stampView.setLayoutParams(iconParams);
            stampView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The tag carries the package name that later selection and loading rely on.
            stampView.setTag(packageName);
            StateListDrawable selectorDrawable = StampsFragment.createSelectorDrawable(context);
            int version = ActivityViewUtils.sdkVersion;
            stampView.setBackground(selectorDrawable);
            stampView.setOnClickListener(new StampClickListener(fragment, 1));
            stampView.setLongClickable(true);
            // The long-click handler receives the package name directly.
            stampView.setOnLongClickListener(new ViewLongClickListener(2, this, packageName));
            stampsContainer.addView(stampView);
        }

        // The default icon is always appended; if its drawable is missing, the view has no image.
        ImageView defaultStampView = new ImageView(context);
        Resources resources2 = context.getResources();
        ThreadLocal threadLocal2 = ColorHolder.tempValue;
        Drawable defaultDrawable = resources2.getDrawable(R.drawable.stamp_apps_default_icon, null);
        if (defaultDrawable != null) {
            int defaultDrawableSize = this.iconSize;
            defaultDrawable.setBounds(0, 0, defaultDrawableSize, defaultDrawableSize);
            defaultStampView.setImageDrawable(defaultDrawable);
        }
        defaultStampView.setLayoutParams(iconParams);
        defaultStampView.setTag("default");
        defaultStampView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        StateListDrawable defaultSelector = StampsFragment.createSelectorDrawable(context);
        int version2 = ActivityViewUtils.sdkVersion;
        defaultStampView.setBackground(defaultSelector);
        defaultStampView.setOnClickListener(new StampClickListener(fragment, 0));
        defaultStampView.setLongClickable(true);
        defaultStampView.setOnLongClickListener(new LongClickHandler(this));
        stampsContainer.addView(defaultStampView);

        // Child 0 is the header, so child 1 is the first app icon, or the default icon when no app
        // produced one; it is selected exclusively and its tag is passed to loadStamps.
        if (stampsContainer.getChildCount() > 1) {
            View selectedView = stampsContainer.getChildAt(1);
            fragment.selectExclusive(selectedView);
            String tag = (String) selectedView.getTag();
            fragment.loadStamps(tag);
        }
    }

    /**
     * Sleeps 500 ms first; an interrupt only ends the wait early.
     */
    @Override
    public final Object doInBackground() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        int flags = AppHelper.NONE;
        Context context = this.context;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(context.getString(R.string.action_stamp_apps));
        List<ResolveInfo> apps = AppHelper.queryActivitiesSorted(pm, intent);
        Collections.reverse(apps);
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        String key = context.getString(R.string.key_stamp_apps);
        String orderString = prefs.getString(key, null);
        // The saved order is comma-separated; a missing or empty value gives no entries.
        String[] order = TextUtils.isEmpty(orderString) ? null : orderString.split(",");
        if (order == null) {
            order = new String[0];
        }
        List<String> orderList = new ArrayList<>();
        for (String s : order) {
            orderList.add(s);
        }
        // Each saved "package:value" entry moves the matching app to the front of the list.
        Iterator<String> iterator = orderList.iterator();
        while (iterator.hasNext()) {
            String entry = iterator.next();
            // Entries that do not split into exactly two parts are ignored, and only the text
            // before the colon is compared. Each match moves to index 0, so the last saved entry
            // ends up first: "a:1,b:2" gives b, a, then the rest.
            String[] parts = entry.split(":");
            if (parts.length != 2) {
                continue;
            }
            Iterator<ResolveInfo> appIter = apps.iterator();
            ResolveInfo target = null;
            while (appIter.hasNext()) {
                ResolveInfo app = appIter.next();
                ActivityInfo ai = app.activityInfo;
                if (ai == null) {
                    continue;
                }
                String pkg = ai.packageName;
                if (pkg == null) {
                    continue;
                }
                if (pkg.equals(parts[0])) {
                    target = app;
                    break;
                }
            }
            if (target != null) {
                // Remove then insert at 0; a package named by several entries is simply moved
                // again.
                apps.remove(target);
                apps.add(0, target);
            }
        }
        return apps;
    }
}
