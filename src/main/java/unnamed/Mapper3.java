package unnamed;

/**
 * A single-method mapping from a MapSource to any result.
 */
public interface Mapper3 {
    Object map(MapSource source);
}
