/*
 * Runs callback task kinds, grouped into methods that each switch on taskKind and cast payload to
 * the type that kind expects. In each method except runMessagingDispatchKind, a kind it does not
 * list does nothing, and a payload of the wrong type throws ClassCastException. Many kinds only
 * hand the payload to a static library method. The rest do work of their own: persisting a queue
 * as a string, tracing a failure callback, logging traffic info, draining a serial queue, settling
 * a side sheet, removing an overlay, finishing a late messaging task, writing a key-value
 * snapshot, and sending process pause and stop events.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From CallbackTask.run(): kinds no app file constructs - ad SDKs (AppLovin, InMobi, Mintegral, TikTok, Unity), Cronet uploads, Crashlytics custom-keys writer, Firebase Messaging, ProcessLifecycleOwner pause/stop, Compose ripple, WebKit start-up, Material (button, side sheet, text field, overlay).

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
    public final void runAdSdkKinds() {
        switch (this.taskKind) {
            case 3: {
                // Kinds like this one cast the payload and pass it to a static method of its own
                // library class, with no other work here.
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
                // Locking the deque keeps it from changing while it is joined. Each entry is
                // followed by a comma, so ["a","b"] is stored as "a,b," and an empty deque as "".
                synchronized ((ArrayDeque) operationQueue.operations) {
                    SharedPreferences.Editor editor = ((SharedPreferences) operationQueue.preferences).edit();
                    StringBuilder builder = new StringBuilder();
                    for (String operation : (ArrayDeque<String>) operationQueue.operations) {
                        builder.append(operation);
                        builder.append(",");
                    }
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
                // The snapshot work runs in dispatchSnapshot, shown below.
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
    public final void runMaterialButtonKind() {
        switch (this.taskKind) {
            case 4: {
                MaterialButton materialButton = (MaterialButton) this.payload;
                int[] states = MaterialButton.O;
                materialButton.r();
                return;
            }
        }
    }

    // moved verbatim from CallbackTask (public final void run()): cases no app file constructs
    public final void runCronetMaterialKinds() {
        switch (this.taskKind) {
            case 0: {
                AdFailureHandler handler = (AdFailureHandler) this.payload;
                // Each beginSection is paired with one endSection. If the handler throws, the
                // section is still ended, and any error from ending it is attached as suppressed,
                // so the handler's own throwable is the one rethrown.
                TraceCompat.beginSection("Cronet JavaUrlRequest.AsyncUrlRequestCallback#executeOnFallbackExecutor  onFailed running callback");
                try {
                    handler.run();
                } catch (Throwable throwable) {
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        throwable.addSuppressed(suppressed);
                    }
                    throw throwable;
                }
                Trace.endSection();
                return;
            }
            case 1: {
                TrafficReport report = (TrafficReport) this.payload;
                // A RuntimeException from the logger is logged at info level and swallowed, so a
                // failed log does not escape the task.
                try {
                    UploadDataProvider2 uploadDataProvider2 = report.source;
                    uploadDataProvider2.trafficLogger.logTrafficInfo(uploadDataProvider2.loggerId, report.toTrafficInfo());
                } catch (RuntimeException runtimeException) {
                    Log.i("yd2", "Error while trying to log CronetTrafficInfo: ", runtimeException);
                }
                return;
            }
            case 2: {
                UploadExecutor uploadExecutor = (UploadExecutor) this.payload;
                ArrayDeque queue = uploadExecutor.queue;
                Runnable runnable;
                // The running flag, read and set under the queue lock, keeps one drain active at a
                // time: a second drain returns at once. An empty queue leaves running false.
                synchronized (queue) {
                    if (uploadExecutor.running) {
                        return;
                    }
                    runnable = (Runnable) uploadExecutor.queue.pollFirst();
                    uploadExecutor.running = runnable != null;
                }
                // Drain queued tasks one by one; on failure, hand the rest to a fresh drain task.
                while (runnable != null) {
                    try {
                        runnable.run();
                    } catch (Throwable throwable) {
                        synchronized (uploadExecutor.queue) {
                            uploadExecutor.running = false;
                            try {
                                uploadExecutor.delegate.execute(uploadExecutor.drainTask);
                            } catch (RejectedExecutionException rejectedExecutionException) {
                            }
                        }
                        throw throwable;
                    }
                    // Taking the next task and updating running happen in one locked step, so
                    // running turns false in the same step that finds the queue empty.
                    synchronized (uploadExecutor.queue) {
                        runnable = (Runnable) uploadExecutor.queue.pollFirst();
                        uploadExecutor.running = runnable != null;
                    }
                }
                return;
            }
            case 16: {
                StateSettleTracker tracker = (StateSettleTracker) this.payload;
                // pending is cleared before the check. While the drag helper is still settling,
                // settle is called again with the same target state; otherwise the behavior gets
                // the target state only when its h field equals 2.
                tracker.pending = false;
                SideSheetBehavior behavior = (SideSheetBehavior) tracker.behavior;
                DragHelper dragHelper = behavior.i;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.settle(tracker.targetState);
                } else if (behavior.h == 2) {
                    behavior.x(tracker.targetState);
                }
                return;
            }
            case 17: {
                ViewOverlayHelper viewOverlayHelper = (ViewOverlayHelper) this.payload;
                View view = viewOverlayHelper.overlayView;
                ViewParent viewParent = view.getParent();
                // Only a ViewGroup parent can remove the view; a view with no parent, or a parent
                // of another type, is left as it is.
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(view);
                }
                return;
            }
            case 19: {
                TextInputLayout textInputLayout = (TextInputLayout) this.payload;
                int[][] states = TextInputLayout.D0;
                textInputLayout.e.requestLayout();
                return;
            }
            case 26: {
                W2.a((W2) this.payload);
                return;
            }
            case 28: {
                PendingIntentTask pendingIntentTask = (PendingIntentTask) this.payload;
                // trySetResult(null) completes the task only if nothing has completed it yet;
                // otherwise it has no effect.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + pendingIntentTask.intent.getAction() + " finishing.");
                pendingIntentTask.completion.trySetResult(null);
                return;
            }
        }
    }

    // moved verbatim from CallbackTask
    private final void dispatchSnapshot() {
        BadgeUpdater badgeUpdater = (BadgeUpdater) this.payload;
        // The pending reference is cleared first, then the marked map is copied under both locks.
        // If the mark is not set, nothing is written.
        AtomicReference pending = (AtomicReference) badgeUpdater.pending;
        Map snapshot = null;
        pending.set(null);
        synchronized (badgeUpdater) {
            if (((AtomicMarkableReference) badgeUpdater.badgeDelta).isMarked()) {
                KeyValueMap current = (KeyValueMap) ((AtomicMarkableReference) badgeUpdater.badgeDelta).getReference();
                synchronized (current) {
                    // The copy is taken under the map's own lock and wrapped as unmodifiable, so
                    // later edits to the live map do not reach the written snapshot.
                    snapshot = Collections.unmodifiableMap(new HashMap<>(current.entries));
                }
                // Keep the current map but clear the "changed" mark.
                AtomicMarkableReference delta = (AtomicMarkableReference) badgeUpdater.badgeDelta;
                // Clearing only the mark keeps the same map, so a later change that sets the mark
                // again produces another write.
                delta.set(delta.getReference(), false);
            }
        }
        // The write happens after badgeUpdater's lock is released, using the copied snapshot.
        if (snapshot != null) {
            ComponentDefinition target = (ComponentDefinition) badgeUpdater.target;
            ((MetadataStore) target.store).writeKeys((String) target.name, snapshot, badgeUpdater.state);
        }
    }

    // moved verbatim from CallbackTask (public final void run()): cases no app file constructs
    public final void runProcessLifecycleKind() {
        switch (this.taskKind) {
            case 9: {
                ActivityLifecycleTracker activityLifecycleTracker = (ActivityLifecycleTracker) this.payload;
                LifecycleStateHolder registry = activityLifecycleTracker.registry;
                // ON_PAUSE is sent before ON_STOP. With resumedCount 0 and activityCount 0, both
                // are sent and stopped becomes true. With resumedCount 1 and activityCount 0,
                // ON_STOP is sent only if pendingResume was already true.
                if (activityLifecycleTracker.resumedCount == 0) {
                    activityLifecycleTracker.pendingResume = true;
                    registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (activityLifecycleTracker.activityCount == 0 && activityLifecycleTracker.pendingResume) {
                    registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    activityLifecycleTracker.stopped = true;
                }
                return;
            }
        }
    }

    // Run()'s default case (Firebase Messaging's intent dispatch on its worker executor; no app file constructs that kind), moved verbatim
    public final void runMessagingDispatchKind() {
        switch (this.taskKind) {
            // The default branch matches every kind, so this method always submits a kind-1
            // DispatcherTask to the dispatcher's worker executor.
            default: {
                IntentDispatcher dispatcher = (IntentDispatcher) this.payload;
                ((WorkerExecutor) dispatcher.executor).submit(new DispatcherTask(dispatcher, 1));
                return;
            }
        }
    }
}
