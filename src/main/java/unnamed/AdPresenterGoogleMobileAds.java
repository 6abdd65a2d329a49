/*
 * Tears down the ad SDK's views. The native form runs under the ad data's lock and returns at once
 * if the destroyed flag is already set, so a repeat call does nothing. Otherwise it passes the
 * held ad to the data's own handler, unhooks the click and touch listeners, clears both containers
 * and the h collection, then nulls the references and sets the flag. The banner form first takes
 * the handle out of the view, then clears and resets the view and destroys the handle only if one
 * was held.
 */
package unnamed;

// Library internals moved out of AdPresenter.destroyView: the Google Mobile Ads next-gen SDK's
// NativeAdView.destroy() and banner AdView.destroy(), inlined there by R8 (the lines that replace
// them call them). Not in the build (README, "Not in the build").

import android.view.View;
import android.view.ViewGroup;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.common.BaseAdAssetViewContainer;
import com.google.android.libraries.ads.mobile.sdk.internal.nativead.InternalNativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

final class AdPresenterGoogleMobileAds {
    static void destroyView(NativeAdView nativeView) {
            ads_mobile_sdk.ew1 adData = nativeView.a;
            synchronized (adData) {
                // The check sits inside the lock, so two concurrent calls cannot both tear down.
                if (adData.d.get()) {
                    return;
                }
                
                InternalNativeAd internalAd = adData.i;
                if (internalAd != null) {
                    adData.c(internalAd);
                }
                adData.i = null;
                
                View viewB = adData.b;
                if (viewB != null) {
                    viewB.setOnClickListener(null);
                }
                viewB = adData.b;
                if (viewB != null) {
                    viewB.setOnTouchListener(null);
                }
                
                adData.h.clear();
                
                BaseAdAssetViewContainer containerB = adData.b;
                if (containerB != null) {
                    containerB.removeAllViews();
                }
                
                ViewGroup containerC = adData.c;
                if (containerC != null) {
                    containerC.removeAllViews();
                }
                
                adData.e = null;
                adData.b = null;
                adData.c = null;
                // Set only after every step above succeeds; if one throws, the flag stays false
                // and a later call runs the teardown again.
                adData.d.set(true);
                adData.g = null;
            }
    }

    static void destroyView(AdView adView) {
            BannerAdHandle adData = adView.a;
            // After this the handle is held only in the local, which is destroyed last.
            adView.a = null;
            adView.removeAllViews();
            adView.a();
            adView.b();
            if (adData != null) {
                adData.destroy();
            }
    }
}
