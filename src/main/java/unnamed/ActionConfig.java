package unnamed;

/**
 * A parsed ad transition (AdConfigParser).
 */
public final class ActionConfig {
}
