package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import jp.co.evbelio.android.launcher.theme.ThemesRecyclerViewAdapter;

/**
 * Span sizes of a grid fed by a ThemesRecyclerViewAdapter: a grid row (TYPE_GRID) takes one
 * column, every other row (ads, loading, space) the whole width. kind names the screen that set it
 * up (7: the wallpaper list).
 */
public final class SpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final ThemesRecyclerViewAdapter adapter;
    public final int spanCount;
    public final int kind;

    public SpanLookup(ThemesRecyclerViewAdapter adapter, int spanCount, int kind) {
        this.adapter = adapter;
        this.spanCount = spanCount;
        this.kind = kind;
    }

    @Override
    public final int getSpanSize(int position) {
        if (adapter.getItemViewType(position) == ThemesRecyclerViewAdapter.TYPE_GRID) {
            return 1;
        }
        return spanCount;
    }
}
