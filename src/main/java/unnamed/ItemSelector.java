package unnamed;

import android.view.View;

/**
 * Binds an item's view so a click launches the item with this uuid (drawer, folder and dock
 * items, outside edit mode).
 */
public final class ItemSelector {

    /**
     * The callers' last argument (false from the drawer, true from a folder) does not change the
     * binding: both launch through ItemLauncher.
     */
    public static void bindClick(BaseActivity activity, View view, String uuid, boolean inFolder) {
        view.setOnClickListener(new ItemLauncher(activity, uuid));
    }
}
