/*
 * Holds a kind code and two untyped slots, first and second, which each constructor fills in its
 * own way. Kind 21 wraps a CancelAction with a StateFlag that starts at 0. Kind 23 pairs a
 * ModelSource with a state object from CommonHelpers.newState(). Kind 8 keeps a Fragment and its
 * FrameLayout. Only cancel reads the slots, and it expects the kind-21 layout, using the flag so
 * the action runs at most once.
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
 * Copies of library internals whose library could not be told from their names or types (a one-shot cancel action; a model-source holder, kind 23; a pager host with its fragment and container, kind 8, as AndroidX ViewPager2 keeps them). Moved verbatim out of unnamed.TypedHolder; nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class TypedHolderOther {
    @Override
    public void cancel() {
        // compareAndSet(0, 1) succeeds for only one caller, so repeated or concurrent cancel calls
        // invoke the action at most once. Nothing here resets the flag, so every call after the
        // first does nothing. The casts expect the slots the CancelAction constructor fills.
        if (((StateFlag) this.second).compareAndSet(0, 1)) {
            ((CancelAction) this.first).invoke();
        }
    }

    public TypedHolder(CancelAction action) {
        kind = 21;
        this.first = action;
        // Starting at 0 lets the first cancel call win the compareAndSet. A flag built at 1 would
        // make cancel a no-op.
        second = new StateFlag(0);
    }

    /**
     * The ModelSource goes into first and a fresh state from CommonHelpers.newState() into second.
     * No method in this class reads them.
     */
    public TypedHolder(ModelSource source) {
        kind = 23;
        second = CommonHelpers.newState();
        this.first = source;
    }

    /**
     * The host argument is not stored. Only the fragment (first) and its container (second) are
     * kept under kind 8.
     */
    public TypedHolder(PagerHost host, Fragment fragment, FrameLayout container) {
        kind = 8;
        this.first = fragment;
        this.second = container;
    }
}
