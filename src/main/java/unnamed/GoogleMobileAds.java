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

    public static String getResourceEntryName2(Context context, int resId) {
        try {
            // An id of -1 gives "UNKNOWN". A failed lookup gives a label built from the id and
            // "?".
            return resId != -1 ? context.getResources().getResourceEntryName(resId) : "UNKNOWN";
        } catch (Exception exception) {
            return AdUtils.concatIntString(resId, "?");
        }
    }

    public static ads_mobile_sdk.hv parseJsonConfig(ResolverSource json) {
        ArrayList nofill = new ArrayList<>();
        DUnit unit = DurationUtils.UNIT;
        int maxParallelRenderers = 1;
        TimeUnitKind seconds = TimeUnitKind.SECONDS;
        long oneSecond = BundleUtils.toDuration(1, seconds);
        long refreshInterval = 0L;
        long refreshLoadDelayInterval = DurationUtils.addDuration(0L, oneSecond);
        ResolverSource biddingData = new ResolverSource();
        ResolverSource responseInfoExtras = new ResolverSource();
        ResolverSource inspectorAdTransactionExtras = new ResolverSource();
        ResolverSource adResponseHeaders = new ResolverSource();
        String adRequestPostBody = "";
        String adapterResponseReplacementKey = "";
        long latencyMillis = 0L;
        String gwsQueryId = "";
        String analyticsQueryAdEventId = "";
        ads_mobile_sdk.mp publicError = null;
        boolean isIdless = false;
        boolean isCrossProcessAdEnabled = false;
        String adRequestUrl = "";
        String adResponseBody = "";
        int responseCode = 0;
        boolean isPersistentAdEnabled = false;
        ResolverSource throttleConfiguration = null;

        // A null json gives the defaults: one renderer, a refresh delay of one second and empty
        // strings. Unknown keys are ignored, and a repeated key keeps its last value.
        if (json != null) {
            Iterator it = ((EntrySetView) json.members.entrySet()).iterator();
            while (it.hasNext()) {
                Map.Entry child = ((EntryIterator) it).nextEntry();
                String key = (String) child.getKey();
                JsonValue value = (JsonValue) child.getValue();
                if (key == null) {
                    continue;
                }
                switch (key) {
                    case "is_persistent_ad_enabled":
                        isPersistentAdEnabled = value.asBoolean();
                        break;
                    case "adRequestUrl":
                        adRequestUrl = value.asString();
                        break;
                    case "inspector_ad_transaction_extras": {
                        // If the direct conversion gives null, the value's string form is parsed
                        // into a ResolverSource. If that also fails, the message is logged and the
                        // default stays.
                        ResolverSource parsed = ads_mobile_sdk.d62.a(value);
                        if (parsed == null) {
                            ResolverSource fromGson;
                            try {
                                fromGson = (ResolverSource) new com.google.gson.Gson().fromJson(value.asString(), TypeToken.get(ResolverSource.class));
                            } catch (Exception exception) {
                                ArrayList errors = AdUtils.errorLog(exception).messages;
                                String message = exception.getMessage();
                                if (message == null) {
                                    message = exception.getClass().getName();
                                }
                                errors.add(message);
                                fromGson = null;
                            }
                            if (fromGson == null) {
                                break;
                            }
                            inspectorAdTransactionExtras = fromGson;
                            break;
                        }
                        inspectorAdTransactionExtras = parsed;
                        break;
                    }
                    case "nofill_urls": {
                        ArrayList list = value.asArray().elements;
                        int size = list.size();
                        int idx = 0;
                        for (int i = 0; i < size; i++) {
                            Object item = list.get(i);
                            int index = idx + 1;
                            // idx only mirrors i. The negative check is reached only after int
                            // overflow.
                            if (idx < 0) {
                                PayloadDecoder.checkIndexOverflow();
                                throw null;
                            }
                            JsonValue itemObj = (JsonValue) item;
                            String url = itemObj.asString();
                            Uri uri = Uri.parse(url);
                            if (uri != null) {
                                nofill.add(uri);
                            }
                            idx = index;
                        }
                        break;
                    }
                    case "adapter_response_replacement_key":
                        adapterResponseReplacementKey = value.asString();
                        break;
                    case "adResponseHeaders": {
                        ResolverSource parsed = ads_mobile_sdk.d62.a(value);
                        if (parsed == null) {
                            ResolverSource fromGson;
                            try {
                                fromGson = (ResolverSource) new com.google.gson.Gson().fromJson(value.asString(), TypeToken.get(ResolverSource.class));
                            } catch (Exception exception) {
                                ArrayList errors = AdUtils.errorLog(exception).messages;
                                String message = exception.getMessage();
                                if (message == null) {
                                    message = exception.getClass().getName();
                                }
                                errors.add(message);
                                fromGson = null;
                            }
                            if (fromGson == null) {
                                break;
                            }
                            adResponseHeaders = fromGson;
                            break;
                        }
                        adResponseHeaders = parsed;
                        break;
                    }
                    case "gws_query_id":
                        gwsQueryId = value.asString();
                        break;
                    case "is_idless":
                        isIdless = value.asBoolean();
                        break;
                    case "max_parallel_renderers":
                        maxParallelRenderers = value.asInt();
                        break;
                    case "throttle_configuration":
                        throttleConfiguration = ads_mobile_sdk.d62.a(value);
                        break;
                    case "latency":
                        latencyMillis = value.asLong();
                        break;
                    case "adResponseBody":
                        adResponseBody = value.asString();
                        break;
                    case "public_error":
                        // An EmptyMarker value, a missing field or any parse failure leaves
                        // publicError null.
                        if (!(value instanceof EmptyMarker)) {
                            try {
                                int code = value.asObject().get("code").asInt();
                                String message = value.asObject().get("description").asString();
                                publicError = new ads_mobile_sdk.mp(Objects.requireNonNull(message), code);
                                break;
                            } catch (Exception exception) {
                                ArrayList errors = AdUtils.errorLog(exception).messages;
                                String message = exception.getMessage();
                                if (message == null) {
                                    message = exception.getClass().getName();
                                }
                                errors.add(message);
                            }
                        }
                        publicError = null;
                        break;
                    case "response_info_extras":
                        responseInfoExtras = value.asObject();
                        break;
                    case "adRequestPostBody":
                        adRequestPostBody = value.asString();
                        break;
                    case "analytics_query_ad_event_id":
                        analyticsQueryAdEventId = value.asString();
                        break;
                    case "refresh_load_delay_time_interval": {
                        DUnit delayUnit = DurationUtils.UNIT;
                        // Both refresh values are given in whole seconds.
                        refreshLoadDelayInterval = BundleUtils.toDuration(value.asInt(), seconds);
                        break;
                    }
                    case "is_cross_process_ad_enabled":
                        isCrossProcessAdEnabled = value.asBoolean();
                        break;
                    case "response_code":
                        responseCode = value.asInt();
                        break;
                    case "bidding_data": {
                        ResolverSource parsed = ads_mobile_sdk.d62.a(value);
                        if (parsed == null) {
                            ResolverSource fromGson;
                            try {
                                fromGson = (ResolverSource) new com.google.gson.Gson().fromJson(value.asString(), TypeToken.get(ResolverSource.class));
                            } catch (Exception exception) {
                                ArrayList errors = AdUtils.errorLog(exception).messages;
                                String message = exception.getMessage();
                                if (message == null) {
                                    message = exception.getClass().getName();
                                }
                                errors.add(message);
                                fromGson = null;
                            }
                            if (fromGson == null) {
                                break;
                            }
                            biddingData = fromGson;
                            break;
                        }
                        biddingData = parsed;
                        break;
                    }
                    case "refresh_interval": {
                        DUnit intervalUnit = DurationUtils.UNIT;
                        refreshInterval = BundleUtils.toDuration(value.asInt(), seconds);
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        return new ads_mobile_sdk.hv
                (
                        adapterResponseReplacementKey, adRequestPostBody, adRequestUrl,
                        adResponseBody, adResponseHeaders, biddingData, publicError,
                        gwsQueryId, inspectorAdTransactionExtras, isIdless, latencyMillis,
                        maxParallelRenderers, nofill, refreshInterval, refreshLoadDelayInterval,
                        responseCode, responseInfoExtras, analyticsQueryAdEventId,
                        isPersistentAdEnabled, throttleConfiguration, isCrossProcessAdEnabled
                );
    }

    /**
     * Looks up the reason a {@link View} is not visible using the attached state of a {@link View},
     * its visibility, and its alpha.
     *
     * @param view The view to get the visibility reason from
     * @return The visibility reason of a view
     */
    public static String getVisibilityReason(View view) {
        String dropWhyId = null;
        if (!view.isAttachedToWindow()) {
            dropWhyId = "notAttached";
        } else {
            int v = view.getVisibility();
            if (v == View.GONE) {
                dropWhyId = "viewGone";
            } else if (v == View.INVISIBLE) {
                dropWhyId = "viewInvisible";
            } else if (v != View.VISIBLE) {
                dropWhyId = "viewNotVisible";
            } else if (view.getAlpha() == 0.0F) {
                dropWhyId = "viewAlphaZero";
            }
        }
        return dropWhyId;
    }

    public static boolean writeBytesToFile(File file, byte[] bytesToWrite) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            if (Build.VERSION.SDK_INT >= 34) {
                // Mark the file read-only on API 34 and above.
                file.setReadOnly();
            }
            outputStream.write(bytesToWrite);
            // Flush now so write errors are reported; errors on close are ignored.
            outputStream.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.a(outputStream);
        }
    }

    public static final Integer parseColor(JsonNode json, String key) {
        int sdkFlag = ads_mobile_sdk.jx1.h;

        JsonNode obj = null;
        if (json != null) {
            try {
                obj = json.getObject(key);
            } catch (Exception e) {
                obj = null;
            }
        }
        if (obj == null) {
            return null;
        }
        try {
            return Color.rgb(obj.get("r").asInt(), obj.get("g").asInt(), obj.get("b").asInt());
        } catch (Exception e) {
            return null;
        }
    }

    public static ads_mobile_sdk.cc2 buildErrorResponse(Exception exc) {
        ads_mobile_sdk.th3 builder = ads_mobile_sdk.ji3.a();
        builder.a(exc);
        return builder.e();
    }

    /**
     * Only the first map is written; the second map is the one wrapped.
     */
    public static ads_mobile_sdk.fn1 putAndWrap(LinkedHashMap linkedHashMap, String str, PropertyValue value, LinkedHashMap linkedHashMap2) {
        linkedHashMap.put(str, value);
        return new ads_mobile_sdk.fn1(linkedHashMap2);
    }

   public static ads_mobile_sdk.ug2 parseAdConfig(ResolverSource config) {
      Map map;

      String value = ads_mobile_sdk.d62.a(config, "extra_query_params", "{}");
      try {
         Object parsedObject = new com.google.gson.Gson().fromJson(value, TypeToken.get(ResolverSource.class));
         ResolverSource parsed = (ResolverSource) parsedObject;
         map = new LinkedHashMap();
         Iterator it = ((EntrySetWrapper) parsed.entries.entrySet()).iterator();
         while (((IteratorWrapper)it).hasNext()) {
            Map.Entry next = ((IteratorWrapper)it).nextEntry();
            String str = (String) next.getKey();
            JsonValue jsonValue = (JsonValue) next.getValue();
            String asString = jsonValue.getAsString();
            map.put(str, asString);
         }
      } catch (Exception e) {
         ArrayList messages = AdUtils.buildErrorResponse(e).messages;
         String strGetMessage = e.getMessage();
         messages.add(strGetMessage == null ? e.getClass().getName() : strGetMessage);
         map = null;
      }
      if (map == null) {
         map = EmptyPlacement.empty;
      }

      return new ads_mobile_sdk.ug2(
            ads_mobile_sdk.d62.a(config, "enable_prewarming", false),
            ads_mobile_sdk.d62.a(config, "prefetch_url", ""),
            ads_mobile_sdk.d62.a(config, "skip_offline_notification_flow", false),
            ads_mobile_sdk.d62.a(config, "enable_hsdp_service", false),
            ads_mobile_sdk.d62.a(config, "target_package", ""),
            ads_mobile_sdk.d62.a(config, "hsdp_invocation_callback_bitmask", 0),
            ads_mobile_sdk.d62.a(config, "referrer", ""),
            map
      );
   }

   public static void runAttestation(Context context, String str, ads_mobile_sdk.c7 attestationCallback) {
      try {
         // A null context or a blank id does nothing. Exceptions are logged, never thrown to the
         // caller.
         if (context != null && str != null && !str.trim().isEmpty()) {
            ads_mobile_sdk.lk.a(context);
            ads_mobile_sdk.mm0 omidSession = (ads_mobile_sdk.mm0) ads_mobile_sdk.lk.d.get(str);
            if (omidSession != null && omidSession.a()) {
               ads_mobile_sdk.lm0 attestationRunner = OmidFactory.createAttestation(context, str);
               if (attestationRunner != null) {
                  attestationRunner.a(attestationCallback);
                  return;
               }
            }
         }
      } catch (Exception e) {
         Log.e("OMIDLIB", "Error during attestation with mechanism: ".concat(str), e);
      }
   }

   public abstract void setCallback(AdTemplate callback);

   public static Intent createStoreIntent(String id, String referrer, Map params) {
      Uri.Builder builder = new Uri.Builder()
              .scheme("https")
              .authority("play.google.com")
              .path("store/apps/details")
              .appendQueryParameter("id", id)
              .appendQueryParameter("referrer", referrer);

      if (params != null) {
         for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            // The id and referrer arguments always win, because map entries with those keys are
            // dropped. Map values must be Strings, otherwise the cast throws.
            if (!key.equals("id") && !key.equals("referrer")) {
               builder.appendQueryParameter(key, (String) entry.getValue());
            }
         }
      }

      Uri uri = builder.build();

      Intent intent = new Intent("android.intent.action.VIEW", uri);
      intent.setPackage("com.android.vending");

      return intent;
   }

   public static Intent createOverlayIntent(String id, String referrer, String callerId, Map params) {
      // params must be non-null here, unlike createStoreIntent, because buildStoreUri iterates it
      // directly.
      Uri uri = buildStoreUri(id, referrer, params);

      Intent intent = new Intent("android.intent.action.VIEW", uri);
      intent.setPackage("com.android.vending");
      intent.putExtra("overlay", true);
      intent.putExtra("callerId", callerId);
      intent.putExtra("hsdp_caller_source", "hpoa");

      return intent;
   }

   public static Uri buildStoreUri(String id, String referrer, Map params) {
      Uri.Builder builder = new Uri.Builder()
              .scheme("https")
              .authority("play.google.com")
              .path("d")
              .appendQueryParameter("id", id)
              .appendQueryParameter("referrer", referrer);

      for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
         String key = (String) entry.getKey();
         if (!key.equals("id") && !key.equals("referrer")) {
            builder.appendQueryParameter(key, (String) entry.getValue());
         }
      }

      return builder.build();
   }

   public static Integer readIntOption(ads_mobile_sdk.jr0 source, String key, int defaultValue) {
      return defaultValue;
   }
}
