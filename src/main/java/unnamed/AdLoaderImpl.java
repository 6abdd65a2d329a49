/*
 * Passes a context and four collaborators unchanged to the superclass constructor, and adds no
 * state or behaviour of its own.
 */
package unnamed;

import ads_mobile_sdk.pn;

import android.content.Context;

public final class AdLoaderImpl extends pn {
	public AdLoaderImpl(Context context, ads_mobile_sdk.qq0 adLoaderConfig, ads_mobile_sdk.h70 bidGenerator, ads_mobile_sdk.e23 watermarkGenerator, ads_mobile_sdk.ti adHandler) {
		super(context, adLoaderConfig, bidGenerator, watermarkGenerator, adHandler);
	}
}
