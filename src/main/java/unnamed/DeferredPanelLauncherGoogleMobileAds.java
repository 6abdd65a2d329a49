package unnamed;

// Library internals moved out of an ad class. Not in the build (README, "Not in the build").

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The Google Mobile Ads next-gen SDK's native ad load (NativeAdRequest building, with its internal
 * all-fields constructor, and NativeAdLoader.load with the load callback) that R8 inlined into
 * DeferredPanelLauncher.onResult's consent path (moved out verbatim). The SDK is not served on
 * Maven Central; its stand-in serves no ad. Not in the build (README, "Not in the build").
 */
final class DeferredPanelLauncherGoogleMobileAds {
    // DeferredPanelLauncher.onResult(true)
    public final void onResult(boolean z) {
            String string = this.context.getString(this.titleRes);
            AdCallbacks adCallbacks = this.format;
            // These formats are shown in landscape, everything else leaves the orientation open
            ScreenOrientation screenOrientation = adCallbacks.equals(AdCallbacks.HORIZONTAL_PRIMARY)
                    || adCallbacks.equals(AdCallbacks.HORIZONTAL_SMALL)
                    || adCallbacks.equals(AdCallbacks.HORIZONTAL_MEDIUM)
                    || adCallbacks.equals(AdCallbacks.HORIZONTAL_LARGE)
                    || adCallbacks.equals(AdCallbacks.HORIZONTAL_FULL) ? ScreenOrientation.LANDSCAPE : ScreenOrientation.UNKNOWN;
            LaunchOptions launchOptions = new LaunchOptions(true, false, false, 2);
            List list = Collections.singletonList(RenderEngine.NATIVE);
            // getClass() throws NullPointerException on a null title or list, so a bad value fails
            // here rather than inside the config.
            string.getClass();
            list.getClass();
            // Only the title, the native engine list, the orientation and the options vary; every
            // other slot is an empty collection, null, false or a default.
            LaunchConfig config = new LaunchConfig(string, new LinkedHashSet(), null, new LinkedHashMap(), new Bundle(), new HashSet(), new HashSet(), new LinkedHashMap(), null, CollectionUtils.toList(list), DefaultValues.DEFAULT, false, screenOrientation, Corner.TOP_RIGHT, launchOptions, null, false, false, null, DefaultValues.DEFAULT, false, false);
            // The builder receives every captured field, including the failure handler, so the
            // launch callback has the same state as this launcher.
            StateListBuilder builder = new StateListBuilder();
            builder.presenter = this.presenter;
            builder.activity = this.activity;
            builder.container = this.container;
            builder.helper = this.helper;
            builder.context = this.context;
            builder.titleRes = this.titleRes;
            builder.format = this.format;
            builder.failureHandler = this.failureHandler;
            AdLauncher.launch(config, builder);
    }
}
