package unnamed;

/**
 * Crop and layout settings of an ad movie (AdConfigParser).
 */
public final class MovieMetadata {
}
