/*
 * Abstract base for Google API client connection-failure callbacks; subclasses supply
 * onConnectionFailed.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {
}
