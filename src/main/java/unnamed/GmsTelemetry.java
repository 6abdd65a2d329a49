package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.tooling.DiagnosticComposeException;
import androidx.compose.ui.platform.AndroidViewsHandler;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import jp.co.evbelio.android.plushome.lib.v3.DummyLauncher;
import kotlinx.serialization.json.internal.JsonEncodingException;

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
