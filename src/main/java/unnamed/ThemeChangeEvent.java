package unnamed;

/**
 * The theme changed; the edit-mode footer rebinds its buttons. Carries no data.
 */
public final class ThemeChangeEvent {
}
