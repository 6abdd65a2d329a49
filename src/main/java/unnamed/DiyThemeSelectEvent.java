package unnamed;

/**
 * A theme was chosen in the DIY selection screen; null reloads.
 */
public final class DiyThemeSelectEvent {
    public final ThemeAppInfo theme;

    public DiyThemeSelectEvent(ThemeAppInfo theme) {
        this.theme = theme;
    }
}
