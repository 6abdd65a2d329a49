/*
 * Reacts to process background state changes by walking every registered FirebaseAppInstance while
 * holding the shared lock. For each app with automatic resource management on, it logs and then
 * walks that app's background listeners. When the process comes to the foreground, it registers
 * the heartbeat controller of each listener's app. A change to background leaves nothing behind
 * but the log line.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.api.internal.BackgroundDetector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class FirebaseBackgroundListener implements BackgroundDetector.BackgroundStateChangeListener {
    public static final AtomicReference instanceRef = new AtomicReference<>();
    @Override
    public final void onBackgroundStateChanged(boolean isBackground) {
        synchronized (FirebaseAppInstance.LOCK) {
            // Copies the map values so the loop runs over a snapshot of the registered instances.
            ArrayList list = new ArrayList<>(FirebaseAppInstance.INSTANCES.values());
            Iterator<?> apps = list.iterator();
            while (apps.hasNext()) {
                FirebaseAppInstance app = (FirebaseAppInstance) apps.next();
                if (app.automaticResourceManagement.get()) {
                    Log.d("FirebaseApp", "Notifying background state change listeners.");
                    for (AppBackgroundListener listener : (CopyOnWriteArrayList<AppBackgroundListener>) app.backgroundStateChangeListeners) {
                        FirebaseAppInstance owner = listener.app;
                        if (!isBackground) {
                            ((HeartbeatRegistrar) owner.heartBeatController.get()).register();
                        }
                    }
                }
            }
        }
    }
}
