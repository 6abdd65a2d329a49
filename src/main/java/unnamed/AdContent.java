package unnamed;

/**
 * The view that plays an ad movie.
 */
public class AdContent {
}
