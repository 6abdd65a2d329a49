/*
 * Starts an icon-type native ad load for one ad response through the ads SDK's component graph.
 * loadNativeAd builds a LaunchConfig from the response's ad unit id with the single NATIVE render
 * engine and default settings. It wraps that config, the response and fixed values (ICON type,
 * false, count 1) into factories and providers, resolves a loader from them, and passes the loader
 * and the caller's callback to the SDK's task runner as an AdTaskBlock.
 */
package unnamed;

// Library internals moved out of NativeAdLoader (the Google Mobile Ads next-gen SDK's icon ad
// load, inlined by R8; nothing in the app calls it). Not in the build (README, "Not in the build").

import ads_mobile_sdk.c31;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

final class NativeAdLoaderGoogleMobileAds {
	static void loadNativeAd(AdResponse response, LauncherActionCallback delegate) {
		c31.j.getClass();
		AdsRuntime.INSTANCE.getClass();
		// The shared graph whose fields (u0, M0, h, t, u, S3 and others) feed every provider built
		// below.
		ads_mobile_sdk.db0 graph = ((ads_mobile_sdk.db0) ads_mobile_sdk.gu0.a()).c;
		String str = response.adUnitId;
		RenderEngine renderEngine = RenderEngine.NATIVE;
		List engines = kotlin.collections.CollectionsKt.listOf(renderEngine);
		// A null ad unit id throws a NullPointerException here, before any config is built.
		str.getClass();
		new LinkedHashSet();
		new LinkedHashMap();
		new Bundle();
		new HashSet();
		new HashSet();
		new LinkedHashMap();
		CollectionUtils.toList(engines);
		List engines2 = kotlin.collections.CollectionsKt.listOf(renderEngine);
		LinkedHashSet linkedHashSet = new LinkedHashSet();
		LinkedHashMap linkedHashMap = new LinkedHashMap();
		Bundle bundle = new Bundle();
		HashSet hashSet = new HashSet();
		HashSet hashSet2 = new HashSet();
		LinkedHashMap linkedHashMap2 = new LinkedHashMap();
		List engineList = CollectionUtils.toList(engines2);
		DefaultValues defaultValues;
		// The config holds the ad unit id, fresh empty collections and bundle, the one-engine
		// list, DefaultValues in two slots, UNKNOWN orientation and TOP_RIGHT corner; the
		// remaining slots are null or false.
		LaunchConfig launchConfig = new LaunchConfig(str, linkedHashSet, null, linkedHashMap, bundle, hashSet, hashSet2, linkedHashMap2, null, engineList, defaultValues = DefaultValues.INSTANCE, false, ScreenOrientation.UNKNOWN, Corner.TOP_RIGHT, null, null, false, false, null, defaultValues, false, false);
		ads_mobile_sdk.qw2 iconType = ads_mobile_sdk.qw2.ICON;
		Boolean boolValueOf = Boolean.FALSE;
		Integer numValueOf = 1;
		ads_mobile_sdk.hb1 configFactory = ads_mobile_sdk.hb1.a(launchConfig);
		ads_mobile_sdk.hb1 responseFactory = ads_mobile_sdk.hb1.a(response);
		ads_mobile_sdk.hb1 emptyFactory = NullFactories.EMPTY;
		ads_mobile_sdk.gj0 emptyProviders = new ads_mobile_sdk.gj0(new ads_mobile_sdk.z2(emptyFactory, emptyFactory, emptyFactory));
		// One instance goes to both innerProvider and adComponent, so the two share it.
		ads_mobile_sdk.gj0 sharedProvider = new ads_mobile_sdk.gj0(new ads_mobile_sdk.qv(graph.u0, 22));
		ads_mobile_sdk.hb1 iconFactory = ads_mobile_sdk.hb1.a(iconType);
		ads_mobile_sdk.hb1 falseFactory = ads_mobile_sdk.hb1.a(boolValueOf);
		ads_mobile_sdk.v80 responseWrapper = new ads_mobile_sdk.v80(ads_mobile_sdk.hb1.a(response));
		ads_mobile_sdk.hb1 falseFactory2 = ads_mobile_sdk.hb1.a(boolValueOf);
		ads_mobile_sdk.gj0 innerProvider = new ads_mobile_sdk.gj0(new ads_mobile_sdk.e71(graph.M0, iconFactory, responseWrapper, sharedProvider, falseFactory2, graph.h, graph.t, emptyFactory));
		ads_mobile_sdk.hb1 countFactory = ads_mobile_sdk.hb1.a(numValueOf);
		ads_mobile_sdk.gj0 handlerProvider = new ads_mobile_sdk.gj0(new ads_mobile_sdk.bc(graph.u, new ads_mobile_sdk.gj0(HandlerFactory.DEFAULT), 9));
		ads_mobile_sdk.ch adComponent = new ads_mobile_sdk.ch(graph.S3, graph.u, configFactory, responseFactory, emptyProviders, graph.t, graph.G, sharedProvider, iconFactory, graph.d, falseFactory, innerProvider, graph.f1, countFactory, handlerProvider, graph.b0);
		// get() on the provider around adComponent yields the loader that the next line runs with
		// the delegate.
		ads_mobile_sdk.mq2 loader = (ads_mobile_sdk.mq2) new ads_mobile_sdk.gj0(adComponent).get();
		((ads_mobile_sdk.of1) ((ads_mobile_sdk.db0) ads_mobile_sdk.gu0.a()).h3.get()).a((SuspendBlock) new AdTaskBlock(loader, delegate, null, 4));
	}
}
