/*
 * Runs one deferred action chosen by kind. Each case casts target and argument to the types that
 * case needs and hands them to a single method or listener. A few cases do more work around that
 * call: 0 always releases a latch, 12 updates player state before notifying listeners, 17 attaches
 * an observer only while it is not released, and 24 recycles a handled MotionEvent on every exit.
 * Kinds without a case of their own fall to the default branch.
 */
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
 * Copies of library internals that R8 merged into unnamed.LoadedAdShowRunnable (moved out verbatim; no app file makes these kinds): Firebase upload latch (0), AndroidX font callback (1), Unity Ads (3, 4, 10), Mintegral (6, 7, 19, 21, 28, default), Pangle event logger (8), a list result relay (11), Media3 player relays (12, 13), InMobi (14, 16, 18), AndroidX WebKit start-up callback (15), an observable-source attach (17), AppLovin (20, 22, 23, 25-27) and the next-gen ads SDK's input-event handler (24). Not in the build (README, "Not in the build").
 */
final class DispatchRunnable4Other {
    /**
     * Cases exist for kinds 0, 1, 3, 4, 6, 7, 8 and 10 through 28. Kinds 2, 5, 9 and any other
     * value reach default, so they must carry the default branch's types or the casts throw
     * ClassCastException.
     */
    void run() {
        switch (kind) {
            case 0:
                UploadTask uploadTask = (UploadTask) target;
                CountDownLatch countDownLatch = (CountDownLatch) argument;
                // Every exception from building the context or uploading is swallowed, so the
                // countDown below always runs and a thread waiting on the latch is released even
                // when the upload fails.
                try {
                    // Takes the context stored in the task's holder and raises it to HIGHEST
                    // priority before handing it to the uploader.
                    EventContext eventContext = ((EventContext) uploadTask.contextHolder.value).withPriority(EventPriority.HIGHEST);
                    UploadRuntime.getInstance().uploader.upload(eventContext, 1);
                } catch (Exception ignored) {
                }
                countDownLatch.countDown();
                return;
            case 1:
                ((TypefaceReceiver) target).applyTypeface((Typeface) argument);
                return;
            case 3:
                SdkProperties.c((InitializationListener) target, (String) argument);
                return;
            case 4:
                SdkProperties.b((IUnityAdsInitializationListener) target, (String) argument);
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
            case 10:
                UnityAdsImplementation.b((IUnityAdsLoadListener) target, (String) argument);
                return;
            case 11:
                // Forwards the list together with the callback's stored key, cast to String, to
                // the receiver; the receiver's type comes from the callback's field, not from this
                // runnable.
                ListCallback listCallback = (ListCallback) target;
                List list = (List) argument;
                ((ListReceiver) listCallback.receiver).onResult((String) listCallback.key, list);
                return;
            case 12:
                PlayerListenerRelay sizeRelay = (PlayerListenerRelay) target;
                VideoSizeInfo videoSize = (VideoSizeInfo) argument;
                // The player's videoSize field is assigned before the event is sent, so a listener
                // that reads player.videoSize during the event already sees the new size.
                PlayerImpl player = ((PlayerComponentListener) sizeRelay.listener).player;
                player.videoSize = videoSize;
                player.listeners.sendEvent(25, new VideoSizeChangedEvent(videoSize));
                return;
            case 13:
                PlayerListenerRelay decoderRelay = (PlayerListenerRelay) target;
                DecoderStats decoderStats = (DecoderStats) argument;
                // takes the counters' lock so that their pending updates are visible
                synchronized (decoderStats) {
                }
                // The event time is built for the period queue's readingPeriodId, and the stats
                // object travels inside an AnalyticsEventTask tagged 13.
                AnalyticsDispatcher analytics = ((PlayerComponentListener) decoderRelay.listener).player.analytics;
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
                // A released observer is neither given the source nor added to it, so it gets no
                // callbacks from this source.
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
                // Case 24 owns the event once it is handled. MotionEvents are recycled after
                // handling, so the handler must not keep a reference to the event. Other
                // InputEvent types are left as they are.
                ads_mobile_sdk.a63 eventHandler = (ads_mobile_sdk.a63) target;
                InputEvent inputEvent = (InputEvent) argument;
                try {
                    eventHandler.b(inputEvent);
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
            // Reached by every kind without a case of its own; it casts target and argument as
            // this branch requires.
            default:
                com.mbridge.msdk.config.component.info.provider.subprovider.e.a((com.mbridge.msdk.config.component.info.provider.subprovider.e) target, (Context) argument);
                return;
        }
    }
}
