package unnamed;

/**
 * Stamps changed; the stamps screen starts again if it is not started. Carries no data.
 */
public final class BusEvent {
}
