/*
 * A list screen whose rows depend on its title string id. setupContent picks the adapter: fixed
 * action menus for the add, decoration and dock-bar titles, the installed apps that can create
 * shortcuts, or a fixed set of tool icons. While the fragment is started it listens on the event
 * bus. It refreshes its adapter once whenever a per-title key is found listed by LauncherHelper,
 * at start and on each bus event. Picasso requests tagged with the class name are paused, resumed
 * and cancelled with the lifecycle.
 */
package jp.co.evbelio.android.launcher.home.edit.list;

import android.content.Context;
import androidx.core.util.Pair;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.AbstractSelectFragment;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.ContextUtils;
import unnamed.AdPresenter;
import unnamed.AnimUtils;
import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.BundleUtils;
import unnamed.EditActionAdapter;
import unnamed.Event;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.FipsMode;
import unnamed.HomeDialog;
import unnamed.IconResolver;
import unnamed.LauncherHelper;
import unnamed.LayoutListener;
import unnamed.NetworkUtils;
import unnamed.PresetAdapter;
import unnamed.TouchHelper;
import com.squareup.otto.Subscribe;

public class ListFragment extends AbstractSelectFragment {
    public static final String TAG = ListFragment.class.getName();
    public static final String ADD_KEY;
    public static final String DOCK_BAR_KEY;
    public static final String CUSTOMIZE_KEY;
    public static final String SHORTCUT_KEY;
    public static final String PLUS_SHORTCUT_KEY;

    static {
        // Each key is built by FipsMode.concat from the fully qualified class name and its own
        // suffix, such as ".Add".
        final String name = ListFragment.class.getName();

        ADD_KEY = FipsMode.concat(name, ".Add");
        SHORTCUT_KEY = FipsMode.concat(name, ".Shortcut");
        PLUS_SHORTCUT_KEY = FipsMode.concat(name, ".Plus.Shortcut");
        DOCK_BAR_KEY = FipsMode.concat(name, ".DockBar");
        CUSTOMIZE_KEY = FipsMode.concat(name, ".Customize");
    }

    public static void showHomeDialog(final FragmentManager fm, final String title, final int action, final boolean th) {
        // The dialog is shown in fragment_container with the list enter, exit and pop animations,
        // along with the home fragment's class name as a string.
        final HomeDialog dialog = new HomeDialog(action, th);
        dialog.show(fm, R.id.fragment_container, title, R.anim.list_enter, R.anim.list_exit, R.anim.list_pop_enter, R.anim.list_pop_exit, "jp.co.evbelio.android.launcher.home.HomeFragment");
    }

    /**
     * Public so other code can attach a presenter; onDestroy calls destroyAll on it and clears it.
     */
    public AdPresenter activeTask;
    /**
     * True only between a successful register in onStart and the next onStop, so unregister is
     * never called without a matching register. onStart returns before setting it when detached.
     */
    private boolean busRegistered;

