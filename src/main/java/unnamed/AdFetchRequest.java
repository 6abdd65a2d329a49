/*
 * Adds no behavior of its own: the constructor hands the context, coroutine scope, ad parameters,
 * web view pool, HTML retriever, listener, monitor, client and request configuration straight to
 * the base class.
 */
package unnamed;

import android.content.Context;

public final class AdFetchRequest extends ads_mobile_sdk.uo {
  public AdFetchRequest(Context context, Dispatcher2 coroutineScope, AdParameters adParameters, ads_mobile_sdk.dj0 adsmobileWebViewPool, HtmlRetriever htmlRetriever, ads_mobile_sdk.jr0 leoParameterListener, ads_mobile_sdk.qw2 omidMonitor, ads_mobile_sdk.g0 adsmobileClient, ads_mobile_sdk.z1 adRequestConfiguration) {
    super(context, coroutineScope, adParameters, adsmobileWebViewPool, htmlRetriever, leoParameterListener, omidMonitor, adsmobileClient, adRequestConfiguration);
  }

}
