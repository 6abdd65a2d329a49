/*
 * Relays a Play services client's connection results back to its GoogleApiManager. a wraps the
 * result in a ConnectionFailedRunnable and hands it to apiManager.n.post rather than handling it
 * on the caller's thread. b passes the result to the entry stored under this apiKey in
 * apiManager.j.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zabk;
import com.google.android.gms.common.api.internal.zacl;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Objects;
import java.util.Set;

public final class ClientConnectionCallbacks implements BaseGmsClient.ConnectionProgressReportCallbacks, zacl {
    public IAccountAccessor accountAccessor;

    public final GoogleApiManager apiManager;
    public final ApiKey apiKey;
    public final Api.Client client;
    public Set pendingScopes = null;
    public boolean pendingGrant = false;

    public ClientConnectionCallbacks(GoogleApiManager apiManager, Api.Client client, ApiKey apiKey) {
        // A null manager fails here with NullPointerException, not later in a or b.
        this.apiManager = Objects.requireNonNull(apiManager);
        this.accountAccessor = null;
        this.client = client;
        this.apiKey = apiKey;
    }

    @Override
    public final void a(ConnectionResult connectionResult) {
        ConnectionFailedRunnable runnable = new ConnectionFailedRunnable(this, connectionResult);
        this.apiManager.n.post(runnable);
    }

    public final void b(ConnectionResult connectionResult) {
        zabk zabk2 = (zabk) this.apiManager.j.get(this.apiKey);
        // If no entry is stored for this apiKey, the result is dropped.
        if (zabk2 != null) {
            zabk2.k(connectionResult);
        }
    }
}
