package unnamed;

import android.app.Application;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import androidx.core.util.Pair;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Log;

import androidx.webkit.WebViewStartUpResult;

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.evbelio.android.launcher.model.History;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;

import org.chromium.support_lib_boundary.SpeculativeLoadingConfigBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;
import jp.co.evbelio.android.launcher.BusProvider;

/**
 * One class serving many interface roles; only toString() depends on type, the other methods
 * behave the same for every instance.
 */
public final class SettingsFactory implements SingleObserver, Listener3, ValueSupplier, CompletableOnSubscribe, Validator, SpeculativeLoadingConfigBoundaryInterface, Observer2, ValueProvider, Seeker, Releasable, BundleReceiver, Encoder, WebViewStartUpResult, Notifier {
    public final int type;
    public static SettingsFactory instance;

    public SettingsFactory(int i) {
        this.type = i;
    }

    /**
     * componentHost and i are ignored; instances built this way always have type 1.
     */
    public SettingsFactory(ComponentHost componentHost, int i) {
        this.type = 1;
    }

    public static Path makeLine(float f, float f2, float f3, float f4) {
        Path path = new Path();
        path.moveTo(f, f2);
        path.lineTo(f3, f4);
        return path;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public PlacementStrategy createStrategy(PlacementContext placementContext) {
        return new EdgePlacementStrategy(Edge.START, 1);
    }

    @Override
    public long readPosition(SeekInput seekInput) {
        return -1L;
    }

    @Override
    public SeekMapping createSeekMap() {
        return new FixedSeekMapping(-9223372036854775807L);
    }

    @Override
    public RetryPolicy parseSettings(SettingsFactory SettingsFactory, JSONObject jsonObject) throws JSONException {
        JSONObject jSONObject = jsonObject;
        // settings_version is read but its value is not used.
        jSONObject.optInt("settings_version", 0);
        // cache_duration is in seconds (default 3600) and matters only when expires_at is absent.
        int optInt2 = jSONObject.optInt("cache_duration", 3600);
        double optDouble = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double optDouble2 = jSONObject.optDouble("on_demand_backoff_base", 1.2d);
        int optInt3 = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        SessionSettings sessionSettings;
        if (jSONObject.has("session")) {
            sessionSettings = new SessionSettings(jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8), 3);
        } else {
            // Without a "session" object an empty JSONObject is queried, so
            // max_custom_exception_events falls back to 8.
            sessionSettings = new SessionSettings(new JSONObject().optInt("max_custom_exception_events", 8), 3);
        }
        // Unlike "session", "features" is required: getJSONObject throws JSONException when it is
        // missing.
        JSONObject jSONObject2 = jSONObject.getJSONObject("features");
        LaunchOptions launchOptions = new LaunchOptions(jSONObject2.optBoolean("collect_reports", true), jSONObject2.optBoolean("collect_anrs", false), jSONObject2.optBoolean("collect_build_ids", false), 1);
        // Without expires_at the expiry is now plus cache_duration seconds, e.g. 3600 gives now +
        // 3,600,000 ms. The cast to long before multiplying keeps large durations from overflowing
        // int.
        return new RetryPolicy(jSONObject.has("expires_at") ? jSONObject.optLong("expires_at") : (((long) optInt2) * 1000) + System.currentTimeMillis(), sessionSettings, launchOptions, optDouble, optDouble2, optInt3);
    }

    @Override
    public Object get() {
        LauncherWidgetHelper launcherWidgetHelper = new LauncherWidgetHelper(27);
        HashMap hashMap = new HashMap();
        Set emptySet = Collections.emptySet();
        if (emptySet == null) {
            Logger5.error("Null flags");
            return null;
        }
        ScheduleConfigValue defaultConfig = new ScheduleConfigValue(30000, 86400000, emptySet);
        hashMap.put(TransportPriority.DEFAULT, defaultConfig);
        if (emptySet != null) {
            ScheduleConfigValue highestConfig = new ScheduleConfigValue(1000, 86400000, emptySet);
            hashMap.put(TransportPriority.HIGHEST, highestConfig);
            if (emptySet != null) {
                // Only VERY_LOW carries a flag (DEVICE_IDLE); DEFAULT and HIGHEST get an empty
                // set.
                Set flags = Collections.unmodifiableSet(new HashSet(Arrays.asList(ScheduleFlag.DEVICE_IDLE)));
                if (flags != null) {
                    ScheduleConfigValue veryLowConfig = new ScheduleConfigValue(86400000, 86400000, flags);
                    hashMap.put(TransportPriority.VERY_LOW, veryLowConfig);
                    // Every TransportPriority needs an entry here; adding an enum constant without
                    // one makes get() log and return null.
                    if (hashMap.keySet().size() < TransportPriority.values().length) {
                        Logger4.error("Not all priorities have been configured");
                        return null;
                    }
                    new HashMap();
                    return new PrioritySchedulerConfig(launcherWidgetHelper, hashMap);
                }
                Logger5.error("Null flags");
                return null;
            }
            Logger5.error("Null flags");
            return null;
        }
        Logger5.error("Null flags");
        return null;
    }

    @Override
    public int getMaxPrefetches() {
        throw null;
    }

    @Override
    public int getMaxPrerenders() {
        throw null;
    }

    @Override
    public Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    @Override
    public List getNonUiThreadBlockingStartUpLocations() {
        return null;
    }

    @Override
    public int getPrefetchTTLSeconds() {
        throw null;
    }

