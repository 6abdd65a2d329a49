package jp.co.evbelio.android.launcher.home.screen;

import android.content.Context;

import java.util.List;

import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * The old home's screens as stored (the ORMLite HomeItem rows): which cells of a page are taken.
 */
public class ScreenController {

    private final Context context;

    public ScreenController(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * True when the item's cells (its column and row, spanning its sizes) lie inside a page of
     * the grid and no other stored home-screen item on its page covers any of them.
     */
    public boolean isFree(HomeItem item) {
        HomeSettings settings = HomeSettings.getInstance(context);
        if (item.col < 0 || item.row < 0 || item.col + item.colSize > settings.colSize
                || item.row + item.rowSize > settings.rowSize) {
            return false;
        }
        List<HomeItem> stored = HomeItem.queryForAll(context);
        if (stored == null) {
            return true;
        }
        for (HomeItem other : stored) {
            if (other.container != -100 || !other.screen.equals(item.screen) || other.getId().equals(item.getId())) {
                continue;
            }
            boolean apart = other.col + other.colSize <= item.col || item.col + item.colSize <= other.col
                    || other.row + other.rowSize <= item.row || item.row + item.rowSize <= other.row;
            if (!apart) {
                return false;
            }
        }
        return true;
    }
}
