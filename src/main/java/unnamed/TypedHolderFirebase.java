/*
 * Three Firebase-style helpers share two untyped slots, first and second, and each method casts
 * them to what it needs. trim reads a trimmer array and a fallback trimmer, buildRolloutsState
 * reads two config caches (active, then defaults), and get reads a Context and builds a backend
 * map that it stores back into second. The constructor fills the slots only for trimming, so one
 * instance serves one role. trim caps stack traces at 1024 frames, buildRolloutsState turns Remote
 * Config rollout metadata into a snapshot, and get resolves a Datatransport backend name to a
 * factory by reflection.
 */
package unnamed;

import android.animation.Animator;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.MaybeObserver;
import android.animation.AnimatorSet;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Copies of Firebase internals (Crashlytics stack-trace trimming, Remote Config rollouts state, Datatransport backend registry). Moved verbatim out of unnamed.TypedHolder; nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class TypedHolderFirebase {
    /**
     * Only the constructor sets kind, to 16.
     */
    public int kind;
    /**
     * first and second hold per-role objects whose types are known only from each method's casts.
     */
    public Object first;
    public Object second;

    /**
     * Traces of at most 1024 frames return unchanged. Longer ones go through the trimmer at
     * first[0], since the loop runs once, and a result still over 1024 frames goes to the
     * TaggedAction in second.
     */
    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }
        StackTraceTrimmer[] trimmers = (StackTraceTrimmer[]) this.first;
        StackTraceElement[] stackTrace2 = stackTrace;
        for (int i = 0; i < 1; i++) {
            StackTraceTrimmer trimmer = trimmers[i];
            if (stackTrace2.length <= 1024) {
                return stackTrace2;
            }
            stackTrace2 = trimmer.trim(stackTrace);
        }
        return stackTrace2.length > 1024 ? ((TaggedAction) this.second).trim(stackTrace2) : stackTrace2;
    }

    /**
     * For each rollout, reads its id, variant and first affected key, resolves that key's current
     * value, and adds one built entry stamped with policy.version to the set that becomes the
     * snapshot.
     */
    public RolloutsSnapshot buildRolloutsState(Policy policy) throws FirebaseRemoteConfigClientException {
        JSONArray rollouts = policy.rolloutMetadata;
        long version = policy.version;
        HashSet hashSet = new HashSet();
        for (int i = 0; i < rollouts.length(); i++) {
            try {
                JSONObject jSONObject = rollouts.getJSONObject(i);
                String string = jSONObject.getString("rolloutId");
                JSONArray jSONArray = jSONObject.getJSONArray("affectedParameterKeys");
                // Only the first affected key is used: with ["a","b"] a warning is logged and only
                // "a" is looked up.
                if (jSONArray.length() > 1) {
                    Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", string, jSONArray));
                }
                String optString = jSONArray.optString(0, "");
                // The value comes from the active config in first, then from the defaults in
                // second, then falls back to the empty string; a missing key or an absent cache
                // falls through to the next source.
                Policy active = ((ConfigCache) this.first).get();
                String str = null;
                String value;
                if (active != null) {
                    try {
                        value = active.configs.getString(optString);
                    } catch (JSONException e) {
                        value = null;
                    }
                } else {
                    value = null;
                }
                if (value == null) {
                    Policy defaults = ((ConfigCache) this.second).get();
                    if (defaults != null) {
                        try {
                            str = defaults.configs.getString(optString);
                        } catch (JSONException e) {
                        }
                    }
                    if (str != null) {
                        value = str;
                    } else {
                        value = "";
                    }
                }
                // Each required field is null-checked before it is stored, and a null throws
                // NullPointerException naming that field instead of building the entry.
                RolloutBuilder builder = new RolloutBuilder();
                if (string != null) {
                    builder.rolloutId = string;
                    String string2 = jSONObject.getString("variantId");
                    if (string2 != null) {
                        builder.variantId = string2;
                        if (optString != null) {
                            builder.parameterKey = optString;
                            builder.parameterValue = value;
                            builder.version = version;
                            builder.setFlags |= 1;
                            hashSet.add(builder.build());
                        } else {
                            throw new NullPointerException("Null parameterKey");
                        }
                    } else {
                        throw new NullPointerException("Null variantId");
                    }
                } else {
                    throw new NullPointerException("Null rolloutId");
                }
            } catch (JSONException e) {
                // A JSON failure in any rollout aborts the whole snapshot, wrapped in the client
                // exception.
                throw new FirebaseRemoteConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", e);
            }
        }
        return new RolloutsSnapshot(hashSet);
    }

    /**
     * Resolves a backend name to a new factory instance; returns null when the name is unknown or
     * the instance cannot be created.
     */
    public CctBackendFactory get(String str) {
        Map backends = (Map) this.second;
        // The map is built once and cached in second; a failed metadata read caches an empty map,
        // so later calls do not retry.
        if (backends == null) {
            Context context = (Context) this.first;
            BaseBundle bundle;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA, which is needed for
                    // serviceInfo.metaData to be filled.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.EMPTY_MAP;
            } else {
                HashMap<String, String> map = new HashMap<>();
                for (String metaKey : bundle.keySet()) {
                    Object value = bundle.get(metaKey);
                    // Only String entries whose key starts with "backend:" count; the 8-character
                    // prefix is cut to give the class name. The value lists names separated by
                    // commas, so key "backend:a.B" with value "x, y" maps both x and y to a.B.
                    // Blank names are skipped, and a name listed under two keys keeps whichever is
                    // read last.
                    if (value instanceof String && metaKey.startsWith("backend:")) {
                        for (String name : ((String) value).split(",", -1)) {
                            String trimmed = name.trim();
                            if (!trimmed.isEmpty()) {
                                map.put(trimmed, metaKey.substring(8));
                            }
                        }
                    }
                }
                backends = map;
            }
            this.second = backends;
        }
        String str2 = (String) backends.get(str);
        if (str2 == null) {
            return null;
        }
        try {
            // The class must be a CctBackendFactory subtype with a no-argument constructor; each
            // reflection failure below is logged and yields null.
            return (CctBackendFactory) Class.forName(str2).asSubclass(CctBackendFactory.class).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + str2 + " is not found.", e);
            return null;
        } catch (IllegalAccessException e2) {
            Log.w("BackendRegistry", "Could not instantiate " + str2 + ".", e2);
            return null;
        } catch (InstantiationException e3) {
            Log.w("BackendRegistry", "Could not instantiate " + str2 + ".", e3);
            return null;
        } catch (NoSuchMethodException e4) {
            Log.w("BackendRegistry", "Could not instantiate " + str2, e4);
            return null;
        } catch (InvocationTargetException e5) {
            Log.w("BackendRegistry", "Could not instantiate " + str2, e5);
            return null;
        }
    }

    /**
     * Sets up the trimming role: trimmers go into first, and a TaggedAction of kind 21 goes into
     * second for traces that are still too long.
     */
    public TypedHolderFirebase(StackTraceTrimmer[] trimmers) {
        kind = 16;
        this.first = trimmers;
        second = new TaggedAction(21);
    }
}
