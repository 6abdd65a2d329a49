/*
 * Plugs the Google Play services telemetry logging client into the Api client-builder factory. b
 * builds a zau from the supplied context, looper, settings, options and connection callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zau;

public final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client b(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The options object is cast to TelemetryLoggingOptions, so any other type throws
        // ClassCastException here.
        Api.Client client = new zau(context, looper, clientSettings, (TelemetryLoggingOptions)obj, connectionCallbacks, onConnectionFailedListener);
        return client;
    }
}
