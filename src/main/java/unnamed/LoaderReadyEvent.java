package unnamed;

/**
 * The DIY fragment has started and answers item requests now; DIY parts still waiting for their
 * items ask again. Carries no data.
 */
public final class LoaderReadyEvent {
}
