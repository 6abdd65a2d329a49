/*
 * Final subclass whose only constructor passes its source straight to the superclass constructor.
 */
package unnamed;

public final class AdsMobileSdkWrapper extends ads_mobile_sdk.au0 {
    public AdsMobileSdkWrapper(final ads_mobile_sdk.cu0 source) {
        super(source);
    }
}
