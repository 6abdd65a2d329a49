package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span sizes of a theme grid: a theme row takes its item's span (1 when unset), every other row
 * (ads, headers, footer) the whole width. kind names the screen that set it up.
 */
public final class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AdListAdapter adapter;
    public final int spanCount;
    public final int kind;

    public AdSpanSizeLookup(AdListAdapter adapter, int spanCount, int kind) {
        this.adapter = adapter;
        this.spanCount = spanCount;
        this.kind = kind;
    }

    @Override
    public final int getSpanSize(int position) {
        if (position < 0 || position >= adapter.items.size()) {
            return spanCount;
        }
        AdItem item = (AdItem) adapter.items.get(position);
        if (item.viewType == 6) {
            return Math.max(1, Math.min(item.spanSize, spanCount));
        }
        return spanCount;
    }
}
