/*
 * run performs one of five unrelated tasks, picked by kind, on four untyped slots whose meaning
 * changes per kind. Kind 0 dismisses an open menu and then opens the chosen item's submenu. Kind 5
 * stores a work item's progress inside a database transaction and completes a result. Kind 6 sends
 * an error report as a POST request. Kind 12 unregisters a broadcast receiver at most once. Every
 * other kind asks a bound service to show something. The caller must fill kind and the four slots
 * with the types the chosen case casts to before calling run; a mismatch fails with a
 * ClassCastException.
 */
package unnamed;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.measurement.zzacb;
import com.google.android.gms.internal.measurement.zzadp;
import com.google.android.gms.internal.measurement.zzaeh;
import com.google.android.gms.internal.measurement.zzcs;
import com.google.android.gms.internal.measurement.zzhz;
import com.google.android.gms.internal.measurement.zzib;
import com.google.android.gms.internal.measurement.zzic;
import com.google.android.gms.internal.measurement.zzid;
import com.google.android.gms.internal.measurement.zzxp;
import com.google.android.gms.internal.measurement.zzxs;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzbc;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzgh;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzls;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zzom;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzoq;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzpj;
import com.google.android.gms.measurement.internal.zzpk;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import jp.co.evbelio.android.launcher.FireBaseCustomListenerService;
import jp.co.evbelio.android.launcher.home.diy.DiyScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;
import jp.co.evbelio.android.launcher.model.Item;
import org.json.JSONObject;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Copies of library internals that R8 merged into unnamed.SwitchTask2 (moved out verbatim); no app file makes those kinds: kind 0, AppCompat's cascading menu popup (submenu after dismissal); kind 5, AndroidX WorkManager's progress updater; kind 6, the FiveAd SDK's error reporter; kind 12, Play services' direct-boot receiver unregistration; default, Play's HSDP client show call. Not in the build (README, "Not in the build").
 */
