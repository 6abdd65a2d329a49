package unnamed;

import android.app.Activity;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.internal.measurement.zzkk;
import com.google.android.gms.internal.measurement.zzkt;
import com.google.android.gms.internal.measurement.zzku;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzgz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzlr;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zzom;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzpj;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;

// Shared holder: kind selects which role the three object slots play.
public final class PanelHolder implements AdParams, OnCompleteListener, RemoteCall, UploadResultCallback, TrackingEventListener {
    /**
     * kind picks the role of the three Object slots, and every method casts them for that role. A
     * slot cast for the wrong kind throws ClassCastException.
     */
    public final int kind;
    public Object loadingView;
    public Object context;
    public Object windowManager;

    /**
     * Sets up kind 8, where context is the Activity that hideLoading and isNightMode need, and
     * windowManager is its window service.
     */
    public PanelHolder(Activity activity) {
        this.kind = 8;
        this.loadingView = null;
        this.context = activity;
        this.windowManager = (WindowManager) activity.getSystemService("window");
    }

    public PanelHolder(Object context, Serializable windowManager, Object loadingView, int kind) {
        this.kind = kind;
        this.context = context;
        this.windowManager = windowManager;
        this.loadingView = loadingView;
    }

    /**
     * Sets up kind 4. A fresh private Object serves as the lock for attachTo, and windowManager
     * holds the content view being moved between frames.
     */
    public PanelHolder(AdContent adContentProvider) {
        this.kind = 4;
        this.context = new Object();
        this.windowManager = adContentProvider;
    }

    public PanelHolder(int i) {
        this.kind = i;
    }

    public PanelHolder(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.loadingView = obj;
        this.context = obj2;
        this.windowManager = obj3;
    }

    /**
     * Re-parents the content only when the target frame changes, so repeated calls with the same
     * frame do nothing.
     */
    public void attachTo(FrameLayout frameLayout, FrameLayout.LayoutParams layoutParams) {
        synchronized (this.context) {
            if (((FrameLayout) this.loadingView) != frameLayout) {
                this.loadingView = frameLayout;
                // The view must leave its old parent first; Android throws IllegalStateException
                // when a view that already has a parent is added.
                AdViewUtils.removeFromParent((AdContent) this.windowManager);
                frameLayout.addView((AdContent) this.windowManager, layoutParams);
            }
        }
    }

