/*
 * Holds one bu1 handle in a final field set at construction.
 */
package unnamed;

public final class SdkHandleHolder {
    public final ads_mobile_sdk.bu1 handle;

    public SdkHandleHolder(ads_mobile_sdk.bu1 handle) {
        this.handle = handle;
    }
}
