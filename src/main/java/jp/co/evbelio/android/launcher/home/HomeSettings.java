package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.support.v4.app.SettingStore;
import android.view.View;
import android.view.ViewParent;

import jp.co.evbelio.android.launcher.drawer.DrawerParams;
import jp.co.evbelio.android.launcher.home.dockbar.DockbarLayout;
import jp.co.evbelio.android.launcher.home.drag.DragAreaLayout;
import jp.co.evbelio.android.launcher.home.screen.ScreenLayout;

/**
 * The old home's settings and state, one per process: the page count, initial page and grid from
 * the home settings (reload reads them again after a change), the page shown, and during a drag
 * the cell the item would drop into.
 */
public final class HomeSettings {

    private static HomeSettings instance;

    /** Number of home pages ("screen.page.initial.size"; the old ScreenLayout's pageCount). */
    public int screenCount;
    /**
     * The page the home opens on, 0-based ("screen.page.initial.index"; the settings screens call it
     * initialIndex and initialScreenIndex, the old ScreenLayout defaultPageIndex).
     */
    public int defaultScreen;
    /** Columns ("screen.page.item.col.size") and rows ("screen.page.item.row.size") of a page. */
    public int colSize;
    public int rowSize;
    public boolean screenLoopEnabled;
    public boolean wallpaperLoopEnabled;
    /** Pages turn near the edges while an item is dragged. */
    public boolean dragScrollEnabled;
    /** Pages settle with the overshooting interpolator (the animation setting). */
    public boolean useTensionInterpolator;
    /** Width of one page: the display's width. */
    public int pageWidth;

    /** The page shown. */
    public int currentScreen;
    /** Decoration (stamps) mode is on. */
    public boolean decorationMode;

    /** An item is being dragged, and where it would drop: container, page, column and row. */
    public boolean dragging;
    public int targetContainer;
    public int targetScreen;
    public int targetCol;
    public int targetRow;

    private HomeSettings(Context context) {
        reload(context);
        currentScreen = defaultScreen;
    }

    public static synchronized HomeSettings getInstance(Context context) {
        if (instance == null) {
            instance = new HomeSettings(context.getApplicationContext());
        }
        return instance;
    }

    public void reload(Context context) {
        screenCount = SettingStore.getInt(context, "screen.page.initial.size", 3);
        defaultScreen = SettingStore.getInt(context, "screen.page.initial.index", 1);
        colSize = SettingStore.getInt(context, "screen.page.item.col.size", 4);
        rowSize = SettingStore.getInt(context, "screen.page.item.row.size", 4);
        screenLoopEnabled = SettingStore.getBoolean(context, "screen.loop.enabled", true);
        wallpaperLoopEnabled = SettingStore.getBoolean(context, "wallpaper.loop.enabled", false);
        dragScrollEnabled = SettingStore.getBoolean(context, "animation.enabled.item.dragging", true);
        useTensionInterpolator = SettingStore.getBoolean(context, "toggle.animation", true);
        pageWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Where a dragged item would drop at the given point of the drag area: the drawer while it
     * sorts (-800), a dock bar slot (its container), or a cell of the page shown (-100); -1
     * elsewhere.
     */
    public void updateTarget(ScreenLayout screen, DockbarLayout dockbar, int x, int y) {
        targetContainer = -1;
        if (screen == null) {
            return;
        }
        if (DrawerParams.getInstance(screen.getContext()).orderMode) {
            targetContainer = -800;
            return;
        }
        int[] offset = new int[2];
        if (dockbar != null && dockbar.getVisibility() == View.VISIBLE && dockbar.getWidth() > 0
                && contains(dockbar, x, y, offset)) {
            int slot = (x - offset[0]) * DockbarLayout.containers.length / dockbar.getWidth();
            targetContainer = DockbarLayout.containers[Math.min(slot, DockbarLayout.containers.length - 1)];
            return;
        }
        if (screen.getWidth() > 0 && screen.getHeight() > 0 && contains(screen, x, y, offset)) {
            targetContainer = -100;
            targetScreen = currentScreen;
            targetCol = Math.min((x - offset[0]) * colSize / screen.getWidth(), colSize - 1);
            targetRow = Math.min((y - offset[1]) * rowSize / screen.getHeight(), rowSize - 1);
        }
    }

    /** True when the point of the drag area lies on the view; offset gets the view's position in the area. */
    private static boolean contains(View view, int x, int y, int[] offset) {
        offset[0] = 0;
        offset[1] = 0;
        View v = view;
        while (v != null && !(v instanceof DragAreaLayout)) {
            offset[0] += v.getLeft();
            offset[1] += v.getTop();
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
            if (v != null) {
                offset[0] -= v.getScrollX();
                offset[1] -= v.getScrollY();
            }
        }
        return x >= offset[0] && x < offset[0] + view.getWidth() && y >= offset[1] && y < offset[1] + view.getHeight();
    }
}
