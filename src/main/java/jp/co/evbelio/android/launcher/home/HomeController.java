package jp.co.evbelio.android.launcher.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.graphics.Bitmap;
import android.support.v4.app.SettingStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.LauncherMain;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.drawer.DrawerEditor;
import jp.co.evbelio.android.launcher.home.widget.WidgetEditor;
import jp.co.evbelio.android.launcher.api.ParamUtil;
import jp.co.evbelio.android.launcher.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.dressup.ShortcutIconStyle;
import jp.co.evbelio.android.launcher.home.drag.ShortcutLongClickListener;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;
import jp.co.evbelio.android.launcher.home.screen.ScreenPage;
import jp.co.evbelio.android.launcher.home.shortcut.ShortcutClickListener;
import jp.co.evbelio.android.launcher.home.shortcut.ShortcutItemBinder;
import jp.co.evbelio.android.launcher.home.screen.ScreenController;
import jp.co.evbelio.android.launcher.home.screen.ScreenItemIndexes;
import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * The old home's controller. Its static part frees views that a screen throws away (their
 * images, backgrounds and children) and builds the query every API request of the old home sends.
 * An instance belongs to the old home (LauncherMain): the pages, and the screens it shows over
 * them in its fragment area (the drawer, tag "drawer"), each on the back stack.
 */
public class HomeController {

    /** True when the item's cells on its screen hold none of the items already there. */
    public static boolean isSpaceAvailable(ScreenItemIndexes indexes, HomeItem item, int margin) {
        for (HomeItem other : indexes.items) {
            if (other.screen.equals(item.screen)
                    && other.col < item.col + item.colSize && item.col < other.col + other.colSize
                    && other.row < item.row + item.rowSize && item.row < other.row + other.rowSize) {
                return false;
            }
        }
        return true;
    }

    /** Takes the views of the items (deleted from the store) off the old home's pages and dock bar. */
    public static void removeItems(Activity activity, List<HomeItem> items) {
        removeItemViews(activity.findViewById(android.R.id.content), items);
    }

