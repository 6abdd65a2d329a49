package unnamed;

/**
 * The home pages were changed in edit mode. Carries no data.
 */
public final class ScreenChangedEvent {
}
