/*
 * Holds a kind, a target, an int position and two object slots, and run picks the work by kind:
 * reporting an error to the listener of the overlay registered for a package, finishing an
 * AppMeasurementService start id, or running a token when an overlay accepts a position. The one
 * constructor builds kind 2, and the meaning of position, payload and extra changes with the kind.
 */
package unnamed;

import android.app.Service;
import android.os.Bundle;
import android.util.Log;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zznp;
import com.google.android.gms.measurement.internal.zznt;
import java.util.concurrent.ConcurrentHashMap;

// Library internals moved out of the kind hub FolderPageFillRunnable: Play Core HSDP's overlay client (kind 1, its
// error report, and the default kind, its token check) and Google measurement's AppMeasurementService
// upload completion (kind 2, with its constructor). Nothing in the app makes these kinds.
// Not in the build (README, "Not in the build").
final class TaskRunnableLibraries {
	public final int kind;

	public final Object target;

	/**
	 * Error code for kind 1, service start id for kind 2, and the value tested by accepts in the
	 * default kind.
	 */
	public final int position;

	public final Object payload;

	public final Object extra;

	public TaskRunnableLibraries(zznt target, int position, zzgu payload, Intent extra) {
		this.kind = 2;
		this.target = target;
		this.position = position;
		this.payload = payload;
		this.extra = extra;
	}

	public final void run() {
		int kind = this.kind;
		Object extra = this.extra;
		int position = this.position;
		Object payload = this.payload;
		Object target = this.target;
		switch (kind) {
			case 1: {
				ConcurrentHashMap<String, ActiveOverlay> overlaysByTarget = ((OverlayClient) ((OverlayErrorReporter) target).client).activeOverlays;
				String targetPackage = (String) payload;
				// remove rather than get, so each registered overlay gets at most one error
				// report; a second report for the same package only logs the warning.
				ActiveOverlay overlay = (ActiveOverlay) overlaysByTarget.remove(targetPackage);
				if (overlay == null) {
					Log.w("HsdpClientImpl", "No active overlay for target package: " + targetPackage + ". Cannot report error.");
					return;
				}
				String errorMessage = (String) extra;
				Bundle errorPayload = new Bundle();
				errorPayload.putString("targetPackage", targetPackage);
				errorPayload.putInt("errorCode", position);
				errorPayload.putString("errorMessage", errorMessage);
				overlay.listener.onError(errorPayload);
				break;
			}
			case 2: {
				zznt helper = (zznt) target;
				zzgu log = (zzgu) payload;
				Intent intent = (Intent) extra;
				Service service = helper.a;
				zznp client = (zznp) service;
				// Only when client.a returns true for this start id are the two completion lines
				// logged and the intent passed to client.b.
				if (client.a(position)) {
					log.n.b(position, "Local AppMeasurementService processed last upload request. StartId");
					zzgu serviceLog = zzic.r(service, null, null, null).f;
					zzic.m(serviceLog);
					serviceLog.n.a("Completed wakeful intent.");
					client.b(intent);
				}
				break;
			}
			default: {
				OverlayClient client = (OverlayClient) target;
				String requestId = (String) payload;
				Runnable activeToken = (Runnable) extra;
				// get leaves the overlay registered; the token runs only if the overlay exists,
				// accepts the position and the token is non-null, and otherwise nothing happens.
				ActiveOverlay overlay2 = (ActiveOverlay) client.activeOverlays.get(requestId);
				if (overlay2 != null && overlay2.accepts(position) && activeToken != null) {
					activeToken.run();
					break;
				}
				break;
			}
		}
	}
}
