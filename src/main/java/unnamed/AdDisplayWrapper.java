/*
 * Wraps an AdComponentContext as an AdComponent, handing it to the superclass unchanged and adding
 * nothing.
 */
package unnamed;

import ads_mobile_sdk.AdComponent;
import ads_mobile_sdk.AdComponentContext;

public final class AdDisplayWrapper extends AdComponent {
    public AdDisplayWrapper(AdComponentContext adDisplayHolder) {
        super(adDisplayHolder);
    }
}
