package unnamed;

/**
 * A shortcut maker was picked in edit mode; edit mode starts it to create the shortcut.
 * {@code label} holds its package name and {@code iconName} its activity's class name.
 */
public final class PageChangeEvent {
    public final String label;
    public final String iconName;

    public PageChangeEvent(String label, String iconName) {
        this.label = label;
        this.iconName = iconName;
    }
}
