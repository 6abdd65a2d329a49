/*
 * Grid span-size lookup that maps each adapter position to one of four span widths fixed at
 * construction, chosen from the kind of item at that position.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

public final class ItemTypeResolver extends GridLayoutManager.SpanSizeLookup {
    public final BrowseThemesAdapter provider;
    public final int normalValue;
    public final int boldValue;
    public final int italicValue;
    public final int fallbackValue;

    public ItemTypeResolver(BrowseThemesAdapter provider, int normalValue, int boldValue, int italicValue, int fallbackValue) {
        super();
        this.provider = provider;
        this.normalValue = normalValue;
        this.boldValue = boldValue;
        this.italicValue = italicValue;
        this.fallbackValue = fallbackValue;
    }

    @Override
    public final int getSpanSize(int position) {
        // The cast throws if the entry at this position is not an AdItem.
        AdItem item = (AdItem) this.provider.items.get(position);
        // A ThemeItem supplies its own layoutType; a SectionItem maps to 108 and anything else to
        // 100, and both of those fall through to fallbackValue. Example: a ThemeItem with
        // layoutType 102 spans boldValue.
        int category = item instanceof ThemeItem ? ((ThemeItem) item).layoutType : item instanceof SectionItem ? 108 : 100;
        switch (category) {
            case 101:
                return this.normalValue;
            case 102:
                return this.boldValue;
            case 103:
                return this.italicValue;
            default:
                return this.fallbackValue;
        }
    }
}
