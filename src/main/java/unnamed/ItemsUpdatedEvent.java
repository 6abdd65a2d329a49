package unnamed;

/**
 * The DIY items were updated. Carries no data.
 */
public final class ItemsUpdatedEvent {
}
