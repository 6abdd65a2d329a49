package unnamed;

/**
 * A parsed ad view component (exposure, skip settings, controls; AdConfigParser).
 */
public final class ComponentHolder2 {
}
