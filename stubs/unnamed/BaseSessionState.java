/*
 * Stand-in for the Google Mobile Ads next-gen SDK's ad-request base class (not on Maven Central),
 * under the name the decompiled files give it (SessionConfig, the request RewardedAd.load takes,
 * extends it). It only keeps what the request is built with; no ad loads (see RewardedAd).
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class BaseSessionState {
    public final String adUnitId;
    public final Bundle extras;

    public BaseSessionState(String adUnitId, LinkedHashSet keywords, String contentUrl, LinkedHashMap customTargeting,
            Bundle extras, HashSet categoryExclusions, HashSet neighboringContentUrls, LinkedHashMap adapterExtras,
            String requestAgent) {
        this.adUnitId = adUnitId;
        this.extras = extras;
    }

    public abstract String getName();
}