    @Override
    public void onUploadResult(String str, int i, Throwable th, byte[] bArr, Map map) {
        switch (this.kind) {
            case 11: {
                zzom info = (zzom) this.loadingView;
                zzlj zzljVar = (zzlj) this.context;
                zzljVar.n();
                zzlr zzlrVar;
                // Only HTTP 200, 204 or 304 with no exception count as success; anything else is a
                // failure.
                if ((i == 200 || i == 204 || i == 304) && th == null) {
                    zzic zzicVar = (zzic) zzljVar.a;
                    zzgu zzguVar = zzicVar.f;
                    zzic.m(zzguVar);
                    zzguVar.n.b(info.f, "[sgtm] Upload succeeded for row_id");
                    zzlrVar = zzlr.SUCCESS;
                } else {
                    zzic zzicVar2 = (zzic) zzljVar.a;
                    zzgu zzguVar2 = zzicVar2.f;
                    zzic.m(zzguVar2);
                    zzguVar2.i.d("[sgtm] Upload failed for row_id. response, exception", info.f, i, th);
                    // Status codes listed in the flag are retried with backoff.
                    if (Arrays.asList(((String) zzfy.u.a(null)).split(",")).contains(String.valueOf(i))) {
                        zzlrVar = zzlr.BACKOFF;
                    } else {
                        zzlrVar = zzlr.FAILURE;
                    }
                }
                AtomicReference atomicReference = (AtomicReference) this.windowManager;
                zznl zznlVar = ((zzic) zzljVar.a).o();
                zzaf eventRowIdUploadStatus = new zzaf(info.f, zzlrVar.a, info.k);
                long j = info.f;
                zznlVar.n();
                zznlVar.o();
                zzr zzrVar = zznlVar.D(true);
                // The row status is written through a queued task, and only after the outcome is
                // known.
                zznlVar.B(new MeasurementTask(zznlVar, zzrVar, eventRowIdUploadStatus, false, 28));
                zzic zzicVar3 = (zzic) zzljVar.a;
                zzgu zzguVar3 = zzicVar3.f;
                zzic.m(zzguVar3);
                zzguVar3.n.c(j, zzlrVar, "[sgtm] Updated status for row_id");
                // The set and notifyAll must happen inside the monitor, or the call throws
                // IllegalMonitorStateException and waiting threads are never woken.
                synchronized (atomicReference) {
                    atomicReference.set(zzlrVar);
                    atomicReference.notifyAll();
                }
                return;
            }
            case 12: {
                zzpg zzpgVar = (zzpg) this.loadingView;
                zzpgVar.z(true, i, th, bArr, (String) this.context, (ArrayList) this.windowManager, map);
                return;
            }
            default: {
                zzpg zzpgVar2 = (zzpg) this.loadingView;
                String str3 = (String) this.context;
                long j2 = ((zzpj) this.windowManager).a;
                zzpgVar2.d().n();
                zzpgVar2.m0();
                try {
                    // A null body is replaced with an empty array so the String decode below
                    // cannot fail.
                    if (bArr == null) {
                        bArr = new byte[0];
                    }
                    // Here only 200 or 204 with no exception count as success, and 304 is a
                    // failure.
                    if ((i != 200 && i != 204) || th != null) {
                        String str4 = new String(bArr, StandardCharsets.UTF_8);
                        zzpgVar2.c().k.d("Network upload failed. Will retry later. appId, status, error", str3, i,
                                th == null ? str4.substring(0, Math.min(32, str4.length())) : th);
                        UploadQueueStore failedStore = zzpgVar2.c;
                        zzpg.U(failedStore);
                        // A failed batch stays in the queue, marked failed, rather than being
                        // deleted.
                        failedStore.markBatchFailed(j2);
                        zzpgVar2.N();
                        return;
                    }
                    UploadQueueStore queueStore = zzpgVar2.c;
                    zzpg.U(queueStore);
                    queueStore.deleteBatch(j2);
                    zzpgVar2.c().n.c(str3, i, "Successfully uploaded batch from upload queue. appId, status");
                    zzgz zzgzVar = zzpgVar2.b;
                    zzpg.U(zzgzVar);
                    // Another upload for the same app is started straight away only if z.r() holds
                    // and batches are still pending. Otherwise it falls through to N().
                    if (zzgzVar.r()) {
                        UploadQueueStore pendingStore = zzpgVar2.c;
                        zzpg.U(pendingStore);
                        if (pendingStore.hasPendingBatches(str3)) {
                            zzpgVar2.t(str3);
                            return;
                        }
                    }
                    zzpgVar2.N();
                } finally {
                    // Runs on every exit, including the early returns, so u is always cleared and
                    // O() always called.
                    zzpgVar2.u = false;
                    zzpgVar2.O();
                }
                return;
            }
        }
    }

