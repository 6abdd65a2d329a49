/*
 * Gates ad work on the User Messaging Platform consent state, using process-wide static flags and
 * one shared callback list. While initializing is set, checkConsent answers at once with result 0
 * on the main thread. Otherwise, when ads may be requested, the callback is queued in
 * pendingCallbacks and a ConsentRequestTask thread is started. When they may not, result 1 is
 * posted to the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdConsentManager {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final AtomicBoolean initializing = new AtomicBoolean(false);
    public static final AtomicBoolean consentRequested = new AtomicBoolean(false);
    public static final ArrayList<AdConsentCheckCallback> pendingCallbacks = new ArrayList<>();

    public static void checkConsent(Context context, final AdConsentCheckCallback callback) {
        Context appContext = context.getApplicationContext();
        if (initializing.get()) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new ConsentResultTask(callback, 0));
            }
            return;
        }
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(appContext);
        if (consentInformation.canRequestAds()) {
            // Queueing and the getAndSet share the pendingCallbacks lock, so only the caller that
            // flips consentRequested from false to true starts the thread. For example, three
            // calls queue three callbacks but start one thread.
            synchronized (pendingCallbacks) {
                if (callback != null) pendingCallbacks.add(callback);
                if (consentRequested.getAndSet(true)) return;
            }
            new Thread(new ConsentRequestTask(0, consentInformation, appContext)).start();
        } else {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new ConsentResultTask(callback, 1));
            }
        }
    }
}
