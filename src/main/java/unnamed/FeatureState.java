package unnamed;

/**
 * Indicates the state of a feature.
 */
public enum FeatureState {

    /**
     * The state of the feature is not specified.
     */
    UNSPECIFIED,

    /**
     * The feature is enabled.
     */
    ENABLED,

    /**
     * The feature is disabled.
     */
    DISABLED
}
