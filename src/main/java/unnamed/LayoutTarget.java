package unnamed;

/**
 * An ad with the size it is shown at.
 */
public final class LayoutTarget {
}
