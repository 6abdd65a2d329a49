package unnamed;

/**
 * Told when a theme was applied (ThemeEvent).
 */
public interface ThemeListener {
    void onThemeApplied(ThemeEvent event);
}
