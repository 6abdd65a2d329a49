package unnamed;

// Library internals moved out of an ad class. Not in the build (README, "Not in the build").

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The Google Mobile Ads next-gen SDK's banner load (BannerAdRequest building and AdView.loadAd,
 * with the SDK's component graph) that R8 inlined into AdLoadCallback.onResult's success path
 * (moved out verbatim). The SDK is not served on Maven Central; its stand-in serves no ad.
 * Not in the build (README, "Not in the build").
 */
final class AdLoadCallbackGoogleMobileAds {
    // AdLoadCallback.onResult(true), after the ad unit id is read
    public final void onResult(boolean success) {
        AdView ad = this.adView;
        AdCallbacks cb = this.callbacks;
        List extras = kotlin.collections.CollectionsKt.listOf(cb);
        LinkedHashSet adIds = new LinkedHashSet<>();
        LinkedHashMap settings = new LinkedHashMap<>();
        Bundle bundle = new Bundle();
        HashSet flags = new HashSet<>();
        HashSet sets = new HashSet<>();
        LinkedHashMap props = new LinkedHashMap<>();
        // Apart from the style string and the callbacks, every collection passed here is new and
        // empty.
        ExtendedRequest request = new ExtendedRequest(
                style, adIds, null, settings, bundle, flags, sets, props,
                null, cb, extras, null, false);

        // The hub gets the failure handler as well, so a failed load inside the SDK can reach it.
        CacheDispatchHub hub = new CacheDispatchHub(this.appHelper, ad, this.activity,
                this.container, this.failureHandler, 2);
        ad.a();
        ads_mobile_sdk.ii callback = new ads_mobile_sdk.ii(hub, ad);
        AdsRuntime.instance.getClass();
        ads_mobile_sdk.db0 adsSdk = (ads_mobile_sdk.db0) ads_mobile_sdk.gu0.a();
        ads_mobile_sdk.of1 builder = (ads_mobile_sdk.of1) adsSdk.h3.get();
        ads_mobile_sdk.db0 adsSdkBase = ((ads_mobile_sdk.db0) ads_mobile_sdk.gu0.a()).c;
        ads_mobile_sdk.qw2 format = ads_mobile_sdk.qw2.BANNER;
        Boolean none = Boolean.FALSE;
        InteractionConfig config = new InteractionConfig(adsSdkBase, request, format, none, none, request);
        builder.a(new ads_mobile_sdk.yk(config, callback, ad, null, 0));
        ad.c = (ExtendedOptions) ((ValueProvider) config.optionsRef).get();
    }
}
