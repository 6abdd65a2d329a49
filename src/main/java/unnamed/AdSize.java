package unnamed;

/**
 * The size of an ad movie (Ad.movieSize).
 */
public final class AdSize {
}
