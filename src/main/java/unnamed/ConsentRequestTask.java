package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;

import java.util.ArrayList;

/**
 * Runs once, on its own thread, after consent allows ads: marks the ad SDK's start, then answers
 * every consent check queued meanwhile with "ads may be loaded" on the main thread. Later checks
 * are answered at once by AdConsentManager, as initializing is then set.
 */
public final class ConsentRequestTask implements Runnable {
    public final int kind;
    public final ConsentInformation consentInformation;
    public final Context context;

    public ConsentRequestTask(int kind, ConsentInformation consentInformation, Context context) {
        this.kind = kind;
        this.consentInformation = consentInformation;
        this.context = context;
    }

    @Override
    public void run() {
        AdConsentManager.initializing.set(true);
        ArrayList<AdConsentCheckCallback> callbacks;
        synchronized (AdConsentManager.pendingCallbacks) {
            callbacks = new ArrayList<>(AdConsentManager.pendingCallbacks);
            AdConsentManager.pendingCallbacks.clear();
        }
        AdConsentManager.initialized.set(true);
        Handler handler = new Handler(Looper.getMainLooper());
        for (AdConsentCheckCallback callback : callbacks) {
            handler.post(new ConsentResultTask(callback, 0));
        }
    }
}
