package unnamed;

/**
 * The answer to an ad request (NativeAdLoader).
 */
public final class AdResponse {
    public String adUnitId;
}
