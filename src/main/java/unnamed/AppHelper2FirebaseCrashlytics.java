/*
 * Holds several unrelated behaviors that share a type code and two untyped slots, primary and
 * secondary, whose contents depend on the constructor used and which the methods read through
 * casts. One constructor detects the development platform and stores its name and version. Another
 * pairs a file holder with a shared mode handler, and a third creates an ordered set that it keeps
 * and also hands to a new SessionCoordinator. Of the two methods, onAnalyticsMessage forwards an
 * event to one of the two delegates held in the slots. createMarkerFile makes an empty file whose
 * name comes from primary, in the directory of the holder in secondary.
 */
package unnamed;

import android.content.ContentValues;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import androidx.media3.database.DatabaseIOException;

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ScheduledExecutorService;

import jp.co.evbelio.android.launcher.ActionReceiver;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.model.gson.ThemesSearchGson;
import jp.co.evbelio.android.launcher.theme.ThemesSearchActivity;
import jp.co.evbelio.android.launcher.theme.ThemesSearchFragment;
import jp.co.evbelio.android.launcher.BusProvider;
import com.google.gson.reflect.TypeToken;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Copies of Firebase Crashlytics and Firebase Sessions internals (development-platform probe, analytics-event receiver, crash marker files, file store, session coordinator set-up). Moved verbatim out of unnamed.AppHelper2; nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AppHelper2FirebaseCrashlytics {
    /**
     * A single instance, built once at class load with argument 17, that every file-holder object
     * stores in secondary.
     */
    public static final ModeHandler DEFAULT_MODE_HANDLER = new ModeHandler(17);

    /**
     * Sets type 24 and takes the Context from holder.primary. Unity is chosen when a string
     * resource with this name exists, and its text becomes the version. Otherwise Flutter is
     * chosen with a null version when the asset opens. Otherwise both slots are null.
     */
    public AppHelper2(DataHolder holder) {
        this.type = 24;
        Context context = (Context) holder.primary;
        final String str = "com.google.firebase.crashlytics.unity_version";
        int resId = ResourceUtils.getResourceId(context, str, "string");
        String str2;
        // A resource id of 0 is treated as no such resource, which moves detection on to the asset
        // check.
        if (resId != 0) {
            primary = "Unity";
            str2 = context.getResources().getString(resId);
            secondary = str2;
            String msg = StringUtils.concat("Unity Editor version is: ", str2);
            // Level 2 is Log.VERBOSE; this only controls logging, and the branch returns either
            // way with the slots already set.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", msg, null);
                return;
            }
            return;
        }
        AssetManager assets = context.getAssets();
        // Without an AssetManager nothing is probed, and the platform and version stay unknown.
        if (assets == null) {
            primary = null;
            secondary = null;
            return;
        }
        try {
            // The stream is closed at once because only whether the asset opens matters. A missing
            // asset raises an IOException, which the catch turns into null slots.
            InputStream open = context.getAssets().open("flutter_assets/NOTICES.Z");
            if (open != null) {
                open.close();
            }
            primary = "Flutter";
            str2 = null;
            secondary = str2;
            String msg = "Development platform is: Flutter";
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", msg, null);
                return;
            }
            return;
        } catch (IOException e) {
            primary = null;
            secondary = null;
            return;
        }
    }

    /**
     * Logs the message, then passes the event's params bundle and name to a delegate. Params whose
     * "_o" is "clx" go to primary, and all others go to secondary. For example, name "e" with
     * params {_o: "clx"} calls primary.dispatch(params, "e").
     */
    public void onAnalyticsMessage(int messageType, Bundle bundle) {
        Locale locale = Locale.US;
        String message = "Analytics listener received message. ID: " + messageType + ", Extras: " + bundle;
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        String string = bundle.getString("name");
        // An event without a name is dropped, after being logged.
        if (string == null) {
            return;
        }
        Bundle bundle2 = bundle.getBundle("params");
        if (bundle2 == null) {
            // Missing params become an empty Bundle, so the origin check still runs and the
            // delegate gets a non-null bundle.
            bundle2 = new Bundle();
        }
        BundleDispatcher delegate;
        // Calling equals on the constant also copes with a missing "_o"; such params go to
        // secondary.
        if ("clx".equals(bundle2.getString("_o"))) {
            delegate = (CatalogTask) primary;
        } else {
            delegate = (TaggedDelegate) secondary;
        }
        // If the chosen slot is empty, the event is dropped without notice.
        if (delegate == null) {
            return;
        }
        delegate.dispatch(bundle2, string);
    }

    public void createMarkerFile() {
        String crashlyticsEventId = (String) primary;
        try {
            FileHolder fileHolder = (FileHolder) secondary;
            // createNewFile returns false when the file already exists; that result is ignored, so
            // a repeated marker is not an error.
            new File((File) fileHolder.directory, crashlyticsEventId).createNewFile();
        } catch (IOException e) {
            // Failure is only logged; the caller is not told that no marker exists.
            Log.e("FirebaseCrashlytics", "Error creating marker: ".concat(crashlyticsEventId), e);
        }
    }

    /**
     * Type 2: the holder goes in primary and the shared default handler in secondary, so all such
     * objects share one handler.
     */
    public AppHelper2(FileHolder holder) {
        this.type = 2;
        primary = holder;
        secondary = DEFAULT_MODE_HANDLER;
    }

    /**
     * Type 16: one LinkedHashSet object is both kept in primary and passed to the
     * SessionCoordinator. The set keeps insertion order and holds no duplicates.
     */
    public AppHelper2(FirebaseApp firebaseApp, SessionStore sessionStore, SettingsSource settingsSource, Clock clock, Context context, EventListener3 outgoingEventRelay, ScheduledExecutorService executor) {
        this.type = 16;
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        primary = linkedHashSet;
        secondary = new SessionCoordinator(firebaseApp, sessionStore, settingsSource, clock, context, linkedHashSet, outgoingEventRelay, executor);
    }
}