    private static void removeItemViews(View view, List<HomeItem> items) {
        if (view.getTag() instanceof HomeItem) {
            Integer id = ((HomeItem) view.getTag()).getId();
            for (HomeItem item : items) {
                if (item.getId().equals(id)) {
                    recycle(view);
                    ((ViewGroup) view.getParent()).removeView(view);
                    return;
                }
            }
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                removeItemViews(group.getChildAt(i), items);
            }
        }
    }

    /**
     * Frees a view: drops its image and background and, for a group, does the same for every
     * child and then removes them, so a page, row or screen can be rebuilt or let go.
     */
    public static void recycle(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        view.setBackground(null);
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                recycle(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }

    public static void removeChildViews(View view) {
        recycle(view);
    }

    public static void cleanupViews(ViewGroup group) {
        recycle(group);
    }

    public static void releaseChildren(ViewGroup group) {
        recycle(group);
    }

    public static void clearViews(ViewGroup group) {
        recycle(group);
    }

    public static void unbindViews(ViewGroup group) {
        recycle(group);
    }

    public static void release(ViewGroup group) {
        recycle(group);
    }

    /** Frees the activity's content views before it is destroyed. */
    public static void cleanUp(Activity activity) {
        recycle(activity.findViewById(android.R.id.content));
    }

    /** The device and app fields that the API server reads from each request's body. */
    public static StringBuilder buildQueryParams(Context context) {
        StringBuffer params = new StringBuffer();
        ParamUtil.appendBaseParams(context, params);
        return new StringBuilder(params);
    }

    /**
     * Stores the item when it fits where it says (margin as hasSpaceFor takes it); with redraw the
     * home's pages are drawn again with it. False when it does not fit or cannot be stored.
     */
    public static boolean addItem(Context context, ScreenLayout screen, HomeItem item, int margin, boolean redraw) {
        if (!hasSpaceFor(new ScreenController(context), item, margin)) {
            return false;
        }
        try {
            DatabaseOpenHelper.getInstance(context).getDao(HomeItem.class).create(item);
        } catch (java.sql.SQLException e) {
            return false;
        }
        if (redraw) {
            View view = createItemView(screen.getLauncherActivity(), item);
            if (view != null) {
                addViewToScreen(screen, item.screen, view);
            }
        }
        return true;
    }

    /** True when the item fits where it says on the stored screens (the space check of the store set-up). */
    public static boolean hasSpaceFor(ScreenController controller, HomeItem item, int margin) {
        return controller.isFree(item);
    }

    private FragmentActivity activity;

    public void attach(FragmentActivity activity, FragmentManager manager) {
        this.activity = activity;
    }

    /** True when nothing is shown over the home pages. */
    public boolean isHomeDisplayed(FragmentManager manager) {
        return manager.getBackStackEntryCount() == 0;
    }

    /** Closes the screen shown last. */
    public void closeFragment(FragmentManager manager) {
        manager.popBackStack();
    }

    /** Closes every screen shown over the home pages. */
    public void showHome(FragmentManager manager) {
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void resetFragments(FragmentManager manager) {
        showHome(manager);
    }

    /** Shows the drawer over the home pages. */
    public void openDrawer(FragmentManager manager) {
        if (getDrawerFragment() != null) {
            return;
        }
        manager.beginTransaction().add(R.id.content, new DrawerFragment(), "drawer")
                .addToBackStack("drawer").commitAllowingStateLoss();
    }

    public DrawerFragment getDrawerFragment() {
        Fragment fragment = activity == null ? null
                : activity.getSupportFragmentManager().findFragmentByTag("drawer");
        return fragment instanceof DrawerFragment ? (DrawerFragment) fragment : null;
    }

    /**
     * The old home's menu (the menu key): adding a widget, the wallpaper and the home's settings,
     * each opening what it names.
     */
    public void openMenu(final FragmentActivity activity) {
        final Context context = activity.getApplicationContext();
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[] {
                        context.getString(R.string.list_dialog_item_widgets),
                        context.getString(R.string.wallpaper),
                        context.getString(R.string.settings)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            WidgetEditor.pickWidget(activity);
                        } else if (which == 1) {
                            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                                    context.getString(R.string.wallpaper_app_choice)));
                        } else {
                            activity.startActivityForResult(new Intent(activity,
                                    jp.co.evbelio.android.launcher.menu.setting.SettingActivity.class), 1);
                        }
                    }
                }).show();
    }

    /** Runs the drawer's merge left waiting while the drawer was not shown ("drawer.required.merge"). */
    public static void sync(LauncherMain main, Context context) {
        if (SettingStore.getBoolean(context, "drawer.required.merge", false)) {
            DrawerEditor.mergeIfDisplayed(main, Process.THREAD_PRIORITY_BACKGROUND, 0L, false);
        }
    }

    /** Binds the pages' and the dock bar's items again (a setting or the store changed). */
    public void redraw(Activity activity) {
        ScreenLayout screen = activity.findViewById(R.id.screen);
        if (screen != null) {
            screen.refreshShortcuts();
        }
        View dragArea = activity.findViewById(R.id.dragarea);
        View dockbar = dragArea == null ? null
                : dragArea.findViewWithTag("jp.co.evbelio.android.launcher.home.dockbar");
        if (dockbar instanceof DockbarLayout) {
            ((DockbarLayout) dockbar).refreshItems();
        }
    }

    /** Frees the pages a screen held before it lays out its pages again. */
    public static void attach(ScreenLayout screen) {
        for (int i = 0; i < screen.getChildCount(); i++) {
            recycle(screen.getChildAt(i));
        }
        screen.removeAllViews();
    }

    /**
     * The old home's cell for a stored item: an app or shortcut (types 0 and 1) bound in the
     * screen's icon style, started by a tap and dragged by a long press; null for the other types.
     */
    public static View createItemView(Activity activity, HomeItem item) {
        if (item.type != HomeItem.TYPE_APPLICATION && item.type != HomeItem.TYPE_SHORTCUT) {
            return null;
        }
        final Context context = activity.getApplicationContext();
        final ShortcutIconStyle style = new ShortcutIconStyle(context,
                SettingStore.getBoolean(context, "screen.toggle.shortcut.frame", true),
                SettingStore.getBoolean(context, "screen.use.theme.shortcut.icon", true),
                SettingStore.getBoolean(context, "saving_memory", false) ? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888);
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_shortcut_screen, null);
        ShortcutItemBinder.bind(context, view, item, style, SettingStore.getBoolean(context, "screen.toggle.shortcut.title", true), false);
        view.setOnClickListener(ShortcutClickListener.getInstance());
        view.setOnLongClickListener(ShortcutLongClickListener.getInstance());
        return view;
    }

    /** Puts the item's view on the given page of the screen (nothing when there is no such page). */
    public static void addViewToScreen(ScreenLayout screen, int page, View view) {
        final View child = screen.getChildAt(page);
        if (child instanceof ScreenPage) {
            ((ScreenPage) child).addView(view);
        }
    }
}
