/*
 * Subclasses ads_mobile_sdk.au0 and passes a cu0 delegate straight to the superclass constructor.
 */
package unnamed;

public final class DelegateWrapper extends ads_mobile_sdk.au0 {
    public DelegateWrapper(ads_mobile_sdk.cu0 delegate) {
        super(delegate);
    }
}
