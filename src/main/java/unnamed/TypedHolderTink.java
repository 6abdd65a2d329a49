/*
 * Builds and reads registries keyed by type. A builder gets two empty maps, and the register
 * methods add constructor and wrapper entries but refuse a different entry under a key already
 * taken. The enum methods convert between enums and objects through the maps in first and second,
 * which the registry constructor copies in. combine multiplies the long arrays of a holder's
 * TripleHolder and second slot with those of a StateHolder3. The StateHolder3 constructor runs
 * combine right after the holder's arrays are set up.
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
 * Copies of Tink internals (PrimitiveRegistry builder and wrappers, Ed25519 field-element combine, proto enum converter). Moved verbatim out of unnamed.TypedHolder; nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class TypedHolderTink {
    /**
     * Both maps start empty so the register methods can add to them.
     */
    public static RegistryBuilder newRegistryBuilder() {
        RegistryBuilder builder = new RegistryBuilder();
        builder.constructors = new HashMap<>();
        builder.wrappers = new HashMap<>();
        return builder;
    }

    /**
     * Four FieldMath.multiply calls pair the holder's three TripleHolder arrays and its second
     * array with the source TripleHolder's arrays and state.secondary. Every slot must already
     * hold a long array, or the casts fail.
     */
    public static void combine(TypedHolder holder, StateHolder3 state) {
        TripleHolder target = (TripleHolder) holder.first;
        long[] targetFirst = (long[]) target.first;
        TripleHolder source = (TripleHolder) state.primary;
        long[] sourceFirst = (long[]) source.first;
        long[] extra = (long[]) state.secondary;
        FieldMath.multiply(targetFirst, sourceFirst, extra);
        long[] targetSecond = (long[]) target.second;
        long[] sourceSecond = (long[]) source.second;
        long[] sourceThird = (long[]) source.third;
        FieldMath.multiply(targetSecond, sourceSecond, sourceThird);
        FieldMath.multiply((long[]) target.third, sourceThird, extra);
        // holder.second takes part only here, so it must be set before combine runs, as the
        // StateHolder3 constructor arranges.
        FieldMath.multiply((long[]) holder.second, (long[]) source.first, sourceSecond);
    }

    /**
     * Maps entry.type to a class key: 0 to 3 pick the four listed types, and any other value,
     * negative ones included, picks VerifyPrimitive. Registering again under a taken key does
     * nothing only when the old and new entries are equal both ways. Otherwise SecurityErrors.fail
     * is called and the map is left unchanged.
     */
    public void registerPrimitiveWrapper(WrapperEntry entry) {
        HashMap wrappers = (HashMap) this.second;
        Class type;
        switch (entry.type) {
            case 0:
                type = AeadPrimitive.class;
                break;
            case 1:
                type = DeterministicAeadPrimitive.class;
                break;
            case 2:
                type = MacPrimitive.class;
                break;
            case 3:
                type = SignPrimitive.class;
                break;
            default:
                type = VerifyPrimitive.class;
                break;
        }
        if (wrappers.containsKey(type)) {
            WrapperEntry existing = (WrapperEntry) wrappers.get(type);
            // Equality is checked in both directions so that an asymmetric equals on either entry
            // cannot let a different entry pass as a duplicate.
            if (existing.equals(entry) && entry.equals(existing)) {
                return;
            }
            SecurityErrors.fail(type,
                    "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type");
            return;
        }
        wrappers.put(type, entry);
    }

    /**
     * Keys on the pair of key type and primitive type, so one key type can have one constructor
     * per primitive type. Duplicates are handled as in registerPrimitiveWrapper, and a null entry
     * goes to Checks.fail and is not stored.
     */
    public void registerPrimitiveConstructor(ConstructorEntry entry) {
        HashMap constructors = (HashMap) this.first;
        if (entry != null) {
            ConstructorKey key = new ConstructorKey(entry.keyType, entry.primitiveType);
            if (constructors.containsKey(key)) {
                ConstructorEntry existing = (ConstructorEntry) constructors.get(key);
                if (existing.equals(entry) && entry.equals(existing)) {
                    return;
                }
                SecurityErrors.fail(key,
                        "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
                return;
            }
            constructors.put(key, entry);
            return;
        }
        Checks.fail("primitive constructor must be non-null");
    }

    /**
     * Looks the enum up in the first map; a missing mapping calls SecurityErrors.fail and yields
     * null if that call returns.
     */
    public Object fromEnum(Enum e) {
        Object obj = ((Map) this.first).get(e);
        if (obj != null) {
            return obj;
        }
        SecurityErrors.fail(e, "Unable to convert proto enum: ");
        return null;
    }

    /**
     * Reverse lookup through the second map. A missing mapping throws GeneralSecurityException,
     * which the catch rethrows through sneakyThrow, so the checked exception reaches callers
     * without a throws clause.
     */
    public Enum toEnum(Object obj) {
        try {
            Enum e = (Enum) ((Map) this.second).get(obj);
            if (e == null) {
                throw new GeneralSecurityException(Messages.concat(obj, "Unable to convert object enum: "));
            }
            return e;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Copies the registry's maps, so later changes to the registry's maps do not show up here;
     * kind is tagged 25.
     */
    public TypedHolder(PrimitiveRegistry registry) {
        kind = 25;
        first = new HashMap<>(registry.constructors);
        second = new HashMap<>(registry.wrappers);
    }

    /**
     * In the switch below, kind 0 falls to the default case, which builds the TripleHolder and
     * ten-long array that combine then casts and reads.
     */
    public TypedHolder(StateHolder3 state) {
        this(0);
        combine(this, state);
    }

    /**
     * The library-only cases of TypedHolder(int kind), moved verbatim (kind 3 and the
     * default, Tink's Ed25519 point holder made only by the Tink copy Ed25519KeyOps).
     */
    void typedHolderKindConstructorCases(int kind) {
        // Only kind 3 has its own case, with an IndexedStore and an empty map. Every other kind, 0
        // included, resets kind to 0 and gets a TripleHolder(29) and a ten-element long array.
        switch (kind) {
            case 3:
                first = new IndexedStore(0);
                second = new HashMap<>();
                return;
            default:
                this.kind = 0;
                first = new TripleHolder(29);
                second = new long[10];
                return;
        }
    }
}
