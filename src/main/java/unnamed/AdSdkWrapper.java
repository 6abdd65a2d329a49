/*
 * A final subclass whose only constructor hands its source to the superclass.
 */
package unnamed;

public final class AdSdkWrapper extends ads_mobile_sdk.au0 {
    public AdSdkWrapper(ads_mobile_sdk.cu0 source) {
        super(source);
    }
}
