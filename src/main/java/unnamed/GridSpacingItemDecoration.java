/*
 * Each child's offsets come from getItemOffsets alone; the constructors only fill fields. A grid
 * item's column is its list position less the full-width rows stored for the position before it,
 * unless the item carries its own index.
 */
package unnamed;

import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Spacing of a theme grid. Grid items (types 6, 7 and 103) get spacing by their column; every
 * other row (ads, headers) spans the width and gets spacing above it. values keeps, per position,
 * how many full-width rows came before it, and version counts those rows, so a grid item's column
 * is counted from the rows above it. Both survive recreation (IntArrayState).
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final List items;
    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;
    public final SparseIntArray values;
    public int version;

    public GridSpacingItemDecoration(List items, int spanCount, int spacing) {
        this(items, spanCount, spacing, true);
    }

    public GridSpacingItemDecoration(List items, int spanCount, int spacing, boolean includeEdge) {
        this(items, spanCount, spacing, includeEdge, new SparseIntArray(), 0);
    }

    public GridSpacingItemDecoration(List items, int spanCount, int spacing, SparseIntArray values, int version) {
        this(items, spanCount, spacing, true, values, version);
    }

    public GridSpacingItemDecoration(List items, int spanCount, int spacing, boolean includeEdge, SparseIntArray values, int version) {
        this.items = items;
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.values = values;
        this.version = version;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // A position of -1, meaning the view has no adapter position, or one past the list's end
        // gets spacing left, top and right, and none below.
        if (!(items.size() > position && position != -1)) {
            outRect.set(spacing, spacing, spacing, 0);
            return;
        }
        AdItem item = (AdItem) items.get(position);
        int type = item.viewType;
        if (type == 6 || type == 7 || type == 103) {
            // SparseIntArray.get returns 0 for a key never put, so this count holds only if the
            // previous position was measured first.
            int rowsBefore = position > 0 ? values.get(position - 1) : 0;
            values.put(position, rowsBefore);
            // A ThemeItem brings its own index; otherwise position 4 with one full-width row above
            // is grid index 3.
            int groupIndex = item instanceof ThemeItem ? ((ThemeItem) item).position : position - rowsBefore;
            int columns = item.spanSize > 0 ? spanCount / item.spanSize : spanCount;
            // A spanSize above spanCount makes the division 0, so the full span count is used,
            // which also keeps the modulo below from dividing by zero.
            if (columns == 0) {
                columns = spanCount;
            }
            int column = groupIndex % columns;
            if (includeEdge) {
                // With spanCount 3, spanSize 1 and spacing 30, columns 0, 1 and 2 get left/right
                // 30/10, 20/20 and 10/30, so adjacent gaps add up to 30.
                outRect.left = spacing - column * spacing / columns;
                outRect.right = (column + 1) * spacing / columns;
            } else {
                // The same numbers give 0/20, 10/10 and 20/0, with no spacing at the outer edges.
                outRect.left = spacing * column / columns;
                outRect.right = spacing - (column + 1) * spacing / columns;
            }
            outRect.top = spacing;
        } else {
            if (position > 0) {
                outRect.top = spacing;
            }
            if (includeEdge) {
                outRect.left = spacing;
                outRect.right = spacing;
            }
            // At position 0, get(-1) reads 0, so the first full-width row sets version to 1.
            version = values.get(position - 1) + 1;
            values.put(position, version);
        }
    }
}
