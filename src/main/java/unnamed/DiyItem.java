package unnamed;

/**
 * One card of the DIY selector lists: the title string id (also the item's id), the tab key it
 * belongs to, and whether it carries an on/off badge and whether that badge is on.
 */
public class DiyItem {
    public final int titleResId;
    public final String tab;
    public final boolean selectable;
    public boolean selected;

    public DiyItem(boolean selectable, int titleResId, String tab, boolean selected) {
        this.selectable = selectable;
        this.titleResId = titleResId;
        this.tab = tab;
        this.selected = selected;
    }
}
