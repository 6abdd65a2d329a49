package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zznp;
import com.google.android.gms.measurement.internal.zznt;

import java.util.concurrent.ConcurrentHashMap;

import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * One runnable serving several unrelated jobs: `kind` picks the branch in run() and fixes how
 * target, payload and extra are cast, so each constructor must pair a kind with matching types.
 */
public final class TaskRunnable implements Runnable {
	public final int kind;

	public final Object target;

	public final int position;

	public final Object payload;

	public final Object extra;

	public TaskRunnable(Object target, String payload, int position, Object extra, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
		this.position = position;
		this.extra = extra;
	}

	public TaskRunnable(zznt target, int position, zzgu payload, Intent extra) {
		this.kind = 2;
		this.target = target;
		this.position = position;
		this.payload = payload;
		this.extra = extra;
	}

	public TaskRunnable(FolderFragment extra, GridPageView target, FolderItemViewFactory payload, int position) {
		this.kind = 0;
		this.extra = extra;
		this.target = target;
		this.payload = payload;
		this.position = position;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		Object extra = this.extra;
		int position = this.position;
		Object payload = this.payload;
		Object target = this.target;
		switch (kind) {
			case 0: {
				FolderItemViewFactory factory = (FolderItemViewFactory) payload;
				ViewGroup view = (GridPageView) target;
				String tag = FolderFragment.TAG;
				FolderFragment fragment = (FolderFragment) extra;
				BaseActivity activity = fragment.getBaseActivity();
				// With no activity the page is left as it was rather than cleared.
				if (activity == null) {
					return;
				}
				// Clearing first lets the same page be rebuilt without duplicating views.
				view.removeAllViews();
				int currentPage = fragment.currentPage;
				factory.iconWidth = position;
				factory.iconHeight = currentPage;
				// Page `position` holds items from pageCapacity*position onward; with capacity 9,
				// page 2 covers indices 18 to 26, stopping early at itemCount.
				for (int i = 0; i < fragment.pageCapacity; i++) {
					int index = (fragment.pageCapacity * position) + i;
					if (index >= fragment.itemCount) {
						break;
					}
					Item item = (Item) fragment.items.get(index);
					view.addView(factory.createItemView(activity, item, view));
				}
				// Only the currently shown page releases pending settings and marks pages loaded;
				// the field is nulled so the release happens once.
				if (position == fragment.currentPage) {
					FolderSettings settings = fragment.settings;
					if (settings != null) {
						String tag2 = FolderFragment.TAG;
						settings.markReady("jp.co.evbelio.android.launcher.home.folder.FolderFragment");
						fragment.settings = null;
					}
					fragment.pagesLoaded = true;
				}
				break;
			}
			case 1: {
				ConcurrentHashMap<String, ActiveOverlay> overlaysByTarget = ((OverlayClient) ((OverlayErrorReporter) target).client).activeOverlays;
				String targetPackage = (String) payload;
				// Removing rather than reading means each overlay gets at most one error report; a
				// second report for the same package only logs a warning.
				ActiveOverlay overlay = (ActiveOverlay) overlaysByTarget.remove(targetPackage);
				if (overlay == null) {
					Log.w("HsdpClientImpl", "No active overlay for target package: " + targetPackage + ". Cannot report error.");
					return;
				}
				String errorMessage = (String) extra;
				Bundle errorPayload = new Bundle();
				errorPayload.putString("targetPackage", targetPackage);
				// In this branch `position` carries the error code.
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
				// Completion is logged and the intent handed to client.b only when client.a
				// accepts this start id.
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
				ActiveOverlay overlay2 = (ActiveOverlay) client.activeOverlays.get(requestId);
				// The token runs only if the overlay for requestId still exists, accepts the
				// position and a token was given; otherwise the call is dropped.
				if (overlay2 != null && overlay2.accepts(position) && activeToken != null) {
					activeToken.run();
					break;
				}
				break;
			}
		}
	}
}
