/*
 * Final au0 subclass whose constructor only passes its cu0 component upward.
 */
package unnamed;

public final class AdsSdkWrapper extends ads_mobile_sdk.au0 {
    public AdsSdkWrapper(ads_mobile_sdk.cu0 component) {
        super(component);
    }
}
