/*
 * Immutable holder for a single ads_mobile_sdk.el value.
 */
package unnamed;

public final class ElementHolder {
    public final ads_mobile_sdk.el element;

    public ElementHolder(ads_mobile_sdk.el element) {
        this.element = element;
    }
}
