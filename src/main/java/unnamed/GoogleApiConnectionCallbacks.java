/*
 * Listens for both connection success and connection failure of a GoogleApiClient and relays each
 * to a shared manager object. On connect it gives the manager's sign-in client a
 * SignInResultHandler bound to the same manager. On failure it holds the manager's lock and either
 * makes two follow-up calls on the manager or passes the result to it, depending on the manager's
 * flag and the result. Suspension is ignored.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zaar;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.signin.zae;

import java.util.concurrent.locks.Lock;

public final class GoogleApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public final zaar manager;

    public GoogleApiConnectionCallbacks(zaar manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        zaar manager = this.manager;
        Preconditions.g(manager.r);
        zae signInClient = manager.k;
        Preconditions.g(signInClient);
        signInClient.d(new SignInResultHandler(manager));
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        zaar manager = this.manager;
        Lock lock = manager.b;
        lock.lock();
        // The lock spans both the flag check and the chosen branch, so another thread cannot
        // change the manager between them.
        try {
            if (manager.l && !connectionResult.x()) {
                manager.k();
                manager.h();
            } else {
                manager.l(connectionResult);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }
}
