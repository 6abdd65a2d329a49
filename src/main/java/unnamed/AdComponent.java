package unnamed;

/**
 * A loaded ad of the ad SDK runtime (NativeAdLoader, the icon ad, is one): destroy releases it.
 */
public interface AdComponent {
    void destroy();
}
