package unnamed;

/**
 * A state holder was switched to state 1 by a click; subscribers refresh. Carries no data.
 */
public final class StateChangedEvent {
}
