package unnamed;

/**
 * The settings of one ad slot of an ad (AdConfigParser).
 */
public final class CreativeConfig {
}
