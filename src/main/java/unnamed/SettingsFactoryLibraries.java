/*
 * Configuration and helper code for several libraries, used by no app file. The constructor only
 * sets the type that toString switches on. parseSettings turns a Crashlytics settings JSON object
 * into a RetryPolicy. get builds the per-priority scheduler table. collapseRepeatedFrames shortens
 * stack traces in which a block of frames repeats. The speculative-loading getters either return
 * null or throw, and the seek, placement and splitter methods return fixed objects or delegate.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").
// From SettingsFactory: members of library roles no app file reaches - Material side-sheet placement, Media3 seeking, Crashlytics settings parsing and stack-trace trimming, datatransport scheduler config, WebKit speculative-loading config, Guava splitter strategy. The class line as it was: public final class SettingsFactory implements SingleObserver, Listener3, ValueSupplier, CompletableOnSubscribe, Validator, SpeculativeLoadingConfigBoundaryInterface, Observer2, ValueProvider, Seeker, Releasable, BundleReceiver, Encoder, WebViewStartUpResult, Notifier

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

final class SettingsFactoryLibraries {

    // moved verbatim from SettingsFactory
    public SettingsFactory(ComponentHost componentHost, int i) {
        // type is the field toString switches on to choose what it prints.
        this.type = 1;
    }

    // moved verbatim from SettingsFactory
    @Override
    public PlacementStrategy createStrategy(PlacementContext placementContext) {
        // Always places at the START edge; the placementContext argument is not consulted.
        return new EdgePlacementStrategy(Edge.START, 1);
    }

    // moved verbatim from SettingsFactory
    @Override
    public long readPosition(SeekInput seekInput) {
        // Returns -1 without reading anything from seekInput.
        return -1L;
    }

    // moved verbatim from SettingsFactory
    @Override
    public SeekMapping createSeekMap() {
        return new FixedSeekMapping(-9223372036854775807L);
    }

    // moved verbatim from SettingsFactory
    @Override
    public RetryPolicy parseSettings(SettingsFactory SettingsFactory, JSONObject jsonObject) throws JSONException {
        // A missing optional key falls back to the default given here, but a missing "features"
        // object makes getJSONObject throw JSONException. settings_version is read and its value
        // discarded.
        JSONObject jSONObject = jsonObject;
        jSONObject.optInt("settings_version", 0);
        int optInt2 = jSONObject.optInt("cache_duration", 3600);
        double optDouble = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double optDouble2 = jSONObject.optDouble("on_demand_backoff_base", 1.2d);
        int optInt3 = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        SessionSettings sessionSettings;
        if (jSONObject.has("session")) {
            // Without a "session" object, an empty JSONObject is queried, so
            // max_custom_exception_events falls back to 8.
            sessionSettings = new SessionSettings(jSONObject.getJSONObject("session").optInt("max_custom_exception_events", 8), 3);
        } else {
            sessionSettings = new SessionSettings(new JSONObject().optInt("max_custom_exception_events", 8), 3);
        }
        JSONObject jSONObject2 = jSONObject.getJSONObject("features");
        LaunchOptions launchOptions = new LaunchOptions(jSONObject2.optBoolean("collect_reports", true), jSONObject2.optBoolean("collect_anrs", false), jSONObject2.optBoolean("collect_build_ids", false), 1);
        // An explicit expires_at wins; otherwise the expiry is now plus cache_duration seconds in
        // milliseconds, e.g. the default 3600 gives now + 3,600,000.
        return new RetryPolicy(jSONObject.has("expires_at") ? jSONObject.optLong("expires_at") : (((long) optInt2) * 1000) + System.currentTimeMillis(), sessionSettings, launchOptions, optDouble, optDouble2, optInt3);
    }

    // moved verbatim from SettingsFactory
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
        // DEFAULT and HIGHEST get empty flag sets, while VERY_LOW alone carries DEVICE_IDLE.
        hashMap.put(TransportPriority.DEFAULT, defaultConfig);
        if (emptySet != null) {
            ScheduleConfigValue highestConfig = new ScheduleConfigValue(1000, 86400000, emptySet);
            hashMap.put(TransportPriority.HIGHEST, highestConfig);
            if (emptySet != null) {
                Set flags = Collections.unmodifiableSet(new HashSet(Arrays.asList(ScheduleFlag.DEVICE_IDLE)));
                if (flags != null) {
                    ScheduleConfigValue veryLowConfig = new ScheduleConfigValue(86400000, 86400000, flags);
                    hashMap.put(TransportPriority.VERY_LOW, veryLowConfig);
                    // Every TransportPriority value needs an entry, otherwise the method reports
                    // an error and returns null instead of a config.
                    if (hashMap.keySet().size() < TransportPriority.values().length) {
                        FailureThrower.error("Not all priorities have been configured");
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

    // moved verbatim from SettingsFactory
    @Override
    public int getMaxPrefetches() {
        // throw null raises a NullPointerException, as do getMaxPrerenders and
        // getPrefetchTTLSeconds. The Long and List getters return null instead.
        throw null;
    }

    // moved verbatim from SettingsFactory
    @Override
    public int getMaxPrerenders() {
        throw null;
    }

    // moved verbatim from SettingsFactory
    @Override
    public Long getMaxTimePerTaskInUiThreadMillis() {
        return null;
    }

    // moved verbatim from SettingsFactory
    @Override
    public List getNonUiThreadBlockingStartUpLocations() {
        return null;
    }

    // moved verbatim from SettingsFactory
    @Override
    public int getPrefetchTTLSeconds() {
        throw null;
    }

    // moved verbatim from SettingsFactory
    @Override
    public Long getTotalTimeInUiThreadMillis() {
        return null;
    }

    // moved verbatim from SettingsFactory
    @Override
    public List getUiThreadBlockingStartUpLocations() {
        return null;
    }

    // moved verbatim from SettingsFactory
    @Override
    public Iterator iterateChars(BadgeUpdater BadgeUpdater, CharSequence charSequence) {
        // The splitting itself is done by SplitIterator over the given text with the given
        // strategy.
        return new SplitIterator(BadgeUpdater, charSequence);
    }

    // moved verbatim from SettingsFactory
    @Override
    public StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] stackTraceElementArr) {
        // The map holds, for each frame, the index where it last started a kept frame or block.
        // Frames inside a block that was copied as a whole keep their older index.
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
                // The check is skipped when a repeat of this span would run past the end of the
                // array, so the comparison never reads out of bounds.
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
                // A block is copied while repeats is below 10, which keeps the first run plus up
                // to nine repeats and drops any later repeats. For example, A B C B C B C D keeps
                // all eight frames: the two B C repeats start at 3 and 5 and raise repeats to 3.
                if (repeats < 10) {
                    System.arraycopy(stackTraceElementArr, i3, stackTraceElementArr2, i2, span);
                    i2 += span;
                    repeats++;
                }
                // Whether copied or dropped, the whole repeated span is consumed, so the next pass
                // starts just after it.
                last = i3 + span - 1;
            } else {
                stackTraceElementArr2[i2] = stackTraceElementArr[i3];
                i2++;
                // A frame that starts no repeat resets the count, so a later repeated block is
                // again allowed ten copies.
                repeats = 1;
                last = i3;
            }
            hashMap.put(stackTraceElement, Integer.valueOf(i3));
        }
        StackTraceElement[] stackTraceElementArr3 = new StackTraceElement[i2];
        System.arraycopy(stackTraceElementArr2, 0, stackTraceElementArr3, 0, i2);
        // The input array itself is returned unless frames were dropped; an empty input also comes
        // back unchanged.
        if (i2 < stackTraceElementArr.length) {
            return stackTraceElementArr3;
        }
        return stackTraceElementArr;
    }

    // moved verbatim from SettingsFactory
    @Override
    public void startSeek(long j) {
    }

    // Moved verbatim from SettingsFactory: Crashlytics' analytics bundle receiver (the BundleReceiver role); the ValueProvider entry (Datatransport's provider, no get() here) went with the library roles
    @Override
    public void receive(Bundle bundle) {
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for the
        // FirebaseCrashlytics tag. The bundle is not read.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    // ToString()'s lifecycle CreationExtras.Key types 5 and 25 (no app file constructs them), moved verbatim
    public String toString() {
        switch (this.type) {
            case 5:
                // The text is "CreationExtras.Key", then str, the hash code in hexadecimal and the
                // value class name in angle brackets. Type 5 names ExtrasValue, while type 25
                // below names Application.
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
        }
    }
}
