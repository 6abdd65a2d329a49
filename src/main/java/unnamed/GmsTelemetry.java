package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Copies of Google Play services (telemetry logger) internals that R8 merged into unnamed.Utf8Processor (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class GmsTelemetry {

    public static TelemetryLogger telemetryLogger;

    /**
     * The first call decides for the whole process. Once any logger, even the no-op one, is
     * stored, later calls return it and never try to build the real one again.
     */
    public static TelemetryLogger getTelemetryLogger(Context context, TelemetrySource source) {
        TelemetryLogger logger;
        synchronized (Utf8Processor.class) {
            if (Utf8Processor.telemetryLogger == null && Build.VERSION.SDK_INT >= 30) {
                // Telemetry defaults to on only for the two Cronet sources, and the manifest
                // meta-data flag can override that either way. Below API 30 no real logger is
                // created.
                boolean enabledByDefault = source == TelemetrySource.CRONET_SOURCE_PLATFORM || source == TelemetrySource.CRONET_SOURCE_PLAY_SERVICES;
                if (TelemetryLogger.getMetaData(context).getBoolean("android.net.http.EnableTelemetry", enabledByDefault)) {
                    try {
                        Utf8Processor.telemetryLogger = new TelemetryLoggerImpl();
                    } catch (Exception e) {
                        Log.e("lq0", "Exception creating an instance of CronetLoggerImpl", e);
                    }
                }
            }
            logger = Utf8Processor.telemetryLogger;
            if (logger == null) {
                logger = new NoOpTelemetryLogger();
                Utf8Processor.telemetryLogger = logger;
            }
        }
        return logger;
    }
}
