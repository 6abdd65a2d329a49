package unnamed;

// Library internals moved out of an ad class. Not in the build (README, "Not in the build").

/**
 * InterstitialAdLauncher is the Google Mobile Ads next-gen SDK's loaded interstitial ad
 * (InterstitialAd); its static load, inlined by R8 with the SDK's component graph and called by
 * nothing in the app, is moved out verbatim here. AdLoader (an SDK internal) came off its
 * interface line with it: public interface InterstitialAdLauncher extends AdLoader {
 * Not in the build (README, "Not in the build").
 */
interface InterstitialAdLauncherGoogleMobileAds {
    /**
     * Assembles an interstitial request from the session config through the SDK component graph.
     * It then gives the request and listener to the loader as one suspend block.
     */
    static void loadInterstitial(SessionConfig sessionConfig, Listener listener) {
        // getClass() throws NullPointerException if either holder is unset, before any component
        // is touched.
        ads_mobile_sdk.xh1.d.getClass();
        SdkStateHolder.instance.getClass();
        ads_mobile_sdk.of1 loader = (ads_mobile_sdk.of1) ((ads_mobile_sdk.db0) ads_mobile_sdk.gu0.a()).h3.get();
        ads_mobile_sdk.db0 component = ((ads_mobile_sdk.db0) ads_mobile_sdk.gu0.a()).c;
        ads_mobile_sdk.qw2 format = ads_mobile_sdk.qw2.INTERSTITIAL;
        Boolean falseValue = Boolean.FALSE;
        ads_mobile_sdk.hb1 sessionFactory = ads_mobile_sdk.hb1.a(sessionConfig);
        ads_mobile_sdk.hb1 absent = AbsentFactory.INSTANCE;
        // All three slots hold AbsentFactory.INSTANCE.
        ads_mobile_sdk.z2 emptyTriple = new ads_mobile_sdk.z2(absent, absent, absent);
        ads_mobile_sdk.gj0 emptyTripleProvider = new ads_mobile_sdk.gj0(emptyTriple);
        ComponentProvider u0 = component.u0;
        ads_mobile_sdk.qv wrapped = new ads_mobile_sdk.qv(u0, 22);
        ads_mobile_sdk.gj0 wrappedProvider = new ads_mobile_sdk.gj0(wrapped);
        ads_mobile_sdk.hb1 formatFactory = ads_mobile_sdk.hb1.a(format);
        ads_mobile_sdk.hb1 flagFactory = ads_mobile_sdk.hb1.a(falseValue);
        // The session config is wrapped a second time, here through v80 for the request parts.
        ads_mobile_sdk.hb1 sessionFactory2 = ads_mobile_sdk.hb1.a(sessionConfig);
        ads_mobile_sdk.v80 sessionHolder = new ads_mobile_sdk.v80(sessionFactory2);
        // Both flag factories wrap Boolean.FALSE.
        ads_mobile_sdk.hb1 flagFactory2 = ads_mobile_sdk.hb1.a(falseValue);
        ads_mobile_sdk.rg0 m0 = component.M0;
        ComponentProvider h = component.h;
        ComponentProvider t = component.t;
        ads_mobile_sdk.e71 requestParts = new ads_mobile_sdk.e71(m0, formatFactory, sessionHolder, wrappedProvider, flagFactory2, h, t, absent);
        ads_mobile_sdk.gj0 requestPartsProvider = new ads_mobile_sdk.gj0(requestParts);
        SharedProvider shared = ProviderRegistry.defaultProvider;
        ads_mobile_sdk.gj0 sharedProvider = new ads_mobile_sdk.gj0(shared);
        ads_mobile_sdk.rg0 u = component.u;
        ads_mobile_sdk.bc combined = new ads_mobile_sdk.bc(u, sharedProvider, 9);
        ads_mobile_sdk.gj0 combinedProvider = new ads_mobile_sdk.gj0(combined);
        ComponentProvider s3 = component.S3;
        ComponentProvider g = component.G;
        ComponentProvider d = component.d;
        ads_mobile_sdk.ab0 t3 = component.T3;
        ComponentProvider b0 = component.b0;
        ads_mobile_sdk.jm requestFactory = new ads_mobile_sdk.jm(s3, u, sessionFactory, emptyTripleProvider, t, g, wrappedProvider, formatFactory, d, flagFactory, requestPartsProvider, t3, combinedProvider, b0, 6);
        ads_mobile_sdk.rq2 request = (ads_mobile_sdk.rq2) new ads_mobile_sdk.gj0(requestFactory).get();
        // Loading is handed off as a block; this method returns without waiting for a result.
        loader.a((SuspendBlock) new AdRequestBlock(request, listener, null, 2));
    }
}
