/*
 * Adapts an AdComponentContext into an AdComponent by passing it straight to the superclass, with
 * no extra state.
 */
package unnamed;

import ads_mobile_sdk.AdComponent;
import ads_mobile_sdk.AdComponentContext;

public final class AdRequestWrapper extends AdComponent {
    public AdRequestWrapper(AdComponentContext request) {
        super(request);
    }
}
