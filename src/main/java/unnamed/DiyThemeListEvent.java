package unnamed;

import java.util.List;

/**
 * The list of themes for the DIY selection screen.
 */
public final class DiyThemeListEvent {
    public final List themes;

    public DiyThemeListEvent(List themes) {
        this.themes = themes;
    }
}
