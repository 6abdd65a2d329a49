package unnamed;

/** A list header (type 104): a title and an optional action text (null hides the action). */
public final class HeaderItem extends AdItem {
    public final String title;
    public final String actionText;

    public HeaderItem(String title, String actionText) {
        super(104, null);
        this.title = title;
        this.actionText = actionText;
    }
}
