/*
 * Binder death callback for a ServiceConnectionManager. It logs the event when the tag allows info
 * level, clears all recorded connections while holding the list's lock, then passes a
 * ServiceConnectionTask with code 1 to the manager's execute.
 */
package unnamed;

import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

public final class ServiceConnectionDeathRecipient implements IBinder.DeathRecipient {

    public final ServiceConnectionManager manager;

    public ServiceConnectionDeathRecipient(ServiceConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void binderDied() {
        if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
            Log.i("ServiceConnMgrImpl", "Binder has died: ".concat(this.manager.serviceName));
        }
        ArrayList connections = this.manager.connections;
        synchronized (connections) {
            connections.clear();
        }
        this.manager.execute(new ServiceConnectionTask(this.manager, 1));
    }
}
