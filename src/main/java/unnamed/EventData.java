package unnamed;

/**
 * What EventHandler.handle and CallbackDefaults.onEventData are given; neither reads a member.
 */
public final class EventData {
}
