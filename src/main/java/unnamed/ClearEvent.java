package unnamed;

/**
 * Tells screens to drop their ad views and ad items. Carries no data.
 */
public final class ClearEvent {
}
