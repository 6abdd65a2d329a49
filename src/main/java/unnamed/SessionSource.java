package unnamed;

/**
 * Supplies a PlaceableSize for a background duration, and an untyped snapshot object.
 */
public interface SessionSource {

    PlaceableSize obtainSession(final long backgroundDuration);

    Object snapshot();
}
