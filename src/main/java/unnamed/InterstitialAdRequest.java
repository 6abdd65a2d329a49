/*
 * Final subclass that adds nothing of its own: its constructor forwards all seventeen arguments,
 * in the same order, to the ads_mobile_sdk.vm superclass constructor. The class keeps no fields of
 * its own and does not check any of its arguments itself.
 */
package unnamed;

public final class InterstitialAdRequest extends ads_mobile_sdk.vm {

    public InterstitialAdRequest(
            AdEnvironment environment,
            ads_mobile_sdk.x60 component,
            ads_mobile_sdk.sp3 repository,
            Dispatcher2 dispatcher,
            ads_mobile_sdk.p01 provider,
            ads_mobile_sdk.ri registry,
            ads_mobile_sdk.mi3 reporter,
            BaseSessionState sessionState,
            ads_mobile_sdk.qw2 configuration,
            long timeValue,
            int count,
            ads_mobile_sdk.z1 listener,
            ads_mobile_sdk.hv handler,
            ads_mobile_sdk.d33 delegate,
            String identifier,
            ads_mobile_sdk.eg2 options,
            ads_mobile_sdk.m31 extras) {
        super(environment, component, repository, dispatcher, provider, registry, reporter, sessionState, configuration,
                timeValue, count, listener, handler, delegate, identifier, options, extras);
    }
}
