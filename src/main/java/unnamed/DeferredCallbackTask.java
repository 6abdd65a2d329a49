/*
 * Runnable that holds a target, an argument, an int and a mode, then makes one call when run. The
 * mode picks which types the two objects are cast to and which call gets them: SDK listeners,
 * consent setup, activity results and combined futures. Both constructors fill the same four
 * fields and differ only in where the int and the argument sit in the parameter list. The creator
 * must pass objects that match the mode, or run fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.inmobi.media.Ej;
import com.mbridge.msdk.MBridgeSDK;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeferredCallbackTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int value;
    public final int mode;

    public DeferredCallbackTask(Object target, Object obj, int n, int n2) {
        this.mode = n2;
        this.target = target;
        this.argument = obj;
        this.value = n;
    }

    /**
     * Same fields as the constructor above, but the value comes before the argument. The mode
     * stays last in both.
     */
    public DeferredCallbackTask(final Object target, final int value, final Object argument, final int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Every mode not listed below takes this reward-listener path, including negative
            // values and values above 11.
            default:
                com.applovin.impl.x2.M((AppLovinAdRewardListener) this.target, (AppLovinAd) this.argument, this.value);
                return;
            case 11:
                com.applovin.impl.x2.m((AppLovinPostbackListener) this.target, (String) this.argument, this.value);
                return;
            case 10:
                com.inmobi.media.t2.a((com.inmobi.media.t2) this.target, (Ej) this.argument, this.value);
                return;
            case 9:
                com.inmobi.media.ib.a((Ej) this.target, (com.inmobi.media.ib) this.argument, this.value);
                return;
            case 8:
                SdkProperties.d((InitializationListener) this.target, this.value, (String) this.argument);
                return;
            case 7:
                MaxAdPlacer.b((MaxAdPlacer) this.target, this.value, (Collection) this.argument);
                return;
            case 6: {
                final Function1 event = (Function1) this.argument;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so entries added while event
                // runs are not visited in this pass. Closed entries are skipped entirely.
                for (final ListenerEntry keyWrapper : (CopyOnWriteArraySet<ListenerEntry>) this.target) {
                    if (!keyWrapper.closed) {
                        // -1 means there is no value to record. The entry is still flagged and the
                        // event still fires.
                        if (this.value != -1) {
                            keyWrapper.values.add(this.value);
                        }
                        keyWrapper.flagged = true;
                        event.invoke(keyWrapper.key);
                    }
                }
                return;
            }
            case 5: {
                final CallbackHost host = (CallbackHost) this.target;
                ((IndexedCallback) host.listener).onEvent(this.value, this.argument);
                return;
            }
            case 4:
                ((com.inmobi.media.ik) this.target).onGreatestScrollPercentageIncreased(this.value, (Bundle) this.argument);
                return;
            case 3: {
                final ResultRegistry registry = (ResultRegistryImpl) this.target;
                final IntentSender.SendIntentException exception = (IntentSender.SendIntentException) this.argument;
                // The failed intent-sender launch becomes a result with code 0 and an intent
                // carrying the exception, under the intent-sender request action.
                registry.dispatchResult(this.value, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
                return;
            }
            case 2: {
                final ResultRegistry registry2 = (ResultRegistryImpl) this.target;
                final int value = this.value;
                final Object result = ((AdTrackerWrapper) this.argument).instance;
                // A request code with no mapped key drops the result without any further step.
                final String s = (String) registry2.requestCodeToKey.get(value);
                if (s != null) {
                    final CallbackRecord callbackRecord = (CallbackRecord) registry2.keyToCallback.get(s);
                    // With no registered callback, the result moves from pendingResults to
                    // parsedPendingResults under its key instead of being delivered.
                    if (((callbackRecord != null) ? callbackRecord.callback : (ResultCallback) null) == null) {
                        registry2.pendingResults.remove(s);
                        registry2.parsedPendingResults.put(s, result);
                    } else {
                        final ResultCallback callback = callbackRecord.callback;
                        // The key must still be in launchedKeys. Removing it means a second
                        // dispatch for the same key does not call the callback again.
                        if (registry2.launchedKeys.remove(s)) {
                            callback.onActivityResult(result);
                        }
                    }
                }
                return;
            }
            case 1: {
                final CombinedResultFuture combined = (CombinedResultFuture) this.target;
                final Future input = (ObservableFuture) this.argument;
                final int index = this.value;
                try {
                    // If the input was cancelled, the futures list is cleared before the combined
                    // future is cancelled. Otherwise the input's value is stored at this index,
                    // and for an ExecutionException the cause is reported as the failure instead
                    // of the wrapper.
                    if (input.isCancelled()) {
                        combined.futures = null;
                        combined.cancel(false);
                    } else {
                        try {
                            if (false) {
                                throw (ExecutionException) null;
                            }
                            combined.collectValue(index, FutureUtils.getDoneValue(input));
                        } catch (ExecutionException e) {
                            combined.handleFailure(e.getCause());
                        } catch (Throwable e) {
                            combined.handleFailure(e);
                        }
                    }
                } finally {
                    // Runs whether the input was cancelled, succeeded or failed, so every finished
                    // input is counted.
                    combined.onInputDone(null);
                }
                return;
            }
            case 0: {
                final MBridgeSDK sdk = (MBridgeSDK) this.target;
                final Context context = (Context) this.argument;
                final int consentStatus = this.value;
                // Do-not-track is set to true whatever the consent status is.
                sdk.setDoNotTrackStatus(context, true);
                final JSONObject consent = new JSONObject();
                try {
                    // Status 3 gives available true with gdpr "1". Status 1 gives available false
                    // with gdpr "0". Any other status, such as 0 or 2, gives available true with
                    // gdpr "0". If put throws, the object keeps whatever keys were already added.
                    if (consentStatus == 3) {
                        consent.put("gdpr_consent_available", true);
                        consent.put("gdpr", "1");
                    } else if (consentStatus == 1) {
                        consent.put("gdpr_consent_available", false);
                        consent.put("gdpr", "0");
                    } else {
                        consent.put("gdpr_consent_available", true);
                        consent.put("gdpr", "0");
                    }
                } catch (JSONException e) {
                }
                InMobiConsent.updateGDPRConsent(consent);
                // Initialized is set before initializing is cleared. Each queued callback then
                // receives true while the list's lock is held.
                MediationInitializer.initialized.set(true);
                MediationInitializer.initializing.set(false);
                final ArrayList pendingCallbacks = MediationInitializer.pendingCallbacks;
                synchronized (pendingCallbacks) {
                    final int size = pendingCallbacks.size();
                    int i = 0;
                    while (i < size) {
                        final Object callback = pendingCallbacks.get(i);
                        i++;
                        ((ConsentCallback) callback).onConsentResult(true);
                    }
                    // Clearing the list inside the same lock means each queued callback is told
                    // once. Callbacks queued later are not in this batch.
                    MediationInitializer.pendingCallbacks.clear();
                }
                return;
            }
        }
    }
}
