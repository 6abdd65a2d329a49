package unnamed;

/**
 * A shortcut was picked in edit mode: its label and icon name.
 */
public final class PageChangeEvent {
    public final String label;
    public final String iconName;

    public PageChangeEvent(String label, String iconName) {
        this.label = label;
        this.iconName = iconName;
    }
}
