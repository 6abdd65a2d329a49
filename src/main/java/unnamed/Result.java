package unnamed;

/**
 * The outcome of an ad cache file operation (AdCache).
 */
public final class Result {
}
