package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.support.v4.app.ah;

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
        screenCount = ah.a(context, "screen.page.initial.size", 3);
        defaultScreen = ah.a(context, "screen.page.initial.index", 1);
        colSize = ah.a(context, "screen.page.item.col.size", 4);
        rowSize = ah.a(context, "screen.page.item.row.size", 4);
        screenLoopEnabled = ah.a(context, "screen.loop.enabled", true);
        wallpaperLoopEnabled = ah.a(context, "wallpaper.loop.enabled", false);
        dragScrollEnabled = ah.a(context, "animation.enabled.item.dragging", true);
        useTensionInterpolator = ah.a(context, "toggle.animation", true);
        pageWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
