/*
 * Bundles ad-SDK startup, typed parsing of ad-response JSON, rendering and rule-matching of JSON
 * nodes, store intents and device network probes. initializeAds starts the SDK's worker pool once
 * per process and builds a single shared component under its holder's lock, then hands over the
 * caller's dispatch wrapper, request config and listener. The parse methods fill a typed object
 * from a ResolverSource, keeping defaults for missing keys. Most parse failures are added as text
 * to an error response's messages instead of being thrown. Rule checks run matchesNode, then
 * resolveNode, then matchesRule, which hands off to matchesBoolean or compareNumber.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.common.util.IOUtils;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Copies of Google Mobile Ads SDK (ads_mobile_sdk initialisation, lock, named-info parsing) internals that R8 merged into unnamed.LauncherHelper, unnamed.Utf8Processor, unnamed.AppHelper, unnamed.LauncherUtils, unnamed.UiUtils, unnamed.AdUtils, unnamed.ClampUtil (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class GoogleMobileAds {

    /**
     * Set once in the static block below. initializeAds enters it at the end of each successful
     * start.
     */
    public static final Object ADS_LOCK;

    /**
     * The application context must be an Application, or nothing starts and only an error text is
     * reported. The first call in the process builds the worker pool, guarded by the compareAndSet
     * flag. Every call reuses the one component from the holder and passes in the caller's
     * dispatch wrapper, request config and listener.
     */
    public static final void initializeAds(Context context, DispatchWrapper dispatchWrapper, AdLoadListener adLoadListener) {
        // Throws at once on a null context, before any SDK state is touched.
        context.getClass();
        AdsComponentBase.INSTANCE.getClass();
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            // Only the caller that flips the flag from false to true sets up the pool. Later and
            // concurrent calls skip this block.
            if (ads_mobile_sdk.gu0.d.compareAndSet(false, true)) {
                int threadCount = ads_mobile_sdk.aw.k;
                DefaultScheduler defaultScheduler = ThreadDefaults.DISPATCHER;
                ads_mobile_sdk.hh3 threadFactory = new ads_mobile_sdk.hh3("WebView");
                // Core and maximum size are both 1, so queued work runs one task at a time. The
                // queue is an unbounded LinkedBlockingQueue, so submissions are never rejected for
                // lack of room.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, ThreadDefaults.toDuration(0L, TimeUnitCompat.SECONDS), TimeUnit.SECONDS,
                        new LinkedBlockingQueue(), threadFactory);
                ExecutorWrapper executorWrapper = new ExecutorWrapper(executor);
                AdsThreadExtensions.add(ScopeFactory.create(new DispatcherContext(executorWrapper)), null, new SuspendTaskDispatcher((Application) applicationContext, null, 6), 3);
            }
            // The component is created lazily and kept in componentHolder.a, so every call after
            // the first gets the same instance.
            ads_mobile_sdk.c7 componentHolder = ads_mobile_sdk.gu0.b;
            InitializerFunction initializerFunction = new InitializerFunction(4, context, (Application) applicationContext);
            Object component;
            // Reading and creating under the holder's monitor means two concurrent first calls
            // still build only one component.
            synchronized (componentHolder) {
                component = componentHolder.a;
                if (component == null) {
                    component = initializerFunction.invoke();
                    componentHolder.a = component;
                }
            }
            ads_mobile_sdk.db0 adsComponent = (ads_mobile_sdk.db0) (AdsComponentBase) component;
            ((ads_mobile_sdk.b41) adsComponent.d.get()).a = dispatchWrapper;
            // The request config is taken from dispatchWrapper.second, so callers must put a
            // RequestConfig there or this cast fails.
            ads_mobile_sdk.sv2 sessionHolder = (ads_mobile_sdk.sv2) adsComponent.G0.get();
            RequestConfig requestConfig = (RequestConfig) dispatchWrapper.second;
            sessionHolder.a.setValue(sessionHolder, ads_mobile_sdk.sv2.b[0], requestConfig);
            ads_mobile_sdk.of1 gateController = (ads_mobile_sdk.of1) adsComponent.h3.get();
            gateController.getClass();
            // The listener is handed to the gate controller on the main thread, not on the calling
            // thread.
            ContextUtils.runOnMain(new ads_mobile_sdk.gf1(gateController, adLoadListener, null, 0));
            synchronized (ADS_LOCK) {}
            return;
        }
        // Reached only when the application context is not an Application, for example inside a
        // BroadcastReceiver. No SDK setup happens then.
        AdsErrors.report("The provided application context is not an instance of Application. The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities.");
    }

    /**
     * "name" is required and "info" is optional: a missing info gives a null object in the result.
     * If name is absent or not a string, or any other step throws, the exception text is added to
     * an error response and null is returned.
     */
    @Nullable
    public static ads_mobile_sdk.x23 parseNamedInfo(@NonNull ResolverSource resolverSource) {
        try {
            String asString = resolverSource.get("name").asString();
            // Throws on a null name, which sends the call into the catch block, so a result never
            // carries a null name.
            asString.getClass();
            JsonValue jsonValue = resolverSource.get("info");
            ResolverSource asObject = jsonValue != null ? jsonValue.asObject() : null;
            return new ads_mobile_sdk.x23(asObject, asString);
        } catch (Exception e2) {
            // Records the exception's message, or its class name when the message is null, so
            // every failure leaves some text behind.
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

    /**
     * An id of -1 gives "UNKNOWN" without asking the resources. An id the resources reject falls
     * back to AdUtils.concatIntString with the id and "?".
     */
    public static String getResourceEntryName2(Context context, int resId) {
        try {
            return resId != -1 ? context.getResources().getResourceEntryName(resId) : "UNKNOWN";
        } catch (Exception exception) {
            return AdUtils.concatIntString(resId, "?");
        }
    }

    /**
     * Starts from defaults and overwrites one field per recognised key; unknown keys are ignored.
     * A null json returns the defaults: one parallel renderer, refresh interval 0, a one-second
     * load-delay interval, empty strings, empty objects, an empty nofill list, and null error and
     * throttle settings.
     */
    public static ads_mobile_sdk.hv parseJsonConfig(ResolverSource json) {
        ArrayList nofill = new ArrayList<>();
        DUnit unit = DurationUtils.UNIT;
        int maxParallelRenderers = 1;
        TimeUnitKind seconds = TimeUnitKind.SECONDS;
        long oneSecond = BundleUtils.toDuration(1, seconds);
        long refreshInterval = 0L;
        // The default load delay is zero plus one second. A "refresh_load_delay_time_interval" key
        // replaces it rather than adding to it.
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

        if (json != null) {
            Iterator it = ((EntrySetView) json.members.entrySet()).iterator();
            while (it.hasNext()) {
                Map.Entry child = ((EntryIterator) it).nextEntry();
                String key = (String) child.getKey();
                JsonValue value = (JsonValue) child.getValue();
                // Entries with a null key are skipped, so their values are never read.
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
                        // Tries ads_mobile_sdk.d62.a first. If that gives null, the value is read
                        // as a string and parsed with Gson into a ResolverSource. If parsing
                        // fails, the error is logged and the earlier value (the empty default)
                        // stays.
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
                    // Each element is read as a string and parsed into a Uri; null Uris are left
                    // out. idx counts the elements, and the check below fires only if that count
                    // wraps past the int range to a negative number.
                    case "nofill_urls": {
                        ArrayList list = value.asArray().elements;
                        int size = list.size();
                        int idx = 0;
                        for (int i = 0; i < size; i++) {
                            Object item = list.get(i);
                            int index = idx + 1;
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
                        // Uses the same two-step parse as inspector_ad_transaction_extras, and a
                        // failure likewise keeps the empty default headers.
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
                    // Unlike the other object fields, there is no Gson fallback here, so the
                    // setting can stay null.
                    case "throttle_configuration":
                        throttleConfiguration = ads_mobile_sdk.d62.a(value);
                        break;
                    case "latency":
                        latencyMillis = value.asLong();
                        break;
                    case "adResponseBody":
                        adResponseBody = value.asString();
                        break;
                    // An EmptyMarker value or a malformed object both end with no public error. A
                    // well-formed object such as {"code":3,"description":"x"} builds an error with
                    // code 3 and message "x". The break inside try skips the reset below.
                    case "public_error":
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
                        // Reached on EmptyMarker or after a failed read, so a bad public_error
                        // clears any earlier value instead of keeping it.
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
                        // The JSON number counts seconds: a value of 5 gives a five-second delay,
                        // replacing the one-second default.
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
                        // Uses the same two-step parse as inspector_ad_transaction_extras; a
                        // failure keeps the empty default bidding data.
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
                        // Also counts in seconds: "refresh_interval": 30 gives 30 seconds, while
                        // an absent key leaves 0.
                        refreshInterval = BundleUtils.toDuration(value.asInt(), seconds);
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // Arguments are passed by position, and many share type String, long or ResolverSource.
        // Keep this order the same as the constructor's parameters, or values will swap without
        // any compile error.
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
        // Checks run in a fixed order, so a detached view reports "notAttached" even if it is also
        // gone. Null means attached, VISIBLE and alpha above zero. A half-transparent view, alpha
        // 0.5, counts as visible.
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

    /**
     * Returns false on any IOException, whether opening or writing fails, and true only after the
     * bytes are written and flushed. The stream is closed in finally in every case.
     */
    public static boolean writeBytesToFile(File file, byte[] bytesToWrite) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // The read-only flag is set after the stream is open, and that open stream keeps its
            // write access, so the bytes below still go in.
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

    /**
     * Reads a nested object under key with int fields r, g and b. For example
     * {"r":255,"g":0,"b":0} gives opaque red. Null comes back when json is null, the key is
     * missing or not an object, or any channel is missing.
     */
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

    /**
     * Puts the exception into a fresh builder from ads_mobile_sdk.ji3.a() and returns what that
     * builder produces.
     */
    public static ads_mobile_sdk.cc2 buildErrorResponse(Exception exc) {
        ads_mobile_sdk.th3 builder = ads_mobile_sdk.ji3.a();
        builder.a(exc);
        return builder.e();
    }

    /**
     * Writes into the first map but wraps the second. Only when the same map is passed for both
     * does the result hold the new entry.
     */
    public static ads_mobile_sdk.fn1 putAndWrap(LinkedHashMap linkedHashMap, String str, PropertyValue value, LinkedHashMap linkedHashMap2) {
        linkedHashMap.put(str, value);
        return new ads_mobile_sdk.fn1(linkedHashMap2);
    }

   /**
    * "extra_query_params" is a JSON string, "{}" when absent, turned into a string map in
    * insertion order. For example '{"a":"1","b":"2"}' gives a=1, b=2. If parsing or any single
    * entry fails, every entry is dropped and EmptyPlacement.empty is used instead.
    */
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
         // Setting map to null sends the method to the shared empty map below, so the result never
         // holds a half-built map.
         map = null;
      }
      if (map == null) {
         map = EmptyPlacement.empty;
      }

      // The other fields are read with their defaults, so a missing key gives false, "" or 0
      // rather than an error.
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

   /**
    * The callback is passed to a runner only when context is non-null, str is not blank, a session
    * is registered under str with a() true, and a runner can be created. Otherwise it is never
    * called, so callers must not wait on it. Exceptions are logged under "OMIDLIB".
    */
   public static void runAttestation(Context context, String str, ads_mobile_sdk.c7 attestationCallback) {
      try {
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

   /**
    * Builds an https link to the Play Store's app details page with id and referrer first, then
    * any extra params. Keys named "id" or "referrer" are skipped so they cannot repeat or override
    * the first two. Params may be null.
    */
   public static Intent createStoreIntent(String id, String referrer, Map params) {
      Uri.Builder builder = new Uri.Builder()
              .scheme("https")
              .authority("play.google.com")
              .path("store/apps/details")
              .appendQueryParameter("id", id)
              .appendQueryParameter("referrer", referrer);

      if (params != null) {
         // For example, id "x", referrer "r" and params {utm=a, id=y} give the query
         // id=x&referrer=r&utm=a.
         for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            String key = (String) entry.getKey();
            if (!key.equals("id") && !key.equals("referrer")) {
               builder.appendQueryParameter(key, (String) entry.getValue());
            }
         }
      }

      Uri uri = builder.build();

      Intent intent = new Intent("android.intent.action.VIEW", uri);
      // Limiting the intent to the Play Store package sends the link straight to that app instead
      // of offering a chooser.
      intent.setPackage("com.android.vending");

      return intent;
   }

   /**
    * Uses the short store link from buildStoreUri and marks the launch as an overlay. It carries
    * the caller id and a fixed caller-source tag as extras.
    */
   public static Intent createOverlayIntent(String id, String referrer, String callerId, Map params) {
      Uri uri = buildStoreUri(id, referrer, params);

      Intent intent = new Intent("android.intent.action.VIEW", uri);
      intent.setPackage("com.android.vending");
      intent.putExtra("overlay", true);
      intent.putExtra("callerId", callerId);
      intent.putExtra("hsdp_caller_source", "hpoa");

      return intent;
   }

   /**
    * Same query rules as createStoreIntent but with path "d". Here params must not be null,
    * because its entry set is read without a check.
    */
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

    /**
     * Renders a node as text, calling itself on each child. Strings stay as they are, booleans
     * become "1" or "0", and other values use toString. Objects give one formatted entry per
     * child, and arrays give each rendered item. A child whose text is longer than r(), when r()
     * is positive, is dropped.
     */
    public static String toStringValue(
        JsonNode jsonNode, ads_mobile_sdk.a41 formatSettings
    ) {
        CharSequence wantedValueString = "";
        if (jsonNode instanceof ResolverSource) {
            ResolverSource wantedValueObject = jsonNode.asObject();
            // The join is capped at x() items only when G() is true; otherwise -1 is passed.
            int limit = formatSettings.G() ? formatSettings.x() : -1;
            Set wantedValueKeys = ((ResolverSource) wantedValueObject)
                .children
                .keySet();
            List list = new ArrayList();
            SimpleIterator e = (SimpleIterator) ((KeySetView) wantedValueKeys).iterator();
            while (e.hasNext()) {
                String key = (String) e.nextEntry().key;
                JsonNode wantedValueChild = ((ResolverSource) wantedValueObject).getChild(key);

                String simpleStringValue = toStringValue(wantedValueChild, formatSettings);
                if (
                    formatSettings.r() > 0 &&
                    simpleStringValue.length() > formatSettings.r()
                ) {
                    simpleStringValue = null;
                }

                String entryString = null;
                if (simpleStringValue != null) {
                    // Builds the entry text from the key, formatSettings.v() and the child's text,
                    // in that order.
                    entryString = StringFormatter.formatEntry(
                        key,
                        formatSettings.v(),
                        simpleStringValue
                    );
                }

                if (entryString != null) {
                    list.add(entryString);
                }
            }

            // Object entries are joined with u(), but the trim below removes trailing copies of
            // o()'s first character, not of u().
            String wantedValueString2 = CollectionUtils.joinToString(
                list,
                formatSettings.u(),
                null,
                null,
                limit,
                null,
                38
            );
            // Drop trailing separator characters
            wantedValueString = "";
            // Walks back from the end past characters equal to o()'s first character and keeps the
            // prefix up to the last other one, so "a,b,," becomes "a,b". An empty text, or one
            // made only of that character, gives "". o() must not be empty when there is text,
            // because its first character is read.
            for (
                int i = wantedValueString2.length() - 1;
                i >= 0;
            ) {
                int previous = i - 1;
                if (wantedValueString2.charAt(i) == formatSettings.o().charAt(0)) {
                    i = previous;
                } else {
                    i++;
                    wantedValueString = wantedValueString2.subSequence(0, i);
                    break;
                }
            }

            return wantedValueString.toString();
        } else if (jsonNode instanceof JsonArrayNode) {
            JsonArrayNode asArray = jsonNode.asArray();
            int limit2 = formatSettings.G() ? formatSettings.x() : -1;
            List list = new ArrayList();
            Iterator sharedKey2 = ((ArrayList) ((JsonArrayNode) asArray).items).iterator();
            while (sharedKey2.hasNext()) {
                Object wantedValueItem = sharedKey2.next();
                String str3 = toStringValue((JsonNode) wantedValueItem, formatSettings);
                if (
                    formatSettings.r() > 0 &&
                    str3.length() > formatSettings.r()
                ) {
                    str3 = null;
                }

                if (str3 != null) {
                    list.add(str3);
                }
            }

            // Array items are joined with o(), which is the same text whose first character the
            // trim below removes, so the join never leaves that separator at the end.
            String wantedValueString2 = CollectionUtils.joinToString(
                list,
                formatSettings.o(),
                null,
                null,
                limit2,
                null,
                38
            );

            // Drop trailing separator characters
            for (
                int i = wantedValueString2.length() - 1;
                i >= 0;
            ) {
                int previous = i - 1;
                if (wantedValueString2.charAt(i) == formatSettings.o().charAt(0)) {
                    i = previous;
                } else {
                    i++;
                    wantedValueString = wantedValueString2.subSequence(0, i);
                    break;
                }
            }

            return wantedValueString.toString();
        } else if (jsonNode instanceof JsonPrimitiveNode) {
            boolean wantedValueAsBoolean;
            if (jsonNode.getValue().value instanceof String) {
                return jsonNode.asString();
            } else if (jsonNode.getValue().value instanceof Boolean) {
                wantedValueAsBoolean = jsonNode.getValue().asBoolean();
                // For example an array [true, "a"] with o() = "," renders as "1,a".
                return wantedValueAsBoolean ? "1" : "0";
            } else {
                return jsonNode.toString();
            }
        } else {
            return jsonNode.toString();
        }
    }

    /**
     * Returns whether the node's truth value equals outputBoolean_, or null when the node cannot
     * be read as true or false. Booleans are used as they are, and a number counts as true when it
     * is above ZERO. Any other node is lowercased text: "1", "t" and "true" mean true, "0", "f"
     * and "false" mean false. So "TRUE" matches true and "yes" gives null.
     */
    public static Boolean matchesBoolean(JsonNode jsonNode, boolean outputBoolean_) {
        boolean wantedValueAsBoolean;
        String wantedValueString;
        if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof Boolean) {
            wantedValueAsBoolean = jsonNode.asBoolean();
            return Boolean.valueOf(outputBoolean_ == wantedValueAsBoolean);
        } else if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof Number) {
            // The number is cut to a long first, so with a ZERO of 0 a fraction such as 0.7
            // becomes 0 and counts as false.
            long wantedValueNumber = jsonNode.getValue()
                    .asNumber()
                    .longValue();
            boolean result = wantedValueNumber > ZERO;
            return Boolean.valueOf(outputBoolean_ == result);
        } else {
            if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof String) {
                wantedValueString = jsonNode.asString();
            } else {
                wantedValueString = jsonNode.toString();
            }

            String lowercaseValue = wantedValueString.toLowerCase(Locale.ROOT);
            if (ListFactory.listOf(new String[] { "1", "t", "true" })
                    .contains(lowercaseValue)) {
                wantedValueAsBoolean = true;
            } else if (ListFactory.listOf(new String[] { "0", "f", "false" })
                    .contains(lowercaseValue)) {
                wantedValueAsBoolean = false;
            } else {
                return null;
            }

            return Boolean.valueOf(outputBoolean_ == wantedValueAsBoolean);
        }
    }

    /**
     * A rule with an empty path t() never matches, and neither does a path that resolves to
     * nothing.
     */
    public static boolean matchesNode(ResolverSource resolverSource, ads_mobile_sdk.mn1 matchRule) {
        if (!matchRule.t().isEmpty()) {
            StringList wantedValueFromPath = matchRule.t();
            JsonNode resolvedNode = resolveNode(resolverSource, wantedValueFromPath);
            if (resolvedNode != null) {
                return matchesRule(resolvedNode, matchRule);
            }
        }

        return false;
    }

    /**
     * Rule types are tried in order: B() regex, x() boolean, A() numeric, v() nested array. A rule
     * with none of them set matches any node. The regex must match the whole text, so "ab.*"
     * matches "abc" but not "xabc". An invalid pattern throws instead of returning false.
     */
    public static boolean matchesRule(JsonNode jsonNode, ads_mobile_sdk.mn1 matchRule) {
        String regexPattern;
        String comparisonString;
        String wantedValueString;
        if (matchRule.B()) {
            regexPattern = matchRule.u();
            comparisonString = null;
            if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof String) {
                comparisonString = jsonNode.asString();
            } else if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof Boolean) {
                boolean wantedValueAsBoolean = jsonNode.asBoolean();
                comparisonString = wantedValueAsBoolean ? "1" : "0";
            } else {
                comparisonString = jsonNode.toString();
            }

            Pattern regex = Pattern.compile(regexPattern);
            return regex.matcher((CharSequence) comparisonString)
                    .matches();
        } else if (matchRule.x()) {
            boolean booleanValue = matchRule.p();
            Boolean matchesBoolean = matchesBoolean(jsonNode, booleanValue);
            if (matchesBoolean != null) {
                return matchesBoolean.booleanValue();
            }
        } else if (matchRule.A()) {
            if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof Number) {
                double asDouble = jsonNode.asNumber().doubleValue();
                return compareNumber(matchRule, asDouble);
            } else if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof Boolean) {
                double asDouble = jsonNode.asBoolean() ? 1.0 : 0.0;
                return compareNumber(matchRule, asDouble);
            } else {
                if (jsonNode instanceof JsonPrimitiveNode && jsonNode.getValue().value instanceof String) {
                    wantedValueString = jsonNode.asString();
                } else {
                    wantedValueString = jsonNode.toString();
                }

                String lowercaseValue = wantedValueString.toLowerCase(Locale.ROOT);
                Double d = DoubleParser.parseDoubleOrNull(lowercaseValue);
                if (d != null) {
                    double d_value = d.doubleValue();
                    return compareNumber(matchRule, d_value);
                }
            }
        } else {
            // The array must have at least one item, and one matching item is enough. A nested
            // rule with its own path is only tried on object items, through matchesNode. A nested
            // rule without a path is checked against each item itself. A node that is not an array
            // never matches.
            if (matchRule.v()) {
                ads_mobile_sdk.mn1 nestedMatchRule = matchRule.o();
                if (jsonNode instanceof JsonArrayNode) {
                    JsonArrayNode wantedValueArray = jsonNode.asArray();
                    // Even when this empty check does not apply, the loop below does not run for
                    // an empty array, so the result is still false.
                    if ((Object) wantedValueArray instanceof Collection && ((Collection) (Object) wantedValueArray).isEmpty()) {
                        return false;
                    }

                    ArrayList items = wantedValueArray.items;
                    int size = items.size();
                    int index = 0;
                    while (index < size) {
                        JsonNode wantedValueIteratorItem = (JsonNode) items.get(index);
                        index++;
                        if (nestedMatchRule.t().isEmpty()) {
                            if (matchesRule(wantedValueIteratorItem, nestedMatchRule)) {
                                return true;
                            }
                        } else if (wantedValueIteratorItem instanceof ResolverSource) {
                            if (matchesNode(wantedValueIteratorItem.asObject(), nestedMatchRule)) {
                                return true;
                            }
                        }
                    }

                    return false;
                }

                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Walks the path one name at a time. If a name is missing in the current object, it is looked
     * up at the root instead. With path [a, b], root {a:{b:1}} gives 1, and root {a:{}, b:2} gives
     * 2. A non-object step gives null, and so does an empty path.
     */
    public static JsonNode resolveNode(ResolverSource root, StringList path) {
        Iterator iterator = path.iterator();
        JsonNode node = null;
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            if (node != null && !(node instanceof ResolverSource)) {
                return null;
            }
            if (node != null) {
                node = node.asObject().getChild(name);
                if (node != null) {
                    continue;
                }
            }
            node = root.getChild(name);
        }
        return node;
    }

    /**
     * y() means greater and z() means less, each including the bound only when r() is true. w()
     * means the two values, cut to long, share a set bit: with 4 as the bound, 6 matches (6&4=4)
     * but 3 does not (3&4=0). Otherwise only an exact match counts. y() wins over z(), and z()
     * over w().
     */
    public static boolean compareNumber(ads_mobile_sdk.mn1 matchRule, double number) {
        boolean inclusive = matchRule.r();
        double value = matchRule.s();
        if (matchRule.y()) {
            if (inclusive) {
                if (number >= value) {
                    return true;
                }
            } else if (number > value) {
                return true;
            }
        } else if (matchRule.z()) {
            if (inclusive) {
                if (number <= value) {
                    return true;
                }
            } else if (number < value) {
                return true;
            }
        } else if (matchRule.w()) {
            if (((long) number & (long) value) > 0) {
                return true;
            }
        } else if (value == number) {
            return true;
        }

        return false;
    }

    /**
     * Scales by y() when H() is true. I() then cuts toward zero to A() decimal places, so with A()
     * = 2, 1.999 gives 1.99. D() cuts down to a multiple of p(), so 17 with p() = 5 gives 15.
     * Whole results go through ClampUtil.toIntegralNumber, and the rest stay doubles.
     */
    public static String formatNumber(double number, ads_mobile_sdk.a41 formatSettings) {
        double scale = number * (formatSettings.H() ? formatSettings.y() : 1.0);
        // Five places are used unless I() supplies a non-negative A(). The format pattern is built
        // from this count by FipsMode.formatSpec.
        int decimal_size = 5;
        Object obj;
        if (formatSettings.I()) {
            decimal_size = formatSettings.A() >= 0 ?
                formatSettings.A() :
                5;
            double pow = Math.pow(10.0, formatSettings.A());
            obj = Double.valueOf(((double) ((long) (scale * pow))) / pow);
        } else if (formatSettings.D()) {
            obj = (long) (scale / formatSettings.p()) * formatSettings.p();
        } else if (scale == Math.floor(scale)) {
            obj = ClampUtil.toIntegralNumber(scale);
        } else {
            obj = Double.valueOf(scale);
        }

        String s;
        if (obj instanceof Double) {
            s = String.format(
                Locale.US,
                FipsMode.formatSpec(
                    decimal_size,
                    "%.",
                    "f"
                ),
                new Object[] { obj }
            );
        } else if (obj instanceof Float) {
            s = String.format(
                Locale.US,
                FipsMode.formatSpec(
                    decimal_size,
                    "%.",
                    "f"
                ),
                new Object[] { obj }
            );
        } else {
            s = String.format(
                Locale.US,
                "%d",
                new Object[] { obj }
            );
        }

        // Strip trailing zeros and a dangling decimal point
        if (StringsUtil.contains(s, ".", false)) {
            Pattern compile = Pattern.compile("0*$");
            Matcher matcher = compile.matcher(s);
            s = matcher.replaceAll("");
            compile = Pattern.compile("\\.$");
            matcher = compile.matcher(s);
            s = matcher.replaceAll("");
        }

        return s;
    }

    /**
     * Returns -1 without ACCESS_NETWORK_STATE or when there is no active network. Otherwise it
     * returns the position of the network's DetailedState in that enum.
     */
    public static final int getNetworkStateCode(Context context) {
        if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            ConnectivityManager connectivityManager_ = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
            NetworkInfo activeNetworkInfo_ = connectivityManager_.getActiveNetworkInfo();
            if (activeNetworkInfo_ != null) {
                return activeNetworkInfo_.getDetailedState().ordinal();
            }
        }
        return -1;
    }

    /**
     * Needs READ_PHONE_STATE, or READ_BASIC_PHONE_STATE on API 33 and above. Without either it
     * returns 0, the same value TelephonyManager uses for an unknown network type, so the two
     * cases look the same to callers.
     */
    public static final int getNetworkType(Context context) {
        return (hasPermission(context, "android.permission.READ_PHONE_STATE")
            || (Build.VERSION.SDK_INT >= 33 && hasPermission(context, "android.permission.READ_BASIC_PHONE_STATE")))
            ? ((TelephonyManager)context.getSystemService(TelephonyManager.class)).getDataNetworkType()
            : 0;
    }

    /**
     * Checks ethernet, then Wi-Fi, then cellular, and returns the matching ConnectivityManager
     * TYPE number: 9, 1 or 0. A network that reports both Wi-Fi and cellular therefore gives 1. It
     * returns -1 without ACCESS_NETWORK_STATE, with null capabilities, or when only another
     * transport is present.
     */
    public static final int getTransportType(Context context, NetworkCapabilities networkCapabilities) {
        if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            if (networkCapabilities == null) {
                return -1;
            } else if (networkCapabilities.hasTransport(3)) {
                return 9;
            } else if (networkCapabilities.hasTransport(1)) {
                return 1;
            } else if (networkCapabilities.hasTransport(0)) {
                return 0;
            }
        }
        return -1;
    }

    public static final boolean hasPermission(Context context, String str) {
        return context.checkSelfPermission(str) == PackageManager.PERMISSION_GRANTED;
    }

    public static final ads_mobile_sdk.bq parseVersion(String version) {
        ads_mobile_sdk.au0 builder = ads_mobile_sdk.bq.o();
        List parts;
        if (version != null) {
            parts = StringsUtil.split(version, new String[]{"."}, 0, 6);
        } else {
            parts = EmptyListHolder.INSTANCE;
        }
        if (parts.size() == 3) {
            Long major = StringParsing.toLongOrNull((String) parts.get(0));
            long zero = 0L;
            long majorValue = major != null ? major.longValue() : 0L;
            builder.b();
            ads_mobile_sdk.bq message = (ads_mobile_sdk.bq) builder.b;
            // Each field ORs its own bit (1, 2 or 4) into the value read by bq.c before its value
            // is stored.
            ads_mobile_sdk.bq.d(message, ads_mobile_sdk.bq.c(message) | 1);
            ads_mobile_sdk.bq.f(message, majorValue);
            Long minor = StringParsing.toLongOrNull((String) parts.get(1));
            long minorValue = minor != null ? minor.longValue() : 0L;
            builder.b();
            ads_mobile_sdk.bq message1 = (ads_mobile_sdk.bq) builder.b;
            ads_mobile_sdk.bq.d(message1, ads_mobile_sdk.bq.c(message1) | 2);
            ads_mobile_sdk.bq.h(message1, minorValue);
            Long patch = StringParsing.toLongOrNull((String) parts.get(2));
            long patchValue = patch != null ? patch.longValue() : zero;
            builder.b();
            ads_mobile_sdk.bq message2 = (ads_mobile_sdk.bq) builder.b;
            ads_mobile_sdk.bq.d(message2, ads_mobile_sdk.bq.c(message2) | 4);
            ads_mobile_sdk.bq.g(message2, patchValue);
        }
        return (ads_mobile_sdk.bq) builder.a();
    }

    /**
     * Looks up the rules for the lowercased category and checks them in order. A rule matches when
     * the lowercased value fully matches one of its include patterns and none of its exclude
     * patterns; its o() is then returned lowercased. Patterns see only lowercased text, so they
     * must be written in lowercase. No match gives "".
     */
    public static String findMappedValue(ads_mobile_sdk.qi config, String value, String category) {
        Map map = config.r();
        String categoryKey = category.toLowerCase(Locale.ROOT);
        ads_mobile_sdk.d9 entry = (ads_mobile_sdk.d9) map.get(categoryKey);
        if (entry != null) {
            rules: for (ads_mobile_sdk.z8 rule : (Iterable<ads_mobile_sdk.z8>) entry.o()) {
                List includes = rule.q();
                if (includes instanceof Collection && includes.isEmpty()) {
                    continue;
                }
                for (String include : (List<String>) includes) {
                    Pattern pattern = Pattern.compile(include);
                    String lowerValue = value.toLowerCase(Locale.ROOT);
                    if (pattern.matcher(lowerValue).matches()) {
                        StringList excludes = rule.p$1();
                        if (!(excludes instanceof Collection) || !excludes.isEmpty()) {
                            for (String exclude : (Iterable<String>) excludes) {
                                Pattern excludePattern = Pattern.compile(exclude);
                                String lowerExcluded = value.toLowerCase(Locale.ROOT);
                                if (excludePattern.matcher(lowerExcluded).matches()) {
                                    // One matching exclude skips the whole rule, including its
                                    // other includes, and checking moves on to the next rule. For
                                    // example includes "pixel.*" with exclude "pixel 2" rejects
                                    // "Pixel 2" but accepts "Pixel 7".
                                    continue rules;
                                }
                            }
                        }
                        String result = rule.o();
                        return result.toLowerCase(Locale.ROOT);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the supplier's value, or the fallback number when the supplier throws. The failure
     * is logged under "RuntimeFlags" with the exception text.
     */
    public static Object getRuntimeFlags(FlagSupplier supplier, Number fallback) {
        try {
            return supplier.get();
        }
        catch(Exception e) {
            zzc.i("RuntimeFlags", "Fail to get the runtime flags: " + e.toString());
        }

        return fallback;
    }

    /**
     * Kinds 1 to 7 map to codes 0 to 6, and 8 and 9 keep their number, so code 7 never appears.
     * Kind 0 is rejected before the null check, so it throws even with a null config. Other
     * out-of-range kinds throw too, while a null config otherwise gives "".
     */
    public static String formatAdIdentifier(ads_mobile_sdk.z1 config, int kind, long timestamp, Integer index) {
        if (kind == 0) {
            throw null;
        }
        if (config == null) {
            return "";
        }
        String suffix = config.m0;
        String prefix = config.n;
        int code;
        switch (kind) {
            case 1:
                code = 0;
                break;
            case 2:
                code = 1;
                break;
            case 3:
                code = 2;
                break;
            case 4:
                code = 3;
                break;
            case 5:
                code = 4;
                break;
            case 6:
                code = 5;
                break;
            case 7:
                code = 6;
                break;
            case 8:
                code = 8;
                break;
            case 9:
                code = 9;
                break;
            default:
                throw null;
        }
        long converted = TimeHelper.convert(timestamp);
        // The identifier is the prefix, the code and the converted time joined by dots. For
        // example prefix "p", kind 3 and a converted time of 100 give "p.2.100".
        String identifier = new StringBuilder(prefix).append(".").append(code).append(".").append(converted).toString();
        // The suffix, and after it the index, are added only when the suffix is not empty. So
        // "p.2.100" with suffix "s" and index 2 becomes "p.2.100.s.2", and with an empty suffix
        // the index is not used.
        if (suffix.length() > 0) {
            identifier = Strings.concat(identifier, ".", suffix);
            if (index != null) {
                return new StringBuilder(identifier).append(".").append(index).toString();
            }
        }
        return identifier;
    }
}