    @LayoutRes
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public final void setupContent(@NonNull final Context context, @NonNull final BaseActivity activity, @NonNull final View v, @Nullable final Bundle bundle) {
        final RecyclerView l = v.findViewById(R.id.list);

        l.setLayoutManager(new LinearLayoutManager(context));

        final int titleId = getTitleId();

        // Branches compare getTitleId() with string resource ids. A title matching none leaves the
        // list without an adapter, and refreshIfChanged then always returns early. In the int[]
        // rows, element 0 is the label string id and element 1 is the icon drawable id.
        if (titleId == R.string.add) {
            final List<int[]> im = new ArrayList<>();

            im.add(new int[]{R.string.app, R.drawable.ic_edit_list_019d});
            im.add(new int[]{R.string.shortcut, R.drawable.ic_edit_list_01b4});
            im.add(new int[]{R.string.backup_and_recovery, R.drawable.ic_edit_list_01b7});
            im.add(new int[]{R.string.folder, R.drawable.ic_edit_list_01a6});
            im.add(new int[]{R.string.plus_tool, R.drawable.ic_edit_list_01aa});
            im.add(new int[]{R.string.plus_widget, R.drawable.ic_edit_list_01ac});

            // Only the Add list gets a TouchHelper, bound to the touch view and attached before
            // the adapter receives it.
            final TouchHelper touchHelper = new TouchHelper(context, v.findViewById(R.id.touch));

            touchHelper.attach(activity, this, v, l);

            l.setAdapter(new EditActionAdapter(activity, im, touchHelper));
        } else if (titleId == R.string.edit_list_title_019c) {
            final List<int[]> im = new ArrayList<>();

            im.add(new int[]{R.string.parts_change_diy, R.drawable.ic_edit_list_01b6});
            im.add(new int[]{R.string.stamp_and_decoration, R.drawable.ic_edit_list_01b5});

            l.setAdapter(new EditActionAdapter(activity, im));
        } else if (titleId == R.string.shortcut) {
            final int flags = AppHelper.NONE;
            final Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
            final List<ShortcutIconsAdapter.Info> shortcuts = new ArrayList<>();
            final PackageManager packageManager = context.getPackageManager();

            // Every activity handling ACTION_CREATE_SHORTCUT under MATCH_ALL becomes one row with
            // its package, activity class, label and icon. No matches gives an empty list.
            for (final ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL)) {
                shortcuts.add(new ShortcutIconsAdapter.Info(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name, resolveInfo.loadLabel(packageManager).toString(), resolveInfo.loadIcon(packageManager)));
            }

            l.setAdapter(new ShortcutIconsAdapter(activity.getApplicationContext(), activity.getSupportFragmentManager(), shortcuts));
        } else if (titleId == R.string.plus_tool) {
            // Each pair is a label string id and an icon name string. The memo row uses the theme
            // label, and the search row uses the browser action passed through Item.convertAction.
            final String themeLabel = IconResolver.getThemeLabel(context);
            final List<Pair<Integer, String>> shortcuts = new ArrayList<>();

            shortcuts.add(new Pair(R.string.all_apps, context.getString(R.string.icon_file_0411)));
            shortcuts.add(new Pair(R.string.menu, context.getString(R.string.icon_file_043c)));
            shortcuts.add(new Pair(R.string.select_home, context.getString(R.string.icon_file_0441)));
            shortcuts.add(new Pair(R.string.search_theme, context.getString(R.string.icon_file_0443)));
            shortcuts.add(new Pair(R.string.my_themes, context.getString(R.string.icon_file_0420)));
            shortcuts.add(new Pair(R.string.home_setting, context.getString(R.string.icon_file_0427)));
            shortcuts.add(new Pair(R.string.weather, context.getString(R.string.icon_file_weather)));
            shortcuts.add(new Pair(R.string.memo, themeLabel));
            shortcuts.add(new Pair(R.string.search, Item.convertAction(context.getString(R.string.action_browser))));
            shortcuts.add(new Pair(R.string.app_search, context.getString(R.string.icon_file_0412)));
            shortcuts.add(new Pair(R.string.diy_card_plus_recommend, context.getString(R.string.icon_file_recommend)));
            shortcuts.add(new Pair(R.string.guide, context.getString(R.string.icon_file_0425)));
            shortcuts.add(new Pair(R.string.restart, context.getString(R.string.icon_file_043f)));

            // The boost row is appended last, and only when the fragment arguments carry this flag
            // as true; the read defaults to false.
            final boolean showPart = BundleUtils.getBoolean("showPartOfPlusWidgetToTool", false, getArguments());

            if (showPart) {
                shortcuts.add(new Pair(R.string.boost, context.getString(R.string.icon_file_boost)));
            }

            l.setAdapter(new ThemeIconsAdapter(context, activity.getSupportFragmentManager(), shortcuts));
        } else if (titleId == R.string.dock_bar) {
            final List<int[]> im = new ArrayList<>();

            im.add(new int[]{R.string.app, R.drawable.ic_edit_list_019d});
            im.add(new int[]{R.string.shortcut, R.drawable.ic_edit_list_01b4});
            im.add(new int[]{R.string.folder, R.drawable.ic_edit_list_01a6});
            im.add(new int[]{R.string.plus_tool, R.drawable.ic_edit_list_01aa});

            // Same rows as the Add list without backup and widget, and PresetAdapter also receives
            // this fragment.
            l.setAdapter(new PresetAdapter(this, activity, im));
        }

        // The layout listener is added only when NetworkUtils.isEnabled reports true for this
        // context.
        if (!NetworkUtils.isEnabled(context)) {
            return;
        }

