/*
 * Holds one c31 reference, fixed at construction, in a public final field.
 */
package unnamed;

import ads_mobile_sdk.c31;

public final class AdRequestHolder {
    public final c31 delegate;

    public AdRequestHolder(c31 delegate) {
        this.delegate = delegate;
    }
}
