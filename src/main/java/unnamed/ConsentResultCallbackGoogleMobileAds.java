package unnamed;

// Library internals moved out of an ad class. Not in the build (README, "Not in the build").

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * The Google Mobile Ads next-gen SDK's native ad load (NativeAdRequest building, with its internal
 * all-fields constructor, and NativeAdLoader.load) that R8 inlined into
 * ConsentResultCallback.onResult's consent path (moved out verbatim). The SDK is not served on
 * Maven Central; its stand-in serves no ad. Not in the build (README, "Not in the build").
 */
final class ConsentResultCallbackGoogleMobileAds {
    // ConsentResultCallback.onResult(true)
    public final void onResult(final boolean b) {
        final AdPresenter presenter = this.host;
        // With consent, launches this ad unit with the native render engine only, and with empty
        // sets, maps and bundle.
        AdLauncher.launch(new LaunchConfig(
                        this.adUnitId, new LinkedHashSet<>(),
                        null, new LinkedHashMap<>(), new Bundle(), new HashSet<>(), new HashSet<>(),
                        new LinkedHashMap<>(),
                        null, CollectionUtils.toList(Collections.singletonList(RenderEngine.NATIVE)),
                        DefaultValues.DEFAULT, false,
                        ScreenOrientation.UNKNOWN, Corner.TOP_RIGHT,
                        new LaunchOptions(true, false, false, 2),
                        null, false, false, null,
                        DefaultValues.DEFAULT,
                        false, false
                ),
                new ContextHolder(7,
                        presenter,
                        this.context)
        );
    }
}
