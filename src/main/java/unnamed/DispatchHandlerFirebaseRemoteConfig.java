/*
 * Reads typed configuration values from the ConfigClient kept in target, first from its remote
 * values and then from its defaults, and starts a fetch. Each getter falls back the same way. With
 * no client it returns false, 0, or null. A remote hit is cached through ConfigSource.cache
 * together with a fresh remote snapshot before it is returned. A default hit is returned without
 * caching. When neither source has the key, logMissing reports it under the type name and a zero
 * value is returned. fetchConfig is what sets target, so until it has run every getter takes the
 * no-client path. getInstance hands out one lazily created shared object.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;
import androidx.preference.Preference;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;
import javax.crypto.NoSuchPaddingException;
import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.home.BlurredFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyFragment;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.home.deco.DecoTabFragment;
import org.json.JSONException;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Copies of Firebase Remote Config (the getters and fetch of FirebaseRemoteConfig, with the app RemoteConfigController they were merged with; its callers now call RemoteConfigController) internals that R8 merged into unnamed.DispatchHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class DispatchHandlerFirebaseRemoteConfig {
    /**
     * Written only inside getInstance's lock; getInstance creates it on the first call and returns
     * the same object on every later call.
     */
    public static DispatchHandler instance;

    /**
     * Stores only the kind; getInstance passes kind 0, and target stays null until fetchConfig
     * assigns it.
     */
    public DispatchHandler(int i, boolean z) {
        this.kind = i;
    }

    /**
     * The static synchronized method and the inner block lock the same DispatchHandler.class
     * monitor, which Java lets the same thread re-enter. Because the return also sits inside the
     * synchronized method, two first callers racing each other cannot create two instances.
     */
    public static synchronized DispatchHandler getInstance() {
        synchronized (DispatchHandler.class) {
            if (instance == null) {
                instance = new DispatchHandler(0, false);
            }
        }
        return instance;
    }

    /**
     * A remote string counts only if it matches TRUE_PATTERN or FALSE_PATTERN. A remote value
     * matching neither, such as "maybe", does not return early; it falls through to the defaults
     * as if the key were absent remotely.
     */
    public boolean getBoolean(String str) {
        ConfigClient configClient = (ConfigClient) this.target;
        if (configClient != null) {
            ConfigSource configSource = configClient.source;
            Pattern pattern = ConfigSource.FALSE_PATTERN;
            Pattern pattern2 = ConfigSource.TRUE_PATTERN;
            ConfigValues configValues = configSource.remote;
            String value = ConfigSource.getValue(configValues, str);
            if (value != null) {
                if (pattern2.matcher(value).matches()) {
                    // The remote value is cached together with a fresh snapshot of the remote
                    // values each time it is read; this happens only for remote hits.
                    configSource.cache(str, configValues.snapshot());
                    return true;
                } else if (pattern.matcher(value).matches()) {
                    configSource.cache(str, configValues.snapshot());
                    return false;
                }
            }
            // Defaults are consulted when the remote key is missing or its text matches neither
            // pattern; they go through the same two patterns and are not cached.
            String value2 = ConfigSource.getValue(configSource.defaults, str);
            if (value2 != null) {
                if (pattern2.matcher(value2).matches()) {
                    return true;
                }
                if (pattern.matcher(value2).matches()) {
                    return false;
                }
            }
            // Reached when neither source held a recognisable boolean, so a missing key and a
            // malformed value both end up as false.
            ConfigSource.logMissing(str, "Boolean");
            return false;
        }
        // No client means fetchConfig has not run or the factory returned null; the result is
        // false and nothing is logged.
        return false;
    }

    /**
     * Returns null unconditionally and touches no state.
     */
    public ConfigValue getNullConfig() {
        return null;
    }

    /**
     * Parses the number straight from the snapshot's JSON values. A JSONException from a missing
     * or non-numeric key is treated like a missing snapshot, so remote "abc" falls through to the
     * defaults.
     */
    public double getDouble(String str) {
        ConfigClient configClient = (ConfigClient) this.target;
        if (configClient == null) {
            return 0.0d;
        }
        ConfigSource configSource = configClient.source;
        ConfigValues configValues = configSource.remote;
        // The snapshot is read once here for parsing; the cache call below takes another snapshot
        // of the same remote values.
        ConfigSnapshot configSnapshot = configValues.snapshot();
        Double number = null;
        Double remoteNumber;
        if (configSnapshot != null) {
            try {
                remoteNumber = configSnapshot.values.getDouble(str);
            } catch (JSONException e) {
                remoteNumber = null;
            }
        } else {
            remoteNumber = null;
        }
        // Unboxes the remote number after caching it; a remote value of 2.5 returns 2.5 and the
        // defaults are never read.
        if (remoteNumber != null) {
            configSource.cache(str, configValues.snapshot());
            return remoteNumber;
        }
        // A missing default snapshot leaves number null, which leads to the logMissing path below.
        ConfigSnapshot defaultSnapshot = configSource.defaults.snapshot();
        if (defaultSnapshot != null) {
            try {
                number = defaultSnapshot.values.getDouble(str);
            } catch (JSONException e) {
                // Missing or non-numeric default; reported below.
            }
        }
        if (number != null) {
            return number;
        }
        // Both sources were missing or unparseable, so the key is reported as a missing Double and
        // 0.0 is returned.
        ConfigSource.logMissing(str, "Double");
        return 0.0d;
    }

    /**
     * Same two-step lookup and caching as getDouble, but parsed with getLong, so a value that
     * getLong rejects is treated as missing.
     */
    public long getLong(String str) {
        ConfigClient configClient = (ConfigClient) this.target;
        if (configClient == null) {
            return 0L;
        }
        ConfigSource configSource = configClient.source;
        ConfigValues configValues = configSource.remote;
        ConfigSnapshot configSnapshot = configValues.snapshot();
        Long number = null;
        Long remoteNumber;
        if (configSnapshot != null) {
            try {
                remoteNumber = configSnapshot.values.getLong(str);
            } catch (JSONException e) {
                remoteNumber = null;
            }
        } else {
            remoteNumber = null;
        }
        if (remoteNumber != null) {
            configSource.cache(str, configValues.snapshot());
            return remoteNumber;
        }
        ConfigSnapshot defaultSnapshot = configSource.defaults.snapshot();
        if (defaultSnapshot != null) {
            try {
                number = defaultSnapshot.values.getLong(str);
            } catch (JSONException e) {
                // Missing or non-numeric default; reported below.
            }
        }
        if (number != null) {
            return number;
        }
        // Neither source gave a parsable long, so the key is reported as a missing Long and 0 is
        // returned.
        ConfigSource.logMissing(str, "Long");
        return 0L;
    }

    /**
     * Returns raw text without parsing, so any non-null remote value wins and is cached. With no
     * client the result is null, but a key missing from both sources gives an empty string.
     */
    public String getString2(String str) {
        ConfigClient configClient = (ConfigClient) this.target;
        if (configClient == null) {
            return null;
        }
        ConfigSource configSource = configClient.source;
        ConfigValues configValues = configSource.remote;
        String cachedValue = ConfigSource.getValue(configValues, str);
        if (cachedValue != null) {
            configSource.cache(str, configValues.snapshot());
            return cachedValue;
        }
        String str2 = ConfigSource.getValue(configSource.defaults, str);
        if (str2 != null) {
            return str2;
        }
        ConfigSource.logMissing(str, "String");
        return "";
    }

    /**
     * Builds a new client from the factory on every call and stores it in target before the null
     * check, so the getters read from whichever client was created last. The steps then follow a
     * fixed order: submit the fetch task, call initialize, fetch, and attach the completion
     * handler.
     */
    public void fetchConfig() {
        this.target = ((ConfigFactory) AppHolder.get().get(ConfigFactory.class)).create();
        DelayAction delayAction = new DelayAction(7);
        ConfigClient configClient = (ConfigClient) this.target;
        if (configClient == null) {
            return;
        }
        // Tasks.call schedules the callable on the client's executor and returns at once, so
        // initialize and the fetch below start without waiting for ConfigFetchTask to finish.
        Tasks.call(configClient.executor, new ConfigFetchTask(configClient, delayAction));
        ((ConfigClient) this.target).initialize();
        Task taskFetch = ((ConfigClient) this.target).fetcher.fetch(0L);
        Type type = new Type(1);
        // ImmediateExecutor runs the onSuccessTask continuation on the thread that completes the
        // fetch. The resulting task's completion, successful or failed, goes to a TaggedHandler
        // built with this object and tag 11.
        taskFetch.onSuccessTask(ImmediateExecutor.INSTANCE, type).addOnCompleteListener(new TaggedHandler(this, 11));
    }
}
