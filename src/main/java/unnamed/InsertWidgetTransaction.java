/*
 * Realm transaction body that looks for a free cell on a page and, when one exists, adds a new
 * widget item there. Results leave through one-element arrays: the new item's uuid goes into
 * $widgetUuid[0], and $isFull[0] is set when no cell is found. Neither array is touched otherwise.
 */
package unnamed;

import android.graphics.Point;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;

public final class InsertWidgetTransaction implements Realm.Transaction {

    public final int $widgetSpanX;
    public final int $widgetSpanY;
    public final Page $page;
    public final int $startX;
    public final int $startY;
    public final Point $point;
    public final boolean[] $isFull;
    public final int $widgetType;
    public final String[] $widgetUuid;

    public InsertWidgetTransaction(final int $widgetSpanX, final int $widgetSpanY, final Page $page, final int $startX, final int $startY, final Point $point, final boolean[] $isFull, final int $widgetType, final String[] $widgetUuid) {
        this.$widgetSpanX = $widgetSpanX;
        this.$widgetSpanY = $widgetSpanY;
        this.$page = $page;
        this.$startX = $startX;
        this.$startY = $startY;
        this.$point = $point;
        this.$isFull = $isFull;
        this.$widgetType = $widgetType;
        this.$widgetUuid = $widgetUuid;
    }

    @Override
    public final void execute(Realm it) {
        Object companion = CellOccupancyGrid.Companion;
        Item widget;
        CellOccupancyGrid itemHolder2 = new CellOccupancyGrid(this.$widgetSpanX, this.$widgetSpanY, this.$page.getItems());
        Point point = this.$point;
        // The grid is built from both span values and the page's current items; the search starts
        // at ($startX, $startY) with $point as size.
        int[] cell = itemHolder2.findFirstFree(this.$startX, this.$startY, point.x, point.y);
        int i = cell[0];
        // Either coordinate at -1 means no place, so only a result with both set creates a widget.
        if (i != -1) {
            int i2 = cell[1];
            if (i2 != -1) {
                Point point2 = this.$point;
                widget = Item.createWidget(it, this.$widgetType, i, i2, point2.x, point2.y);
                this.$page.getItems().add(widget);
                this.$widgetUuid[0] = widget.getUuid();
                return;
            }
        }
        this.$isFull[0] = true;
    }
}
