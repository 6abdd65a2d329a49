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
 * Copies of Google Mobile Ads SDK (ads_mobile_sdk initialisation, lock, named-info parsing) internals that R8 merged into unnamed.Utf8Processor (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class GoogleMobileAds {

    public static final Object ADS_LOCK;

    /**
     * Requires an application context that is an Application. For any other context the problem is
     * reported through AdsErrors and nothing is set up.
     */
    public static final void initializeAds(Context context, DispatchWrapper dispatchWrapper, AdLoadListener adLoadListener) {
        context.getClass();
        AdsComponentBase.INSTANCE.getClass();
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            // The compareAndSet lets only the first call in the process build the single-thread
            // "WebView" executor and start the dispatcher task.
            if (ads_mobile_sdk.gu0.d.compareAndSet(false, true)) {
                int threadCount = ads_mobile_sdk.aw.k;
                DefaultScheduler defaultScheduler = ThreadDefaults.DISPATCHER;
                ads_mobile_sdk.hh3 threadFactory = new ads_mobile_sdk.hh3("WebView");
                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, ThreadDefaults.toDuration(0L, TimeUnitCompat.SECONDS), TimeUnit.SECONDS,
                        new LinkedBlockingQueue(), threadFactory);
                ExecutorWrapper executorWrapper = new ExecutorWrapper(executor);
                AdsThreadExtensions.add(ScopeFactory.create(new DispatcherContext(executorWrapper)), null, new SuspendTaskDispatcher((Application) applicationContext, null, 6), 3);
            }
            ads_mobile_sdk.c7 componentHolder = ads_mobile_sdk.gu0.b;
            InitializerFunction initializerFunction = new InitializerFunction(4, context, (Application) applicationContext);
            Object component;
            // The holder's lock ensures the component is created at most once, so concurrent first
            // calls share one instance.
            synchronized (componentHolder) {
                component = componentHolder.a;
                if (component == null) {
                    component = initializerFunction.invoke();
                    componentHolder.a = component;
                }
            }
            // From here on, every call, not only the first, stores dispatchWrapper and its request
            // config on the shared component.
            ads_mobile_sdk.db0 adsComponent = (ads_mobile_sdk.db0) (AdsComponentBase) component;
            ((ads_mobile_sdk.b41) adsComponent.d.get()).a = dispatchWrapper;
            ads_mobile_sdk.sv2 sessionHolder = (ads_mobile_sdk.sv2) adsComponent.G0.get();
            RequestConfig requestConfig = (RequestConfig) dispatchWrapper.second;
            sessionHolder.a.setValue(sessionHolder, ads_mobile_sdk.sv2.b[0], requestConfig);
            ads_mobile_sdk.of1 gateController = (ads_mobile_sdk.of1) adsComponent.h3.get();
            gateController.getClass();
            // The load listener is handed to the gate controller on the main thread.
            ContextUtils.runOnMain(new ads_mobile_sdk.gf1(gateController, adLoadListener, null, 0));
            synchronized (ADS_LOCK) {}
            return;
        }
        AdsErrors.report("The provided application context is not an instance of Application. The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities.");
    }

    /**
     * "name" is required and "info" is optional. On any failure the message, or the exception's
     * class name if there is none, is added to an error response and null is returned.
     */
    @Nullable
    public static ads_mobile_sdk.x23 parseNamedInfo(@NonNull ResolverSource resolverSource) {
        try {
            String asString = resolverSource.get("name").asString();
            asString.getClass();
            JsonValue jsonValue = resolverSource.get("info");
            ResolverSource asObject = jsonValue != null ? jsonValue.asObject() : null;
            return new ads_mobile_sdk.x23(asObject, asString);
        } catch (Exception e2) {
            ArrayList arrayList = AdUtils.buildErrorResponse(e2).messages;
            String message = e2.getMessage();
            if (message == null) {
                message = e2.getClass().getName();
            }
            arrayList.add(message);
            return null;
        }
    }

    static {
        ADS_LOCK = new Object();
    }
}