        l.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, l, context));
    }

    /**
     * Redraws the list at most once per mark. It returns without effect if the fragment is
     * detached, has no view, has no adapter, or the per-title key is not listed. Otherwise it
     * calls notifyDataSetChanged and then removes the key. The key combines the class name with
     * the decimal title id, so each list variant is marked separately.
     */
    public final void refreshIfChanged() {
        final Context context = ContextUtils.getAttachedContext(this);

        if (context == null) {
            return;
        }

        final View v = getView();

        if (v == null) {
            return;
        }

        final RecyclerView l = v.findViewById(R.id.list);
        final RecyclerView.Adapter<?> adapter = l.getAdapter();

        if (adapter == null) {
            return;
        }

        final Context ac = context.getApplicationContext();
        final int titleId = getTitleId();
        final String key = AnimUtils.buildKey(ListFragment.class.getName(), Integer.toString(titleId));

        if (!LauncherHelper.isResourceListed(ac, key)) {
            return;
        }

        adapter.notifyDataSetChanged();

        // Removing the key after the notify consumes the mark, so later calls do nothing until the
        // key is listed again.
        LauncherHelper.removeListItem(ac, key);
    }

    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflates with attachToRoot false. The root then gets layout params only when a container
        // is given; with a null container the params are null and the view is returned unchanged.
        final View v = inflater.inflate(R.layout.fragment_list, container, false);

        if (v == null) {
            return null;
        }

        final ViewGroup.LayoutParams p = v.getLayoutParams();

        if (!(p instanceof ViewGroup.MarginLayoutParams)) {
            return v;
        }

        final ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) p;

        // Forces the root's top margin to 0 whatever the layout file sets.
        mp.topMargin = 0;

        v.setLayoutParams(mp);

        return v;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (activeTask != null) {
            activeTask.destroyAll();
            activeTask = null;
        }

        // Cancels image requests tagged with the class name, the same tag that onPause and
        // onResume use.
        PicassoManager.getInstance().cancelTag(ListFragment.class.getName());
    }

    @Override
    public final void onPause() {
        super.onPause();

        try {
            // Any IllegalStateException from Picasso is ignored, so pausing image loads cannot
            // fail the lifecycle callback.
            Picasso.get().pauseTag(ListFragment.class.getName());
        } catch (final IllegalStateException ignored) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // Mirror of onPause; a failure to resume the tag is likewise ignored.
            Picasso.get().resumeTag(ListFragment.class.getName());
        } catch (final IllegalStateException ignored) {
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        final Context context = ContextUtils.getAttachedContext(this);

        if (context == null) {
            return;
        }

        final Context activity = context.getApplicationContext();
        final String key = AnimUtils.buildKey(ListFragment.class.getName(), Integer.toString(getTitleId()));

        // Checks for a pending mark before registering on the bus. refreshIfChanged repeats this
        // key check itself.
        if (LauncherHelper.isResourceListed(activity, key)) {
            refreshIfChanged();
        }

        // The flag is set just before register, so onStop unregisters only when this point was
        // reached.
        busRegistered = true;
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();

        if (!busRegistered) {
            return;
        }
        busRegistered = false;
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void subscribe(@NonNull final Event event) {
        final Context context = ContextUtils.getAttachedContext(this);

        if (context == null) {
            return;
        }

        final Context activity = context.getApplicationContext();
        final String key = AnimUtils.buildKey(ListFragment.class.getName(), Integer.toString(getTitleId()));

        if (LauncherHelper.isResourceListed(activity, key)) {
            refreshIfChanged();
        }
    }

    /**
     * A shortcut picked in the list (posted on the bus): the kind's title string id, and the
     * package, activity, application name and icon of the app whose shortcut it is.
     */
    public static final class ShortcutEvent {
        public final int titleResId;
        public final String packageName;
        public final String activityName;
        public final String applicationName;
        public final android.graphics.drawable.Drawable icon;

        public ShortcutEvent(int titleResId, String packageName, String activityName, String applicationName,
                             android.graphics.drawable.Drawable icon) {
            this.titleResId = titleResId;
            this.packageName = packageName;
            this.activityName = activityName;
            this.applicationName = applicationName;
            this.icon = icon;
        }
    }
}
