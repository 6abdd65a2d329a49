/*
 * A final subclass that adds no behaviour of its own. Its one constructor passes all sixteen
 * arguments to the superclass constructor unchanged and in the same order, so every field and call
 * comes from the inherited code.
 */
package unnamed;

public final class AdRequestImpl extends ads_mobile_sdk.vm {
    public AdRequestImpl(AdContext context, ads_mobile_sdk.x60 queryInfo, ads_mobile_sdk.sp3 adUnitIdProvider, Dispatcher2 lifecycleDispatcher, ads_mobile_sdk.p01 gmaJSBridgeApi, ads_mobile_sdk.ri rewardedLoadCallback, ads_mobile_sdk.mi3 offlineImpressionReporter, BaseSessionState eventDispatcher, ads_mobile_sdk.qw2 osdHandlerApi, long registerSdkNoTransition, int loggedEventsCount, ads_mobile_sdk.z1 combinedEventInterface, ads_mobile_sdk.hv loaderCallbacks, ads_mobile_sdk.d33 titanActivityListener, String navigationBridgeInterface, ads_mobile_sdk.eg2 preferences) {
        super(context, queryInfo, adUnitIdProvider, lifecycleDispatcher, gmaJSBridgeApi, rewardedLoadCallback, offlineImpressionReporter, eventDispatcher, osdHandlerApi, registerSdkNoTransition, loggedEventsCount, combinedEventInterface, loaderCallbacks, titanActivityListener, navigationBridgeInterface, preferences);
    }
}
