package unnamed;

/**
 * The direction of an ad transition, parsed from a code (AdConfigParser).
 */
public enum Direction {
}
