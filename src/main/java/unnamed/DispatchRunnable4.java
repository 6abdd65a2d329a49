package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.sdk.AppLovinAd;
import com.inmobi.media.Vl;
import com.inmobi.media.Wk;
import com.inmobi.media.X1;
import com.mbridge.msdk.config.component.style.StyleCpt;
import com.tiktok.appevents.TTAppEventLogger;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

/**
 * Runs one deferred call picked by type, casting target and argument to that case's types; a
 * mismatched pair fails with ClassCastException.
 */
public final class DispatchRunnable4 implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public DispatchRunnable4(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object target = this.target;
        Object argument = this.argument;
        switch (i) {
            case 0:
                UploadTask uploadTask = (UploadTask) target;
                CountDownLatch countDownLatch = (CountDownLatch) argument;
                try {
                    // Upload errors are swallowed so the latch is always counted down and a
                    // waiting thread is never left blocked.
                    EventContext eventContext = ((EventContext) uploadTask.contextHolder.value).withPriority(EventPriority.HIGHEST);
                    UploadRuntime.getInstance().uploader.upload(eventContext, 1);
                } catch (Exception ignored) {
                }
                countDownLatch.countDown();
                return;
            case 1:
                ((TypefaceReceiver) target).applyTypeface((Typeface) argument);
                return;
            case 2:
                AdFragment adFragment = (AdFragment) target;
                ads_mobile_sdk.by2 loadedAd = (ads_mobile_sdk.by2) argument;
                // The loaded ad is dropped if the fragment is no longer added, so nothing renders
                // into a detached fragment.
                if (adFragment.isAdded()) {
                    adFragment.loadedAd = loadedAd;
                    adFragment.loading = false;
                    adFragment.renderAd();
                    return;
                }
                return;
            case 3:
                SdkProperties.c((InitializationListener) target, (String) argument);
                return;
            case 4:
                SdkProperties.b((IUnityAdsInitializationListener) target, (String) argument);
                return;
            case 5:
                ShuffleAdCallback shuffleCallback = (ShuffleAdCallback) target;
                ShowableAd shuffleAd = (ShowableAd) argument;
                ShuffleAdFragment shuffleAdFragment = (ShuffleAdFragment) shuffleCallback.host;
                // Shows the ad only while the fragment is added and its activity exists and is not
                // finishing; otherwise the ad is dropped.
                if (shuffleAdFragment.isAdded() && shuffleAdFragment.getActivity() != null) {
                    if (!shuffleAdFragment.getActivity().isFinishing()) {
                        ads_mobile_sdk.xh1 ad = (ads_mobile_sdk.xh1) shuffleAd;
                        ad.c.setValue(ad, ads_mobile_sdk.xh1.e[0], new AdStateCallback(shuffleCallback, 0));
                        androidx.fragment.app.FragmentActivity requireActivity = shuffleAdFragment.requireActivity();
                        ad.b.a(requireActivity);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                StyleCpt.i((StyleCpt) target, (com.mbridge.msdk.config.component.style.model.b) argument);
                return;
            case 7:
                StyleCpt.h((StyleCpt) target, (View) argument);
                return;
            case 8:
                TTAppEventLogger.i((TTAppEventLogger) target, (TTAppEventLogger.FlushReason) argument);
                return;
            case 9:
                ThemeAdCallback themeCallback = (ThemeAdCallback) target;
                ShowableAd themeAd = (ShowableAd) argument;
                ThemeChangeActivity themeChangeActivity = (ThemeChangeActivity) themeCallback.host;
                // The pending timeout is cancelled first, so it cannot fire even when the ad is
                // not shown.
                themeChangeActivity.handler.removeCallbacks(themeChangeActivity.timeoutRunnable);
                // Shows only if an ad was requested and the activity is neither finishing nor
                // destroyed.
                if (themeChangeActivity.adRequested && !themeChangeActivity.isFinishing()) {
                    if (!themeChangeActivity.isDestroyed()) {
                        ads_mobile_sdk.xh1 loadedThemeAd = (ads_mobile_sdk.xh1) themeAd;
                        loadedThemeAd.c.setValue(loadedThemeAd, ads_mobile_sdk.xh1.e[0], new AdStateCallback(themeCallback, 1));
                        // The preference is stored before the progress is hidden and the ad is
                        // shown.
                        PreferenceHelper.putBoolean(themeChangeActivity.getApplicationContext(), 2131886734, true);
                        themeChangeActivity.hideProgress();
                        loadedThemeAd.b.a(themeChangeActivity);
                        return;
                    }
                    return;
                }
                return;
            case 10:
                UnityAdsImplementation.b((IUnityAdsLoadListener) target, (String) argument);
                return;
            case 11:
                ListCallback listCallback = (ListCallback) target;
                List list = (List) argument;
                ((ListReceiver) listCallback.receiver).onResult((String) listCallback.key, list);
                return;
            case 12:
                PlayerListenerRelay sizeRelay = (PlayerListenerRelay) target;
                VideoSizeInfo videoSize = (VideoSizeInfo) argument;
                PlayerImpl player = ((PlayerComponentListener) sizeRelay.listener).player;
                // The size is stored before listeners get event 25, so a listener reading it sees
                // the new value.
                player.videoSize = videoSize;
                player.listeners.sendEvent(25, new VideoSizeChangedEvent(videoSize));
                return;
            case 13:
                PlayerListenerRelay decoderRelay = (PlayerListenerRelay) target;
                DecoderStats decoderStats = (DecoderStats) argument;
                // takes the counters' lock so that their pending updates are visible
                synchronized (decoderStats) {
                }
                AnalyticsDispatcher analytics = ((PlayerComponentListener) decoderRelay.listener).player.analytics;
                // The event time uses the reading period and is sent as event 1020.
                EventTimeInfo eventTime = analytics.createEventTime((MediaPeriodKey) analytics.periodQueue.readingPeriodId);
                analytics.sendEvent(eventTime, 1020, new AnalyticsEventTask(eventTime, decoderStats, 13));
                return;
            case 14:
                Vl.a((Intent) target, (Context) argument);
                return;
            case 15:
                ((WebViewCompat.WebViewStartUpCallback) target).onSuccess((WebViewStartUpResult) argument);
                return;
            case 16:
                Wk.a((com.inmobi.media.nl) target, (Bitmap) argument);
                return;
            case 17:
                SourceObserver observer = (SourceObserver) target;
                ObservableSource source = (ObservableSource) argument;
                // A released observer never attaches; otherwise the source is stored before the
                // observer registers with it.
                if (!observer.released) {
                    observer.source = source;
                    source.addObserver(observer);
                    return;
                }
                return;
            case 18:
                X1.a((Context) target, (X1) argument);
                return;
            case 19:
                com.mbridge.msdk.config.component.info.provider.subprovider.a.a((com.mbridge.msdk.config.component.info.provider.subprovider.a) target, (com.mbridge.msdk.config.component.info.provider.listener.a) argument);
                return;
            case 20:
                com.applovin.impl.adview.a.a((com.applovin.impl.adview.a) target, (MotionEvent) argument);
                return;
            case 21:
                com.mbridge.msdk.config.manager.a.h((com.mbridge.msdk.config.manager.callback.a) target, (HashMap) argument);
                return;
            case 22:
                com.applovin.impl.adview.a.s((com.applovin.impl.adview.a) target, (WebView) argument);
                return;
            case 23:
                com.applovin.impl.adview.a.o((com.applovin.impl.adview.a) target, (AppLovinAd) argument);
                return;
            case 24:
                ads_mobile_sdk.a63 eventHandler = (ads_mobile_sdk.a63) target;
                InputEvent inputEvent = (InputEvent) argument;
                try {
                    eventHandler.b(inputEvent);
                    // MotionEvents are recycled after handling, also when the handler throws, in
                    // which case the throwable is rethrown afterwards.
                    if (inputEvent instanceof MotionEvent) {
                        ((MotionEvent) inputEvent).recycle();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    if (inputEvent instanceof MotionEvent) {
                        ((MotionEvent) inputEvent).recycle();
                    }
                    throw th;
                }
            case 25:
                com.applovin.impl.sdk.nativeAd.b.e((com.applovin.impl.sdk.nativeAd.b) target, (AppLovinNativeAdImpl) argument);
                return;
            case 26:
                com.applovin.impl.mediation.b.a((com.applovin.impl.mediation.b) target, (com.applovin.impl.g3) argument);
                return;
            case 27:
                com.applovin.impl.mediation.c.a((com.applovin.impl.mediation.c) target, (com.applovin.impl.g3) argument);
                return;
            case 28:
                com.mbridge.msdk.config.component.info.provider.subprovider.e.b((com.mbridge.msdk.config.component.info.provider.subprovider.e) target, (com.mbridge.msdk.config.component.info.provider.listener.a) argument);
                return;
            default:
                // Reached by every type from 29 upward and by any negative type.
                com.mbridge.msdk.config.component.info.provider.subprovider.e.a((com.mbridge.msdk.config.component.info.provider.subprovider.e) target, (Context) argument);
                return;
        }
    }
}
