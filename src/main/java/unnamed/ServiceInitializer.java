/*
 * Builds a ServiceResult from the messaging collaborators plus an AppIdStore shared process-wide
 * through a static weak reference. The store is reused while some holder still reaches it.
 * Otherwise it is rebuilt from the appid shared preferences and cached again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ServiceInitializer implements Callable {
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;
    public final MessagingStore store;
    public final MessagingConfig config;
    public final FirebaseMessaging messaging;
    public final Registrar registrar;

    public ServiceInitializer(final Context context, final ScheduledThreadPoolExecutor executor, final MessagingStore store,
                              final MessagingConfig config, final FirebaseMessaging messaging, final Registrar registrar) {
        this.context = context;
        this.executor = executor;
        this.store = store;
        this.config = config;
        this.messaging = messaging;
        this.registrar = registrar;
    }

    @Override
    public final Object call() {
        final Context context = this.context;
        final ScheduledThreadPoolExecutor executor = this.executor;
        final MessagingStore store = this.store;
        final MessagingConfig config = this.config;
        final FirebaseMessaging messaging = this.messaging;
        final Registrar registrar = this.registrar;
        AppIdStore cache;
        // Reuse the weakly cached store, or build it again from shared preferences
        synchronized (AppIdStore.class) {
            Reference cacheRef = AppIdStore.instanceRef;
            if (cacheRef != null) {
                // A cleared weak reference also gives null, so a store that was collected is
                // rebuilt as if none had existed.
                cache = (AppIdStore) cacheRef.get();
            } else {
                cache = null;
            }
            if (cache == null) {
                // Mode 0 opens the preference file in private mode.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                cache = new AppIdStore();
                synchronized (cache) {
                    // The value is written while holding the new store's own monitor.
                    cache.value = ConfigHolder2.loadFromPreferences(sharedPreferences, executor);
                }
                // Only a weak reference is kept, so the store lives only while a ServiceResult or
                // other holder still references it.
                AppIdStore.instanceRef = new WeakReference<>(cache);
            }
        }
        // Each call creates a new ConfigHolder2 and ServiceResult; only the store is shared.
        return new ServiceResult(store, cache, new ConfigHolder2(config, messaging, registrar), context, executor);
    }
}
