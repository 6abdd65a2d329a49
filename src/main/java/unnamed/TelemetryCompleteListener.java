package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zabk;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfigManager;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** A helper class that's used to report telemetry data when a Task is complete. */
public final class TelemetryCompleteListener implements OnCompleteListener<Object> {

    /**
     * The method key reported with each invocation. It is also used to look up per-method
     * configuration.
     */
    public final int code;

    public final ApiKey apiKey;
    public final GoogleApiManager manager;
    public final long timeoutMs;
    public final long startElapsedMs;

    /**
     * Creates a new instance of this listener for completed requests.
     *
     * @param manager        A GoogleApiManager from which we can get the client and post messages.
     * @param requestMethod  The method key reported with the invocation.
     * @param apiKey         The ApiKey of the client for which we're recording an event
     * @param timeoutMs      The start time reported with the invocation.
     * @param startElapsedMs Elapsed realtime at the start of the request, used to compute the duration.
     */
    public TelemetryCompleteListener(
            GoogleApiManager manager,
            int requestMethod,
            ApiKey apiKey,
            long timeoutMs,
            long startElapsedMs) {

        this.manager = manager;
        this.code = requestMethod;
        this.apiKey = apiKey;
        this.timeoutMs = timeoutMs;
        this.startElapsedMs = startElapsedMs;
    }

    /**
     * Checks if logging is enabled for the given method on the given client.
     *
     * @param config The client state to be checked.
     * @param baseRequester The client whose telemetry configuration is checked.
     * @param featureId The method key which has to be checked.
     * @return the client's telemetry configuration, or null if the method must not be logged.
     */
    public static ConnectionTelemetryConfiguration resolveTelemetryConfiguration(
            zabk config, BaseGmsClient baseRequester, int featureId) {
        ConnectionTelemetryConfiguration telemetryConfig = baseRequester.getTelemetryConfiguration();
        if (telemetryConfig != null && telemetryConfig.g) {
            int[] features = telemetryConfig.i;
            if (features != null) {
                boolean featuresFound = false;
                for (int feature : features) {
                    if (feature == featureId) {
                        featuresFound = true;
                        break;
                    }
                }
                // If feature isn't present in the whitelist, then this feature isn't allowed
                // to be logged via telemetry, so return null.
                if (!featuresFound) {
                    return null;
                }
            } else {
                int[] additionalFeatures = telemetryConfig.k;
                if (additionalFeatures != null) {
                    boolean additionalFeaturesFound = false;
                    for (int feature : additionalFeatures) {
                        if (feature == featureId) {
                            additionalFeaturesFound = true;
                            break;
                        }
                    }
                    if (additionalFeaturesFound) {
                        // If feature is present in the blacklist, then this feature isn't allowed
                        // to be logged via telemetry, so return null.
                        return null;
                    }
                }
            }
            // Even an allowed method yields the configuration only while config.l is below
            // telemetryConfig.j. Otherwise the result is null.
            if (config.l < telemetryConfig.j) {
                return telemetryConfig;
            }
        }
        return null;
    }

    @Override
    public final void onComplete(Task<Object> task) {
        GoogleApiManager manager = this.manager;
        // No report is made when manager.e() is false, or when a root configuration exists with g
        // unset. A missing root configuration falls through to the defaults below.
        if (!manager.e()) {
            return;
        }

        RootTelemetryConfiguration config = RootTelemetryConfigManager.a().a;

        if (config != null && !config.g) {
            return;
        }

        ApiKey apiKey = this.apiKey;
        // A client not registered under this key, or one that is not a BaseGmsClient, produces no
        // report.
        zabk config2 = (zabk) manager.j.get(apiKey);
        if (config2 != null) {
            Api.Client client = config2.b;
            if (client instanceof BaseGmsClient) {
                BaseGmsClient baseClient = (BaseGmsClient) client;
                long timeoutMs2 = this.timeoutMs;
                // Timing details are kept only when timeoutMs is positive, and also only when the
                // root configuration allows it.
                boolean enableLoggingForFailure = timeoutMs2 > 0L;
                int logSource = baseClient.getGCoreServiceId();
                int recordingIdx;
                int rateLimitingPercentage;
                int maxSizeBytes;
                if (config != null) {
                    enableLoggingForFailure &= config.h;
                    rateLimitingPercentage = config.i;
                    maxSizeBytes = config.j;
                    recordingIdx = config.f;
                    // Per-method configuration is consulted only for a client that has connection
                    // info and is not connecting. A null result drops the report. Otherwise it
                    // replaces the failure flag and maxSizeBytes, but the root's
                    // rateLimitingPercentage stays.
                    if (baseClient.hasConnectionInfo() && !baseClient.isConnecting()) {
                        ConnectionTelemetryConfiguration telemetryConfig =
                                resolveTelemetryConfiguration(config2, baseClient, this.code);
                        if (telemetryConfig == null) {
                            return;
                        }

                        enableLoggingForFailure = telemetryConfig.h && timeoutMs2 > 0L;
                        maxSizeBytes = telemetryConfig.j;
                    }
                } else {
                    // Defaults used when there is no root configuration.
                    recordingIdx = 0;
                    maxSizeBytes = 100;
                    rateLimitingPercentage = 5000;
                }
                int statusCode;
                int connectionCode;
                // Success maps to 0/0 and cancellation to 100/-1. An ApiException gives its status
                // code and its connection result code, or -1. Any other failure gives 101/-1.
                if (task.isSuccessful()) {
                    statusCode = 0;
                    connectionCode = 0;
                } else if (task.isCanceled()) {
                    statusCode = 100;
                    connectionCode = -1;
                } else {
                    Exception exception = task.getException();
                    if (exception instanceof ApiException) {
                        Status s = ((ApiException) exception).a;
                        statusCode = s.f;
                        ConnectionResult connectionResult = s.i;
                        connectionCode = connectionResult != null ? connectionResult.g : -1;
                    } else {
                        statusCode = 101;
                        connectionCode = -1;
                    }
                }
                int elapsedMs = -1;
                long endTimeMillis;
                // Without timing, timeoutMs and the end time are sent as 0 and the elapsed time as
                // -1.
                if (enableLoggingForFailure) {
                    endTimeMillis = System.currentTimeMillis();
                    // For example, a start at 1000 ms and a current elapsed realtime of 1350 ms
                    // give 350. The cast keeps only the low 32 bits.
                    elapsedMs = (int) (SystemClock.elapsedRealtime() - this.startElapsedMs);
                } else {
                    timeoutMs2 = 0L;
                    endTimeMillis = 0L;
                }
                MethodInvocation ce = new MethodInvocation(
                        this.code,
                        statusCode,
                        connectionCode,
                        timeoutMs2,
                        endTimeMillis,
                        /* clientCallIdentifier= */ null,
                        /* eventName= */ null,
                        logSource,
                        elapsedMs);
                InvocationReport report = new InvocationReport(ce, recordingIdx, rateLimitingPercentage, maxSizeBytes);

                Handler handler = manager.n;
                // The report is handled later on the manager's handler thread, as message 18.
                handler.sendMessage(handler.obtainMessage(18, report));
            }
        }
    }
}
