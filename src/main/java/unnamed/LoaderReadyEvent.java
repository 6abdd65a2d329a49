package unnamed;

/**
 * The DIY item loader is ready; fragments waiting for items ask again. Carries no data.
 */
public final class LoaderReadyEvent {
}
