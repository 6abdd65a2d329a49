package unnamed;

/**
 * An ad component of the ad SDK runtime (NativeAdLoader builds native-only ones).
 */
public interface AdComponent {
}
