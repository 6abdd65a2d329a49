/*
 * Declares what an ad controller offers: loading and showing an ad from a request, holding its
 * response info, exposing its adapter, listener and video controller, and teardown through
 * destroy.
 */
package unnamed;

public interface AdController {
    ads_mobile_sdk.mi3 getMediationAdapter();

    Object loadAd(ads_mobile_sdk.fo2 request);

    void showAd(ads_mobile_sdk.fo2 request);

    void setResponseInfo(AdResponseInfo responseInfo);

    AdResponseInfo getResponseInfo();

    ResolverSource getVideoController();

    ads_mobile_sdk.z1 getAdListener();

    void destroy();
}
