package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

// import androidx.compose.material.ripple.RippleHostView;  (only the cases in CallbackTaskOther use it)
// import androidx.webkit.WebViewCompat;  (only the cases in CallbackTaskOther use it)

// import com.applovin.impl.communicator.CommunicatorMessageImpl;  (only the cases in CallbackTaskOther use it)
// import com.applovin.impl.communicator.MessagingServiceImpl;  (only the cases in CallbackTaskOther use it)
// import com.applovin.mediation.nativeAds.MaxNativeAdView;  (only the cases in CallbackTaskOther use it)
// import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;  (only the cases in CallbackTaskOther use it)
import com.google.android.material.button.MaterialButton;
// import com.google.android.material.sidesheet.SideSheetBehavior;  (only the cases in CallbackTaskOther use it)
import com.google.android.material.textfield.TextInputLayout;
// import com.inmobi.media.Jj;  (only the cases in CallbackTaskOther use it)
// import com.inmobi.media.W2;  (only the cases in CallbackTaskOther use it)
// import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;  (only the cases in CallbackTaskOther use it)
// import com.tiktok.appevents.DeeplinkCallbackWrapper;  (only the cases in CallbackTaskOther use it)
// import com.tiktok.appevents.TTAppEventLogger;  (only the cases in CallbackTaskOther use it)
// import com.unity3d.ads.InitializationListener;  (only the cases in CallbackTaskOther use it)
// import com.unity3d.ads.core.domain.InternalLoadListener;  (only the cases in CallbackTaskOther use it)
// import com.unity3d.services.ads.UnityAdsImplementation;  (only the cases in CallbackTaskOther use it)
// import com.unity3d.services.core.properties.SdkProperties;  (only the cases in CallbackTaskOther use it)

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

/**
 * Deferred callback; {@link #taskKind} selects which action {@link #run()} performs on {@link #payload}.
 */
public final class CallbackTask implements Runnable {
    /**
     * Selects the branch run() takes; each kind expects its own payload type, and a mismatched
     * pair fails with ClassCastException.
     */
    public final int taskKind;
    public final Object payload;

    public CallbackTask(Object payload, int kind) {
        this.taskKind = kind;
        this.payload = payload;
    }

    /**
     * Always builds a kind-15 task whose payload is the feature.
     */
    public CallbackTask(ThirdPartyFeature thirdPartyFeature, com.google.android.libraries.ads.mobile.sdk.common.LoadAdError adError) {
        this.taskKind = 15;
        this.payload = thirdPartyFeature;
    }

    @Override
    public final void run() {
        // Kinds 21 and 22's shared branch is in CallbackTaskUnmade; every kind not listed,
        // including negative ones, falls to the default branch.
        switch (this.taskKind) {
            case 10: {
                ((ScheduledAction) this.payload).perform();
                return;
            }
            case 11: {
                RewardBottomSheetFragment rewardBottomSheetFragment = (RewardBottomSheetFragment) this.payload;
                // A detached fragment is left untouched; its pending ad and loading flag are
                // cleared only while it is added.
                if (rewardBottomSheetFragment.isAdded()) {
                    rewardBottomSheetFragment.loadedAd = null;
                    rewardBottomSheetFragment.loading = false;
                    rewardBottomSheetFragment.reload();
                }
                return;
            }
            case 15: {
                ShuffleAdFragment shuffleAdFragment = (ShuffleAdFragment) ((ThirdPartyFeature) this.payload).host;
                // Reloads only while the fragment is still attached.
                if (shuffleAdFragment.isAdded()) {
                    shuffleAdFragment.fadeInAdViewDelayed();
                }
                return;
            }
            case 20: {
                ThemeChangeActivity themeChangeActivity = (ThemeChangeActivity) this.payload;
                int state = ThemeChangeActivity.DEFAULT_STATE;
                // Completes only if the timeout is still pending and the activity is neither
                // finishing nor destroyed.
                if (themeChangeActivity.timeoutPending && !themeChangeActivity.isFinishing() && !themeChangeActivity.isDestroyed()) {
                    themeChangeActivity.cancelLoadingTimeout();
                }
                return;
            }
            case 23: {
                ThemeChangeActivity themeChangeActivity = (ThemeChangeActivity) ((LauncherActionHandler) this.payload).target;
                int state = ThemeChangeActivity.DEFAULT_STATE;
                themeChangeActivity.cancelLoadingTimeout();
                return;
            }
        }
    }
}