    @Override
    public void onTrackingEvent(ShapeEntry trackingEvent, int i) {
        VideoAdController videoAdController = (VideoAdController) this.loadingView;
        TrackingEventType type = trackingEvent.type;
        switch (TrackingEventSwitchMap.$SwitchMap$unnamed$TrackingEventType[type.ordinal()]) {
            case 2:
                // When the content is loaded, only the web view content is paused and the
                // controller keeps running. Otherwise the controller itself pauses.
                if (((AdContent) this.context).isLoaded()) {
                    AdContent adContent = (AdContent) videoAdController.webView.get();
                    if (adContent != null) {
                        adContent.setPaused(true);
                    }
                    break;
                }
                videoAdController.pause();
                return;
            case 3: {
                PlayerScreenController playerScreenController = videoAdController.fullscreenDialog;
                if (playerScreenController != null) {
                    int i2 = 1;
                    if (playerScreenController.inlineContent == null) {
                        i2 = 0;
                    }
                    CloseOptions closeOptions = ((CreativeConfig) this.windowManager).closeOptions;
                    // Inline content reads the close flag from the inline option, and all other
                    // content uses the default option.
                    boolean closeEnabled = i2 != 0
                            ? (Boolean) ((CallToActionPresenter) ((Wrapper) closeOptions.inlineOption).value).value
                            : ((Settings2) ((Wrapper) closeOptions.defaultOption).value).enabled;
                    videoAdController.fullscreenDialog.finish(closeEnabled);
                    return;
                }
                break;
            }
            case 4:
                videoAdController.show(i, null);
                return;
            case 5:
                // Flips the current sound state.
                videoAdController.setVolumeState(!videoAdController.soundEnabled.get(), null);
                return;
            case 6: {
                PlayerScreenController playerScreenController2 = videoAdController.fullscreenDialog;
                if (playerScreenController2 != null) {
                    playerScreenController2.resetContent();
                    return;
                }
                break;
            }
            case 7:
                videoAdController.onClose2(i);
                return;
            case 8: {
                String str = trackingEvent.url;
                // A click-through with no URL is ignored.
                if (str == null) {
                    break;
                }
                videoAdController.onClickThrough(i, str);
                return;
            }
            default:
                break;
        }
    }

    /**
     * Does nothing when no loading view was given. The view is only touched on the UI thread.
     */
    public void hideLoading() {
        Log.i("HsdpLoadingPanel", "try to hideLoading");
        View view = (View) this.loadingView;
        if (view == null) {
            return;
        }
        ((Activity) this.context).runOnUiThread(new Dispatcher(24, this, view));
    }

    public boolean isNightMode() {
        // Only the night bits of uiMode are compared, so other mode bits don't affect the result.
        if ((((Activity) this.context).getResources().getConfiguration().uiMode & 48) == 32) {
            return true;
        }
        return false;
    }

    @Override
    public void accept(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) throws RemoteException {
        zzkt zzktVar = (zzkt) ((zzku) anyClient).getService();
        ListenerCallbackStub callbackStub = new ListenerCallbackStub((zzkk) this.context, (ListenerHolder) this.loadingView);
        String str = (String) this.windowManager;
        // The string is written first and the callback stub second; the receiving side must read
        // them in that order.
        Parcel parcel = zzktVar.I0();
        parcel.writeString(str);
        zzbn.c(parcel, callbackStub);
        zzktVar.J0(parcel, 28);
    }

    @Override
    public void onComplete(Task task) {
        // Drops the pending entry for this key under the map's lock, then cancels the scheduled
        // future without interrupting it.
        Rpc rpc = (Rpc) this.context;
        String str = (String) this.windowManager;
        ScheduledFuture scheduledFuture = (ScheduledFuture) this.loadingView;
        TrieLookup trieLookup = rpc.a;
        synchronized (trieLookup) {
            trieLookup.remove(str);
        }
        scheduledFuture.cancel(false);
    }

    @Override
    public String toString() {
        // Kinds 0, 1 and 2 print their slots under field names. Kind 0 stores its end time in
        // loadingView, and kind 1 stores its payload in loadingView.
        switch (this.kind) {
            case 0:
                return "TimeRange{timeRangeType=" + ((ConditionType) this.context) + ", startPlayTimeMs=" + ((Integer) this.windowManager) + ", endPlayTimeMs=" + ((Integer) this.loadingView) + "}";
            case 1:
                return "PaymentInfo{paymentBeaconType=" + ((EventType) this.context) + ", paymentPayload='" + ((String) this.loadingView) + "', timeInMs=" + ((Integer) this.windowManager) + "}";
            case 2:
                return "Vast{clickThrough='" + ((String) this.context) + "', extraTrackingBeacons=" + ((ArrayList) this.windowManager) + ", paymentInfo=" + ((PanelHolder) this.loadingView) + "}";
            default:
                return super.toString();
        }
    }
}