final class SwitchTask2Other {
    // declared as in SwitchTask2 (the moved lines read them); no constructor here sets them
    public int kind;
    /**
     * Slot meanings by kind. For kind 0: presenter, item, menu, host. For kind 5: id, data,
     * result, updater. For kind 6: label, error code, body, reporter. For kind 12: state, flag,
     * context, receiver. For the default case: client, two strings, extras.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    void run() {
        switch (kind) {
            case 0: {
                LayoutListenerHolder layoutListenerHolder = (LayoutListenerHolder) ((ViewHost) this.fourth).first;
                MenuItemEntry menuItemEntry = (MenuItemEntry) this.second;
                MenuPresenter menuPresenter = (MenuPresenter) this.first;
                // With no presenter there is nothing to dismiss, and only the submenu step runs.
                if (menuPresenter != null) {
                    // suppressLayout is true only while dismissAll(false) runs and is reset right
                    // after.
                    layoutListenerHolder.suppressLayout = true;
                    menuPresenter.menuBuilder.dismissAll(false);
                    layoutListenerHolder.suppressLayout = false;
                }
                // The submenu opens only when the item is enabled and actually has one; otherwise
                // the case just ends.
                if (menuItemEntry.isEnabled() && menuItemEntry.hasSubMenu()) {
                    Menu2 menu2 = (Menu2) this.third;
                    menu2.invokeItem(menuItemEntry, null, 4);
                    return;
                }
                return;
            }
            case 5: {
                SettableResult result = (SettableResult) this.third;
                UUID uuid = (UUID) this.first;
                String id = uuid.toString();
                WorkLogger workLogger = WorkLogger.get();
                String tag = ProgressUpdater.TAG;
                JsonRecord jsonRecord = (JsonRecord) this.second;
                workLogger.log(tag, "Updating progress for " + uuid + " (" + jsonRecord + ")");
                ProgressUpdater progressUpdater = (ProgressUpdater) this.fourth;
                TransactionalDatabase roomDatabase = progressUpdater.database;
                WorkDatabase workDatabase = progressUpdater.database;
                // roomDatabase and workDatabase are the same object; the whole update runs in one
                // outer transaction.
                roomDatabase.beginTransaction();
                try {
                    WorkSpecRecord workSpec = ((WorkSpecStore) workDatabase.workSpecDao()).getWorkSpec(id);
                    // No stored spec for this id means the work has already finished; the
                    // exception goes to the catch, which fails the result.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Only state 2, which the warning treats as RUNNING, stores progress; any
                    // other state logs a warning and still completes the result with null.
                    if (workSpec.state == 2) {
                        ProgressEntry workProgress = new ProgressEntry(id, jsonRecord);
                        ExecutionState executionState = (ExecutionState) workDatabase.workProgressDao();
                        TransactionalDatabase roomDatabase2 = (WorkDatabase_Impl) executionState.database;
                        roomDatabase2.assertNotSuspendingTransaction();
                        // The progress DAO opens a nested transaction of its own and marks it
                        // successful only after the insert returns.
                        roomDatabase2.beginTransaction();
                        try {
                            ((InsertionAdapter) executionState.insertAdapter).insert(workProgress);
                            roomDatabase2.setTransactionSuccessful();
                        } finally {
                            roomDatabase2.endTransaction();
                        }
                    } else {
                        WorkLogger.get().logWarning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + id + ") is not in a RUNNING state.");
                    }
                    // The result is completed before the outer transaction is marked successful,
                    // and only on the success path.
                    result.setResult(null);
                    workDatabase.setTransactionSuccessful();
                } catch (Throwable throwable) {
                    // A failure is logged and handed to the result, and the outer transaction then
                    // ends without being marked successful, so its changes are not committed.
                    try {
                        WorkLogger.get().logError(ProgressUpdater.TAG, "Error updating Worker progress", new Throwable[]{throwable});
                        result.setException(throwable);
                    } catch (Throwable th) {
                        // If logging or setException throws, the transaction is ended here before
                        // the error is rethrown, so it is never left open.
                        workDatabase.endTransaction();
                        throw th;
                    }
                }
                workDatabase.endTransaction();
                return;
            }
            case 6: {
                int maxAttempts = ErrorReporter.MAX_ATTEMPTS;
                AnalyticsUrlBuilder analyticsUrlBuilder = ((ErrorReporter) this.fourth).builder;
                String str2 = (String) this.first;
                ErrorCode errorCode = (ErrorCode) this.second;
                WindowHelper windowHelper = analyticsUrlBuilder.session;
                String packageName = analyticsUrlBuilder.context.getPackageName();
                Uri.Builder appendQueryParameter = Uri.parse("https://bc2.fivecdm.com").buildUpon();
                appendQueryParameter.path("err");
                int h;
                // Maps the error code's ordinal to the report's c value by adding one; ordinals 0
                // to 10 give 1 to 11 and anything else gives 0. For example, ordinal 3 sends c=4.
                switch (errorCode.ordinal()) {
                    case 0: {
                        h = 1;
                        break;
                    }
                    case 1: {
                        h = 2;
                        break;
                    }
                    case 2: {
                        h = 3;
                        break;
                    }
                    case 3: {
                        h = 4;
                        break;
                    }
                    case 4: {
                        h = 5;
                        break;
                    }
                    case 5: {
                        h = 6;
                        break;
                    }
                    case 6: {
                        h = 7;
                        break;
                    }
                    case 7: {
                        h = 8;
                        break;
                    }
                    case 8: {
                        h = 9;
                        break;
                    }
                    case 9: {
                        h = 10;
                        break;
                    }
                    case 10: {
                        h = 11;
                        break;
                    }
                    default: {
                        h = 0;
                    }
                }

                StringBuilder sb = new StringBuilder();
                sb.append(h);
                appendQueryParameter.appendQueryParameter("c", sb.toString())
                        .appendQueryParameter("sv", "20170915")
                        .appendQueryParameter("pv", windowHelper.getVersion())
                        .appendQueryParameter("dt", "Android")
                        .appendQueryParameter("ty", windowHelper.getPlatform().type)
                        .appendQueryParameter("s", packageName)
                        .appendQueryParameter("i", analyticsUrlBuilder.appInfo.id);
                String str3;
                // The sl parameter is added only when a label was given.
                if (str2 != null) {
                    str3 = str2;
                    appendQueryParameter.appendQueryParameter("sl", str3);
                }

                // Locale.US keeps the decimal separator a dot; for example, a scale of 1.5 is sent
                // as v=1.500.
                String format = String.format(Locale.US, "%.3f", windowHelper.getScale());
                appendQueryParameter.appendQueryParameter("v", format);
                String uri = appendQueryParameter.toString();
                // The body is the third slot's string; a null body becomes the text "null".
                String str4 = "" + (String) this.third;
                HttpURLConnection urlConnection = null;
                try {
                    // Only http and https URLs are opened; any other scheme returns with nothing
                    // sent.
                    if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                        return;
                    }
                    urlConnection = (HttpURLConnection) new URL(uri).openConnection();
                    // Connecting and reading each time out after 10000 ms.
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setUseCaches(false);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    urlConnection.setRequestMethod("POST");
                    // The body is sent as UTF-8 in a POST; any failure, including a timeout, is
                    // caught below and dropped.
                    urlConnection.getOutputStream().write(str4.getBytes(Encodings.UTF_8));
                    ResponseLogger.logResponse(uri, urlConnection);
                } catch (Throwable throwable2) {
                    // Error reports are sent on a best-effort basis.
                }
                // The connection is closed whether or not the send worked.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                return;
            }
            case 12: {
                ReceiverState receiverState = (ReceiverHolder) this.first;
                AtomicBoolean unregistered = (AtomicBoolean) this.second;
                Context context = (Context) this.third;
                DirectBootReceiver receiver = (DirectBootReceiver) this.fourth;
                // Runs only when the receiver state's action is a DirectBootAction; otherwise
                // nothing happens.
                if ((receiverState.action instanceof DirectBootAction)) {
                    // compareAndSet lets only the first run that sees false unregister, so running
                    // this task twice does not unregister twice.
                    if (unregistered.compareAndSet(false, true)) {
                        try {
                            // An IllegalArgumentException here is logged as a warning instead of
                            // being thrown.
                            context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException ex) {
                            Log.w("DirectBootUtils", "Failed to unregister receiver", ex);
                        }
                    }
                }
                return;
            }
            default: {
                HsdpClient hsdpClient = (HsdpClient) this.first;
                String firstValue = (String) this.second;
                String secondValue = (String) this.third;
                Bundle extras = (Bundle) this.fourth;
                try {
                    HsdpService hsdpService = (HsdpService) hsdpClient.connection.service;
                    // The call is made only while the service is bound, that is, not null;
                    // otherwise the request is dropped without a log.
                    if (hsdpService != null) {
                        String packageName2 = hsdpClient.context.getPackageName();
                        HsdpCallback callback2 = hsdpClient.callback;
                        ((HsdpServiceProxy) hsdpService).show(packageName2, firstValue, secondValue, extras, callback2);
                    }
                } catch (DeadObjectException ex7) {
                    // DeadObjectException is a subclass of RemoteException, so it has to be caught
                    // first to get its own log message.
                    Log.e("HsdpClientImpl", "hsdpService is dead", ex7);
                } catch (RemoteException ex8) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.show", ex8);
                }
            }
        }
    }
}
