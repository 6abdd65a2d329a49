package unnamed;

/**
 * A DIY selector card with a title and an icon drawable. The second form carries an on/off badge.
 */
public final class DiyCardItem extends DiyItem {
    public final int title;
    public final int iconRes;

    public DiyCardItem(int title, String tab, int iconRes) {
        super(false, title, tab, false);
        this.title = title;
        this.iconRes = iconRes;
    }

    public DiyCardItem(String tab, int title, int iconRes, boolean selectable, boolean selected) {
        super(selectable, title, tab, selected);
        this.title = title;
        this.iconRes = iconRes;
    }
}
