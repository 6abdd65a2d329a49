/*
 * Runs one deferred AppLovin SDK call chosen by kind, casting target, first and second to the
 * types that call takes. Each case makes a single static call and returns. A kind other than 4, 5,
 * 15, 20, 21 or 22 falls through the switch and does nothing. The three fields must hold the types
 * the chosen kind expects, or the cast throws ClassCastException.
 */
package unnamed;

// Library internals moved out of AdFailureHandler.run's switch (the AppLovin SDK (ad service load callbacks, MAX ad view and fullscreen ad
// callbacks, image view bitmap setting): kinds 4, 5, 15, 20, 21, 22). Not in the build (README, "Not in the build").

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

final class AdFailureHandlerAppLovin {
    public final void run() {
        switch (this.kind) {
            case 4: {
                AppLovinAdServiceImpl appLovinAdServiceImpl = (AppLovinAdServiceImpl) this.target;
                AppLovinAdLoadListener appLovinAdLoadListener = (AppLovinAdLoadListener) this.first;
                // In kind 4, first holds the listener and second the ad, but the call takes the ad
                // before the listener.
                AppLovinAdServiceImpl.f(appLovinAdServiceImpl, (AppLovinAd) this.second, appLovinAdLoadListener);
                return;
            }
            case 5: {
                // Kind 5 also goes to the ad service, with an AppLovinError in first and the
                // listener in second.
                AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) this.target, (AppLovinError) this.first, (AppLovinAdLoadListener) this.second);
                return;
            }
            case 15: {
                ImageViewUtils.e((com.applovin.impl.sdk.l) this.target, (Bitmap) this.first, (ImageView) this.second);
                return;
            }
            case 20: {
                MaxAdViewImpl.l((MaxAdViewImpl) this.target, (com.applovin.impl.mediation.ads.a.a_2) this.first, (com.applovin.impl.i) this.second);
                return;
            }
            case 21: {
                // Kinds 21 and 22 both reach MaxFullscreenAdImpl.b: 21 with an ad in second, 22
                // with a String and a MaxError.
                MaxFullscreenAdImpl.b.b((MaxFullscreenAdImpl.b) this.target, (com.applovin.impl.g3) this.first, (MaxAd) this.second);
                return;
            }
            case 22: {
                MaxFullscreenAdImpl.b.a((MaxFullscreenAdImpl.b) this.target, (String) this.first, (MaxError) this.second);
                return;
            }
        }
    }
}