    @Override
    public Long getTotalTimeInUiThreadMillis() {
        return null;
    }

    @Override
    public List getUiThreadBlockingStartUpLocations() {
        return null;
    }

    @Override
    public Iterator iterateChars(BadgeUpdater BadgeUpdater, CharSequence charSequence) {
        return new SplitIterator(BadgeUpdater, charSequence);
    }

    /**
     * Holds RealmLocker.LOCK for the whole delete so other code locking on it cannot interleave.
     * Only History rows whose type is "web" are removed.
     */
    @Override
    public void subscribe(CompletableEmitter emitter) {
        Object obj = RealmLocker.LOCK;
        synchronized (obj) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                RealmResults findAll = realm.where(History.class).equalTo("type", "web").findAll();
                realm.beginTransaction();
                findAll.deleteAllFromRealm();
                realm.commitTransaction();
                emitter.onComplete();
            } catch (Exception e) {
                // An open transaction is cancelled before reporting the error; the finally block
                // always closes the Realm.
                if (!(realm == null || !realm.isInTransaction() || realm == null)) {
                    realm.cancelTransaction();
                }
                emitter.onError(e);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void receive(Bundle bundle) {
        // 3 is Log.DEBUG, so this only logs when debug logging is enabled for the tag; the bundle
        // is ignored.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onSuccess(Object obj) {
        // obj must be a Pair holding an Integer and an Item, or the casts throw
        // ClassCastException.
        Pair diyEditTarget = (Pair) obj;
        int intValue = ((Integer) diyEditTarget.first).intValue();
        Item item = (Item) diyEditTarget.second;
        ArrayList arrayList = new ArrayList();
        arrayList.add(Item.immutableItem(item));
        BusProvider.getInstance().post(new IndexedItems(intValue, arrayList));
    }

    /**
     * Shortens runs of immediately repeating blocks of frames, such as deep recursion. A block's
     * first occurrence plus up to 9 repeats are kept, and later repeats are dropped. Example:
     * [A,B] repeated 15 times (30 frames) comes back as 20 frames.
     */
    @Override
    public StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] stackTraceElementArr) {
        HashMap hashMap = new HashMap();
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[stackTraceElementArr.length];
        int length = stackTraceElementArr.length;
        int i2 = 0;
        int repeats = 1;
        int last;
        for (int i3 = 0; i3 < length; i3 = last + 1) {
            StackTraceElement stackTraceElement = stackTraceElementArr[i3];
            Integer num = (Integer) hashMap.get(stackTraceElement);
            // A frame seen before starts a repeat when the frames since its last occurrence recur right here.
            boolean repeated = false;
            if (num != null) {
                int intValue = num;
                int span = i3 - intValue;
                // Only compare when the whole candidate block fits before the end of the array.
                if (i3 + span <= length) {
                    repeated = true;
                    for (int i4 = 0; i4 < span; i4++) {
                        if (!stackTraceElementArr[intValue + i4].equals(stackTraceElementArr[i3 + i4])) {
                            repeated = false;
                            break;
                        }
                    }
                }
            }
            if (repeated) {
                int span = i3 - num.intValue();
                if (repeats < 10) {
                    System.arraycopy(stackTraceElementArr, i3, stackTraceElementArr2, i2, span);
                    i2 += span;
                    repeats++;
                }
                // Skip past the whole matched block, whether it was copied or dropped.
                last = i3 + span - 1;
            } else {
                stackTraceElementArr2[i2] = stackTraceElementArr[i3];
                i2++;
                // Any frame that does not repeat resets the count, so a later run gets its own 10.
                repeats = 1;
                last = i3;
            }
            // Stores the latest index, so span is measured from the most recent earlier
            // occurrence.
            hashMap.put(stackTraceElement, Integer.valueOf(i3));
        }
        StackTraceElement[] stackTraceElementArr3 = new StackTraceElement[i2];
        System.arraycopy(stackTraceElementArr2, 0, stackTraceElementArr3, 0, i2);
        // When nothing was dropped, the input array itself is returned rather than the copy.
        if (i2 < stackTraceElementArr.length) {
            return stackTraceElementArr3;
        }
        return stackTraceElementArr;
    }

    @Override
    public void startSeek(long j) {
    }

    @Override
    public String toString() {
        String str = "@";
        StringBuilder stringBuilder;
        int hashCode;
        // Types 5 and 25 give "CreationExtras.Key@<hex hashCode><class name>"; other types fall
        // back to Object.toString().
        switch (this.type) {
            case 5:
                stringBuilder = new StringBuilder("CreationExtras.Key");
                stringBuilder.append(str);
                hashCode = hashCode();
                RadixChecks.checkRadix(16);
                String num = Integer.toString(hashCode, 16);
                stringBuilder.append(num);
                stringBuilder.append("<");
                stringBuilder.append(ClassRefs.classOf(ExtrasValue.class).getName());
                stringBuilder.append(">");
                return stringBuilder.toString();
            case 14:
                return "SharingStarted.Eagerly";
            case 25:
                stringBuilder = new StringBuilder("CreationExtras.Key");
                stringBuilder.append(str);
                hashCode = hashCode();
                RadixChecks.checkRadix(16);
                String num2 = Integer.toString(hashCode, 16);
                stringBuilder.append(num2);
                stringBuilder.append("<");
                stringBuilder.append(ClassRefs.classOf(Application.class).getName());
                stringBuilder.append(">");
                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }
}
