package unnamed;

import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Fills one dock page (one Bar) when the paged view first shows it: the page's views are rebuilt from
 * the bar's items by the dock's item view factory, each at its column, the free columns as empty slots. Nothing happens once the fragment has no activity.
 * pageIndex is the page the dock opens on and pageSize its cell count (the page's drop grid).
 */
public final class DockBarBinder implements Runnable {
    public final DockFragment fragment;
    public final ViewGroup root;
    public final DockItemCallback itemView;
    public final Bar bar;
    public final int pageIndex;
    public final int pageSize;

    public DockBarBinder(DockFragment fragment, ViewGroup root, DockItemCallback itemView, Bar bar, int pageIndex, int pageSize) {
        this.fragment = fragment;
        this.root = root;
        this.itemView = itemView;
        this.bar = bar;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public final void run() {
        BaseActivity activity = this.fragment.getHostActivity();
        if (activity == null) {
            return;
        }
        this.root.removeAllViews();
        // one view per cell, at the item's column; a cell without an item gets the empty slot
        Item[] cells = new Item[this.pageSize];
        for (Item item : this.bar.getItems()) {
            if (item.getColIndex() >= 0 && item.getColIndex() < cells.length) {
                cells[item.getColIndex()] = item;
            }
        }
        for (Item item : cells) {
            this.root.addView(this.itemView.createItemView(activity, item, this.root));
        }
    }
}
