package unnamed;

/**
 * The home pages were updated; the edit-mode thumbnails are captured again. Carries no data.
 */
public final class ScreenUpdatedEvent {
}
