/*
 * Routes three completion callbacks into Google Play services measurement and Cloud Messaging
 * code. onUploadResult handles an HTTP upload outcome, accept writes a call for the measurement
 * service into a Parcel, and onComplete clears a finished Rpc request. The object has no typed
 * state: kind chooses the upload branch, and each method and branch casts the three Object fields
 * to different types. Whoever fills these fields must match the casts of the path that will run.
 */
package unnamed;

// Library internals moved out of PanelHolder (Google Play services measurement: the sGTM and
// upload-queue upload results, the measurement service call, and Cloud Messaging's Rpc
// completion; PanelHolder declared "implements ..., OnCompleteListener, RemoteCall,
// UploadResultCallback, ..." for them). Not in the build (README, "Not in the build").

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicReference;
import com.google.android.gms.cloudmessaging.Rpc;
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

final class PanelHolderGmsMeasurement implements OnCompleteListener, RemoteCall<Api.AnyClient, TaskCompletionSource> {
    /**
     * Selects the onUploadResult branch: 11 and 12 have their own cases, and any other value takes
     * the default branch.
     */
    public int kind;
    /**
     * Untyped slot, cast to zzom in case 11, to zzpg in case 12 and the default branch, to
     * ListenerHolder in accept and to ScheduledFuture in onComplete.
     */
    public Object loadingView;
    /**
     * Cast to zzlj, String, zzkk or Rpc depending on the path; in the default branch it is the app
     * id used in the logs and in the pending-batch check.
     */
    public Object context;
    /**
     * Cast to AtomicReference in case 11, ArrayList in case 12, zzpj in the default branch (its a
     * is the batch id), and String in accept and onComplete.
     */
    public Object windowManager;

    @Override
    public void onUploadResult(String str, int i, Throwable th, byte[] bArr, Map map) {
        switch (this.kind) {
            case 11: {
                zzom info = (zzom) this.loadingView;
                zzlj zzljVar = (zzlj) this.context;
                zzljVar.n();
                zzlr zzlrVar;
                // Success needs both an accepted status and no throwable, so a 200 that arrives
                // with an exception still takes the failure path.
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
                        // The flag is split on commas and each token is compared exactly with the
                        // decimal status; with a flag of "429,503", a 503 gives BACKOFF and a 500
                        // gives FAILURE.
                        zzlrVar = zzlr.BACKOFF;
                    } else {
                        zzlrVar = zzlr.FAILURE;
                    }
                }
                // The status is published only after the MeasurementTask is queued and the log is
                // written, so a thread woken through this reference sees the final status.
                AtomicReference atomicReference = (AtomicReference) this.windowManager;
                zznl zznlVar = ((zzic) zzljVar.a).o();
                zzaf eventRowIdUploadStatus = new zzaf(info.f, zzlrVar.a, info.k);
                long j = info.f;
                zznlVar.n();
                zznlVar.o();
                zzr zzrVar = zznlVar.D(true);
                // The same status is queued as a zzaf built from the row id, the status's a and
                // info.k, through a MeasurementTask of kind 28.
                zznlVar.B(new MeasurementTask(zznlVar, zzrVar, eventRowIdUploadStatus, false, 28));
                zzic zzicVar3 = (zzic) zzljVar.a;
                zzgu zzguVar3 = zzicVar3.f;
                zzic.m(zzguVar3);
                zzguVar3.n.c(j, zzlrVar, "[sgtm] Updated status for row_id");
                // set and notifyAll run under the reference's own monitor, which notifyAll
                // requires; without the lock it throws IllegalMonitorStateException.
                synchronized (atomicReference) {
                    atomicReference.set(zzlrVar);
                    atomicReference.notifyAll();
                }
                return;
            }
            case 12: {
                zzpg zzpgVar = (zzpg) this.loadingView;
                // Passes the result on unchanged, with true first and the context and list slots
                // cast for it.
                zzpgVar.z(true, i, th, bArr, (String) this.context, (ArrayList) this.windowManager, map);
                return;
            }
            // Handles a batch from the upload queue. Unlike case 11, only 200 and 204 count as
            // success here, so a 304 takes the failure path.
            default: {
                zzpg zzpgVar2 = (zzpg) this.loadingView;
                String str3 = (String) this.context;
                long j2 = ((zzpj) this.windowManager).a;
                zzpgVar2.d().n();
                zzpgVar2.m0();
                try {
                    // A null body becomes empty so the String below can always be built; an empty
                    // body logs an empty excerpt.
                    if (bArr == null) {
                        bArr = new byte[0];
                    }
                    if ((i != 200 && i != 204) || th != null) {
                        // Without a throwable, at most the first 32 characters of the body are
                        // logged: a 100-character body logs characters 0 to 31, and a 10-character
                        // body logs all 10.
                        String str4 = new String(bArr, StandardCharsets.UTF_8);
                        zzpgVar2.c().k.d("Network upload failed. Will retry later. appId, status, error", str3, i,
                                th == null ? str4.substring(0, Math.min(32, str4.length())) : th);
                        UploadQueueStore failedStore = zzpgVar2.c;
                        zzpg.U(failedStore);
                        // The batch j2 is marked failed, not deleted, and N() runs; the finally
                        // block still runs on this early return.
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
                    // Another upload for the same app id starts only when zzgzVar.r() is true and
                    // the store still has pending batches for that id; otherwise N() runs.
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
                    // Runs on every exit (success, failure or exception), so u is reset to false
                    // and O() is called after each upload result.
                    zzpgVar2.u = false;
                    zzpgVar2.O();
                }
                return;
            }
        }
    }

    /**
     * The Parcel receives the string in windowManager first and the callback stub second, so the
     * reading side must take them in that order.
     */
    @Override
    public void accept(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) throws RemoteException {
        zzkt zzktVar = (zzkt) ((zzku) anyClient).getService();
        ListenerCallbackStub callbackStub = new ListenerCallbackStub((zzkk) this.context, (ListenerHolder) this.loadingView);
        String str = (String) this.windowManager;
        Parcel parcel = zzktVar.I0();
        parcel.writeString(str);
        zzbn.c(parcel, callbackStub);
        zzktVar.J0(parcel, 28);
    }

    /**
     * Ends a pending Rpc request. The key in windowManager is removed from rpc.a under that map's
     * lock, so other threads using the map see a consistent state; then the scheduled future is
     * cancelled.
     */
    @Override
    public void onComplete(Task task) {
        Rpc rpc = (Rpc) this.context;
        String str = (String) this.windowManager;
        ScheduledFuture scheduledFuture = (ScheduledFuture) this.loadingView;
        TrieLookup trieLookup = rpc.a;
        synchronized (trieLookup) {
            trieLookup.remove(str);
        }
        // cancel(false) only stops the scheduled task if it has not started yet; a task that is
        // already running is not interrupted.
        scheduledFuture.cancel(false);
    }
}
