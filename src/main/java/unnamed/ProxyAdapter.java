/*
 * Concrete ads_mobile_sdk.au0 that only passes its source to the superclass constructor.
 */
package unnamed;

public final class ProxyAdapter extends ads_mobile_sdk.au0 {
    public ProxyAdapter(ads_mobile_sdk.cu0 source) {
        super(source);
    }
}
