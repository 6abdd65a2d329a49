/*
 * Checks Google Play services availability for a set of API clients, then connects them and
 * reports any failure through the manager's handler. Clients that need Play services and are not
 * marked optional must all pass the check; if there are none, one passing client among the rest is
 * enough. A failed check posts a single failure message with what=1 and connects nothing. A
 * passing check first starts the sign-in client when the manager's m flag is set, then connects
 * each client or posts a report for it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zaar;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zao;
import com.google.android.gms.signin.zae;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class ClientConnectTask extends BaseTask2 {
    public final zaar apiManager;
    /**
     * Keyed by client. Each value is cast both to ClientState and to
     * ConnectionProgressReportCallbacks, so it must be both.
     */
    public final HashMap clientCallbacks;

    public ClientConnectTask(zaar zaar, HashMap hashMap) {
        super(zaar);
        this.apiManager = zaar;
        this.clientCallbacks = hashMap;
    }

    @Override
    public final void connectClients() {
        zaar zaar = this.apiManager;
        GoogleApiAvailabilityLight googleApiAvailabilityLight = zaar.d;
        Handler handler = zaar.a.e;
        Context context = zaar.c;
        zao checker = new zao(googleApiAvailabilityLight);
        ArrayList pendingClients = new ArrayList();
        ArrayList readyClients = new ArrayList();
        HashMap clientCallbacks = this.clientCallbacks;
        for (Api.Client client : (Set<Api.Client>) clientCallbacks.keySet()) {
            // Clients that don't need Play services, or are marked optional, go to the lenient
            // group; each remaining client must pass on its own.
            if (!client.requiresGooglePlayServices() || ((ClientState) clientCallbacks.get(client)).optional) {
                readyClients.add(client);
            } else {
                pendingClients.add(client);
            }
        }
        // Stays -1 when both groups are empty, so an empty map takes the failure path with code
        // -1.
        int errorCode = -1;
        if (pendingClients.isEmpty()) {
            // Any one available client is enough
            int count = readyClients.size();
            for (int i = 0; i < count; i++) {
                errorCode = checker.a(context, (Api.Client) readyClients.get(i));
                if (errorCode == 0) {
                    break;
                }
            }
        } else {
            int count = pendingClients.size();
            for (int i = 0; i < count; i++) {
                // Stops at the first non-zero code, and that code is the one reported.
                errorCode = checker.a(context, (Api.Client) pendingClients.get(i));
                if (errorCode != 0) {
                    break;
                }
            }
        }
        if (errorCode != 0) {
            ConnectionResult connectionResult = new ConnectionResult(errorCode, null, null);
            handler.sendMessage(handler.obtainMessage(1, new SignInResultCallback(this, zaar, connectionResult)));
            return;
        }
        if (zaar.m) {
            zae signInClient = zaar.k;
            if (signInClient != null) {
                signInClient.a();
            }
        }
        for (Api.Client client : (Set<Api.Client>) clientCallbacks.keySet()) {
            BaseGmsClient.ConnectionProgressReportCallbacks connectionProgressReportCallbacks = (BaseGmsClient.ConnectionProgressReportCallbacks) clientCallbacks.get(client);
            // Availability is checked again for each client here, so an optional client that fails
            // the check gets a report callback posted instead of a connect.
            if (!client.requiresGooglePlayServices() || checker.a(context, client) == 0) {
                client.connect(connectionProgressReportCallbacks);
            } else {
                handler.sendMessage(handler.obtainMessage(1, new ReportCallbackRunnable(this, zaar, connectionProgressReportCallbacks)));
            }
        }
    }
}
