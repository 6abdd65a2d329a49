package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From CallbackTask.run(): kinds for ad SDKs (AppLovin, InMobi, Mintegral, TikTok, Unity), Compose ripple, AndroidX WebKit and Material side sheet, which no app file constructs.

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import androidx.compose.material.ripple.RippleHostView;
import androidx.webkit.WebViewCompat;
import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.inmobi.media.Jj;
import com.inmobi.media.W2;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;
import com.tiktok.appevents.DeeplinkCallbackWrapper;
import com.tiktok.appevents.TTAppEventLogger;
import com.unity3d.ads.InitializationListener;
import com.unity3d.ads.core.domain.InternalLoadListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.core.properties.SdkProperties;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

final class CallbackTaskOther {

    // moved verbatim from CallbackTask (public final void run()): cases no app file constructs
    public final void run() {
        switch (this.taskKind) {
            case 3: {
                Jj.a((Jj) this.payload);
                return;
            }
            case 5: {
                MaxAdPlacer.c((MaxAdPlacer) this.payload);
                return;
            }
            case 6: {
                MaxNativeAdView.c((MaxNativeAdView) this.payload);
                return;
            }
            case 7: {
                MessagingServiceImpl.d((CommunicatorMessageImpl) this.payload);
                return;
            }
            case 8: {
                MoreOfferContainerView.b((MoreOfferContainerView) this.payload);
                return;
            }
            case 12: {
                RippleHostView.a((RippleHostView) this.payload);
                return;
            }
            case 13: {
                SdkProperties.e((InitializationListener) this.payload);
                return;
            }
            case 14: {
                TopicOperationQueue operationQueue = (TopicOperationQueue) this.payload;
                // Serialized under the deque's lock so no operation is added or removed mid-join.
                // Each item gets a trailing comma: ["a", "b"] becomes "a,b,"; an empty queue
                // stores "".
                synchronized ((ArrayDeque) operationQueue.operations) {
                    SharedPreferences.Editor editor = ((SharedPreferences) operationQueue.preferences).edit();
                    StringBuilder builder = new StringBuilder();
                    for (String operation : (ArrayDeque<String>) operationQueue.operations) {
                        builder.append(operation);
                        builder.append(",");
                    }
                    // apply() writes asynchronously and reports no failure.
                    editor.putString("topic_operation_queue", builder.toString()).apply();
                }
                return;
            }
            case 18: {
                TTAppEventLogger.g((DeeplinkCallbackWrapper) this.payload);
                return;
            }
            case 24: {
                UnityAdsImplementation.a((InternalLoadListener) this.payload);
                return;
            }
            case 25: {
                this.dispatchSnapshot();
                return;
            }
            case 27: {
                WebViewCompat.WebViewStartUpCallback callback = (WebViewCompat.WebViewStartUpCallback) this.payload;
                Uri uri = WebViewCompat.a;
                callback.onSuccess(new StartUpResultImpl(27));
                return;
            }
        }
    }

    // moved verbatim from CallbackTask (public final void run()): cases no app file constructs
    public final void run() {
        switch (this.taskKind) {
            case 4: {
                MaterialButton materialButton = (MaterialButton) this.payload;
                int[] states = MaterialButton.O;
                materialButton.r();
                return;
            }
        }
    }
}
