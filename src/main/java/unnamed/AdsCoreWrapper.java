/*
 * A final subclass of au0 that only passes its cu0 builder to the parent constructor.
 */
package unnamed;

public final class AdsCoreWrapper extends ads_mobile_sdk.au0 {
    public AdsCoreWrapper(ads_mobile_sdk.cu0 builder) {
        super(builder);
    }
}
