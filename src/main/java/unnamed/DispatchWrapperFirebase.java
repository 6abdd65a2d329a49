/*
 * Holds one of several layouts in the kind, first, second and third slots, and each method reads
 * them as its own types. For scheduleJob they hold a Context, a SqliteEventStore and a
 * SchedulerConfig. For fetchUrl they hold a URL string, a query map and a header map, which is the
 * layout the constructor builds and putParam extends. get turns provider slots into a new object,
 * choosing what to build by kind, and buildQueryUrl is the static helper fetchUrl uses to add the
 * query string.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.job.JobInfo;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.app.job.JobScheduler;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.work.OverwritingInputMerger;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Callback;
import io.realm.Realm;
import io.realm.Sort;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.zip.Adler32;
import javax.net.ssl.HttpsURLConnection;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Copies of Firebase datatransport (JobInfoScheduler, component providers) and Crashlytics (settings HTTP GET) internals that R8 merged into unnamed.DispatchWrapper (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatchWrapperFirebase {
    /**
     * Selects the branch in get; the constructor sets it to 6, which get handles in its default
     * branch.
     */
    public int kind;
    /**
     * First slot: a Context for scheduleJob, the base URL string for fetchUrl, or a provider for
     * get.
     */
    public Object first;
    public Object second;
    /**
     * Third slot: a SchedulerConfig for scheduleJob, the request-header map that putParam fills
     * and fetchUrl sends, or a provider for get.
     */
    public Object third;

    public static String buildQueryUrl(String callUrl, HashMap callParams) throws UnsupportedEncodingException {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = callParams.entrySet().iterator();
        Map.Entry entry = (Map.Entry) iterator.next();
        stringBuilder.append((String) entry.getKey());
        stringBuilder.append("=");
        stringBuilder.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            Map.Entry nextEntry = (Map.Entry) iterator.next();
            stringBuilder.append("&");
            stringBuilder.append((String) nextEntry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(nextEntry.getValue() != null ? URLEncoder.encode((String) nextEntry.getValue(), "UTF-8") : "");
        }
        String result = stringBuilder.toString();
        if (result.isEmpty()) {
            return callUrl;
        }
        // When the URL already has a query, the new pairs are appended with "&", unless the URL
        // already ends in "&"; otherwise a "?" separates URL and query.
        if (callUrl.contains("?")) {
            return callUrl.concat(!callUrl.endsWith("&") ? "&".concat(result) : result);
        }
        return Strings.concat(callUrl, "?", result);
    }

    /**
     * Adds a request header that fetchUrl later sends; this only works in the layout built by the
     * constructor, where third is a HashMap.
     */
    public void putParam(String key, String value) {
        ((HashMap) this.third).put(key, value);
    }

    /**
     * Schedules an upload job for postCard unless an equal or later attempt is already pending, or
     * always when force is true. The job id is derived so the same package, backend, priority and
     * extras give the same id, so a new schedule replaces the earlier pending job with that id.
     */
    public void scheduleJob(UploadContext postCard, int attempt, boolean force) {
        SchedulerConfig config = (SchedulerConfig) this.third;
        Context context = (Context) this.first;
        ComponentName componentName = new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        // Checksums package name, backend name, the priority as a 4-byte big-endian int and any
        // extras, in that order; changing the order or the inputs changes every job id.
        Adler32 adler32 = new Adler32();
        adler32.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = postCard.backendName;
        adler32.update(backendName.getBytes(Charset.forName("UTF-8")));
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        UploadPriority priority = postCard.priority;
        adler32.update(byteBuffer.putInt(PriorityMapping.toInt(priority)).array());
        byte[] extras = postCard.extras;
        if (extras != null) {
            adler32.update(extras);
        }
        // The Adler-32 value fits in 32 unsigned bits, so the cast to int can give a negative id,
        // which is still a valid job id.
        int jobId = (int) adler32.getValue();
        if (!force) {
            for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
                // getInt yields 0 when the pending job has no attemptNumber extra.
                int attemptNumber = jobInfo.getExtras().getInt("attemptNumber");
                if (jobInfo.getId() == jobId) {
                    // Only a matching job with an attempt at least as high stops scheduling; a
                    // matching job with a lower attempt breaks out of the loop and gets replaced
                    // below.
                    if (attemptNumber >= attempt) {
                        NameResolver.debug("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", postCard);
                        return;
                    }
                    break;
                }
            }
        }
        // Reads the backend's stored next-request time for this backend and priority; with no row,
        // the time is taken as 0.
        Cursor cursor = ((SqliteEventStore) this.second).getDatabase()
                .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                new String[]{backendName, String.valueOf(PriorityMapping.toInt(priority))});
        Long nextRequest;
        try {
            if (cursor.moveToNext()) {
                nextRequest = cursor.getLong(0);
            } else {
                nextRequest = 0L;
            }
        } finally {
            // Closed in finally so the cursor is released even if reading the column throws.
            cursor.close();
        }
        long nextRequestMs = nextRequest;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        // The delay comes from the config's rule for this priority, given the backend's
        // next-request time and the attempt count.
        builder.setMinimumLatency(config.getScheduleDelay(priority, nextRequestMs, attempt));
        Set flags = ((ConfigValue) config.configs.get(priority)).flags;
        if (flags.contains(SchedulerFlag.NETWORK_UNMETERED)) {
            // JobInfo network type 2 is NETWORK_TYPE_UNMETERED and 1 is NETWORK_TYPE_ANY, so every
            // job needs some network.
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (flags.contains(SchedulerFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (flags.contains(SchedulerFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        // Stores attempt, backend, priority and Base64 extras in the job, so they persist with it;
        // the pending-job check above reads attemptNumber back from here.
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putInt("attemptNumber", attempt);
        persistableBundle.putString("backendName", backendName);
        persistableBundle.putInt("priority", PriorityMapping.toInt(priority));
        if (extras != null) {
            persistableBundle.putString("extras", Base64.encodeToString(extras, 0));
        }
        builder.setExtras(persistableBundle);
        // The delay is worked out again here only for the debug message, using the same arguments
        // as the latency.
        Object[] objectArray = {postCard, jobId, config.getScheduleDelay(priority, nextRequestMs, attempt), nextRequest, attempt};
        String tag = NameResolver.tagFor("JobInfoScheduler");
        // Level 3 is Log.DEBUG, so the message is formatted only when debug logging is enabled for
        // the tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    objectArray));
        }
        jobScheduler.schedule(builder.build());
    }

    /**
     * Builds an object from the three provider slots, and kind chooses what is built. Kind 2
     * builds a store from a context, a serializer and a scope. Every other kind builds a
     * DispatchWrapper of kind 10 from a context, an event store and a scheduler config.
     */
    public Object get() {
        switch (this.kind) {
            case 2:
                {
                    Context context = (Context) ((PlayerWrapper) this.first).context;
                    StoreSerializer serializer = (StoreSerializer) ((Provider2) this.second).get();
                    StoreScope scope = (StoreScope) ((Provider2) this.third).get();
                    return StoreFactory.create(scope, new CorruptionHandler(new DefaultValueFactory(scope, 19), 19),
                            MigrationList.of(serializer), new FileProducer(context, 1));
                }
            default:
                {
                    Context context = (Context) ((InstanceSupplier) this.first).get();
                    SqliteEventStore eventStore = (SqliteEventStore) ((InstanceSupplier) this.second).get();
                    SchedulerConfig backendRegistry = (SchedulerConfig) ((LazyProvider) this.third).get();
                    return new DispatchWrapper(10, context, eventStore, backendRegistry);
                }
        }
    }

    /**
     * Sends an HTTPS GET to first plus the query from second, with the headers from third, and
     * returns the status code and the UTF-8 body. The body is null when no input stream is
     * returned. For error statuses HttpURLConnection's getInputStream throws an IOException, so
     * the method throws instead of returning a result. The stream and connection are released in
     * finally either way.
     */
    public HttpResult fetchUrl() throws IOException {
        IndexTable.checkThread();
        String responseBody = null;
        InputStream inputStream = null;
        HttpsURLConnection connection = null;
        int responseCode;
        try {
            String url = buildQueryUrl((String) this.first, (HashMap) this.second);
            String message = "GET Request URL: ".concat(url);
            // Level 2 is Log.VERBOSE; the full URL, including the query values, is logged only at
            // that level.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            connection = (HttpsURLConnection) new URL(url).openConnection();
            // Both the read timeout and the connect timeout are 10 seconds, given in milliseconds.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.third).entrySet()) {
                connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            connection.connect();
            responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            if (inputStream != null) {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // Reads the body in 8192-char chunks until read returns -1, appending only the
                // chars actually read.
                char[] charArray = new char[8192];
                StringBuilder stringBuilder = new StringBuilder();
                int read;
                while ((read = reader.read(charArray)) != -1) {
                    stringBuilder.append(charArray, 0, read);
                }
                responseBody = stringBuilder.toString();
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return new HttpResult(responseCode, responseBody);
    }

    /**
     * Sets up the fetchUrl layout with an empty header map for putParam. The params map is kept by
     * reference, so later changes to it show up in the query.
     */
    public DispatchWrapperFirebase(String url, HashMap params) {
        this.kind = 6;
        this.first = url;
        this.second = params;
        this.third = new HashMap<>();
    }

}
