/*
 * Looks up drawables, bitmaps, colors, dimensions, booleans and animation XML by name in installed
 * theme packages, and also serves as a multi-role callback for Rx sources, observers, ad view
 * listeners and page-change listeners. Theme look-ups pair a package name with its Resources in a
 * MultiTypeHolder. resolveResourceSource reads the package from a preference and falls back to a
 * base theme preference and then to this app, while getSource uses a package name directly. The
 * static helpers then resolve an identifier by name and load the value. The shared instance from
 * getInstance or refresh keeps the Context in primary for these calls. The callback roles reuse
 * primary and secondary with a meaning fixed by the type code and constructor, so each method
 * casts them to the classes its role expects.
 */
package unnamed;

import android.content.ContentValues;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.Maybe;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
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
import java.util.concurrent.atomic.AtomicReference;

import jp.co.evbelio.android.launcher.ActionReceiver;
import jp.co.evbelio.android.launcher.DisplayInfo;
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
import jp.co.evbelio.android.launcher.R;

/**
 * Each instance plays one role and its Object fields are untyped, so a method that casts them to a
 * class that does not match the construction fails with ClassCastException; the constructor and
 * type value used must suit the methods that will be called.
 */
public final class AppHelper2 implements SingleOnSubscribe, ViewListener,
        CompletableOnSubscribe, SingleObserver, PageChangedListener {
    /**
     * Shared theme-lookup instance, created lazily by getInstance and replaced by refresh, both
     * static synchronized methods.
     */
    public static AppHelper2 instance;
    /**
     * Role code chosen at construction: 15 forwards Single events to another observer; 4, 5 and
     * the default case pick different bodies in the Single subscribe; 17 prints the map in
     * primary; 23 builds an ad cache; 9 holds two Rects.
     */
    public final int type;
    /**
     * First payload, whose class depends on the role: for example the Context for theme look-ups,
     * an AtomicReference for type 15 or a Map for type 17.
     */
    public Object primary;
    /**
     * Second payload, such as a DiyDrawerFragment, the downstream SingleObserver for type 15, or
     * the DiyActivity for the Completable subscribe.
     */
    public Object secondary;

    /**
     * Returns null when the holder is missing, has no Resources or no package name, or when the
     * package has no drawable of that name; otherwise it loads the drawable from the holder's
     * Resources with no theme applied.
     */
    public static Drawable loadDrawable(MultiTypeHolder holder, String name) {
        int identifier;
        if (holder == null || (Resources) holder.secondary == null || TextUtils.isEmpty((String) holder.primary) || (identifier = ((Resources) holder.secondary).getIdentifier(name, "drawable", (String) holder.primary)) == 0) {
            return null;
        }
        ThreadLocal threadLocal = ColorHolder.typedValue;
        return ((Resources) holder.secondary).getDrawable(identifier, null);
    }

    /**
     * Collects consecutive names prefix+start, prefix+start+1 and so on while each exists as a
     * drawable in the package; for prefix "bg_" and start 1, with bg_1 and bg_2 present but no
     * bg_3, the result is [bg_1, bg_2]. An unusable source gives an immutable empty list, and a
     * missing first name gives an empty ArrayList.
     */
    public static List listDrawableNames(MultiTypeHolder holder, String prefix, int start) {
        if (holder == null || (Resources) holder.secondary == null || TextUtils.isEmpty((String) holder.primary)) {
            return Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        int i = start;
        while (true) {
            String str = prefix.concat(String.valueOf(i));
            int identifier = ((Resources) holder.secondary).getIdentifier(str, "drawable", (String) holder.primary);
            if (identifier == 0) {
                return arrayList;
            }
            arrayList.add(str);
            i++;
            if (identifier <= 0) {
                return arrayList;
            }
        }
    }

    /**
     * Lists each activity that answers the theme intent action as a ThemeInfo with its package,
     * label and first-install time, sorted by PriorityComparator(16).
     */
    public static ArrayList getThemeApps(Context context) {
        PackageInfo packageInfo;
        PackageManager pm = context.getPackageManager();
        ArrayList arrayList = new ArrayList();
        int nOFlags = AppHelper.NONE;
        Intent intent = new Intent("jp.co.evbelio.launcher.THEMES");
        // Each resolved activity is handled on its own, so a package with two matching activities
        // gives two entries.
        for (ResolveInfo resolveInfo : (List<ResolveInfo>) AppHelper.queryActivitiesSorted(pm, intent)) {
            String str = resolveInfo.activityInfo.packageName;
            String charSequence = resolveInfo.loadLabel(pm).toString();
            long firstInstallTime = 0L;
            try {
                // A package that cannot be found leaves firstInstallTime at 0, and the check below
                // then drops it.
                packageInfo = pm.getPackageInfo(str, PackageManager.GET_META_DATA);
                firstInstallTime = packageInfo.firstInstallTime;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (!TextUtils.isEmpty(str) && firstInstallTime > 0) {
                arrayList.add(new ThemeInfo(str, charSequence, null, firstInstallTime));
            }
        }
        Collections.sort(arrayList, new PriorityComparator(16));
        return arrayList;
    }

    /**
     * True only when the source is usable and the package defines a drawable of that name; nothing
     * is loaded.
     */
    public static boolean hasDrawable(MultiTypeHolder holder, String name) {
        if (holder == null || (Resources) holder.secondary == null || TextUtils.isEmpty((String) holder.primary)) {
            return false;
        }
        return ((Resources) holder.secondary).getIdentifier(name, "drawable", (String) holder.primary) != 0;
    }

    /**
     * Returns the shared instance, building it on first use with the given Context in primary
     * (type 0, no secondary); later calls ignore their argument until refresh replaces the
     * instance.
     */
    public static synchronized AppHelper2 getInstance(Context context) {
        AppHelper2 result;
        synchronized (AppHelper2.class) {
            result = instance;
            if (result == null) {
                result = new AppHelper2((Object) context, 0);
                instance = result;
            }
        }
        return result;
    }

    /**
     * Called before the installed themes are read again (first start, my-page list): the shared
     * instance is made anew on the application context, so theme look-ups start afresh.
     */
    public static synchronized void refresh(Context context) {
        instance = new AppHelper2((Object) context.getApplicationContext(), 0);
    }

    /**
     * Decodes the named drawable into a Bitmap, or returns null under the same conditions as
     * loadDrawable; decoding itself returns null for a resource that is not a decodable image.
     */
    public static Bitmap loadBitmap(MultiTypeHolder holder, String name) {
        int identifier;
        if (holder == null || (Resources) holder.secondary == null || TextUtils.isEmpty((String) holder.primary) || (identifier = ((Resources) holder.secondary).getIdentifier(name, "drawable", (String) holder.primary)) == 0) {
            return null;
        }
        return BitmapFactory.decodeResource((Resources) holder.secondary, identifier);
    }

    /**
     * Resolves a color resource by name in the holder's package; defaultColor is returned when the
     * source or name is missing, and also when reading the color throws.
     */
    public static int getColor(MultiTypeHolder holder, String name, int defaultColor) {
        int identifier;
        if (holder == null || (Resources) holder.secondary == null || TextUtils.isEmpty((String) holder.primary) || (identifier = ((Resources) holder.secondary).getIdentifier(name, "color", (String) holder.primary)) == 0) {
            return defaultColor;
        }
        try {
            ThreadLocal threadLocal = ColorHolder.typedValue;
            return ((Resources) holder.secondary).getColor(identifier, null);
        } catch (Exception unused) {
            return defaultColor;
        }
    }

    /**
     * labelId is a string resource holding the color's resource name, and fallbackColor is a color
     * resource id of this app, turned into its value first. With no usable theme package the frame
     * section lookup runs against this app's resources; when the name is absent the fallback value
     * is returned.
     */
    public int getThemeColor(int labelId, int fallbackColor) {
        Context context = (Context) primary;
        Resources resources = context.getResources();
        // -1 remains the fallback only when this app's Resources are unavailable.
        int i = -1;
        if (resources != null) {
            ThreadLocal threadLocal = ColorHolder.typedValue;
            i = resources.getColor(fallbackColor, null);
        }
        return getColor(resolveResourceSource(R.string.key_parts_type_frame, true), context.getString(labelId), i);
    }

    /**
     * Resolves without the default fallback, so when no theme package for the section is installed
     * the holder has null Resources and the result is -1, as it is for an empty preference or a
     * missing name.
     */
    public int getColorInSection(int section, int id) {
        MultiTypeHolder holder = resolveResourceSource(section, false);
        if (holder == null || (Resources) holder.secondary == null || TextUtils.isEmpty((String) holder.primary)) {
            return -1;
        }
        return getColor(holder, ((Context) primary).getString(id), -1);
    }

    /**
     * Pixel size of the dimen named by the string resId in packageName; 0 when the package is not
     * installed or has no such dimen.
     */
    public int getDimensionPixelSize2(int resId, String packageName) {
        MultiTypeHolder holder = getSource(packageName);
        String str = ((Context) primary).getString(resId);
        if ((Resources) holder.secondary == null || TextUtils.isEmpty((String) holder.primary)) {
            return 0;
        }
        int identifier = ((Resources) holder.secondary).getIdentifier(str, "dimen", (String) holder.primary);
        if (identifier == 0) {
            return 0;
        }
        return ((Resources) holder.secondary).getDimensionPixelSize(identifier);
    }

    /**
     * The id of the drawable named by the string nameResId in the package; 0 when the package is
     * not installed or has no such drawable.
     */
    public int findResourceId(int nameResId, String packageName) {
        MultiTypeHolder holder = getSource(packageName);
        if ((Resources) holder.secondary == null || TextUtils.isEmpty((String) holder.primary)) {
            return 0;
        }
        return ((Resources) holder.secondary).getIdentifier(((Context) primary).getString(nameResId), "drawable", (String) holder.primary);
    }

    /**
     * The section preference labelId picks the package, with fallback to the base theme and then
     * this app; nameResId gives the drawable name.
     */
    public Drawable getDrawableById(int labelId, int nameResId) {
        String name = ((Context) primary).getString(nameResId);
        return loadDrawable(resolveResourceSource(labelId, true), name);
    }

    /**
     * Same look-up as getDrawableById but against an explicit package with no fallback, so null
     * when that package is not installed.
     */
    public Drawable getDrawableFromPackage(int nameResId, String packageName) {
        String name = ((Context) primary).getString(nameResId);
        return loadDrawable(getSource(packageName), name);
    }

    /**
     * Loads the named drawable at high density from the package and rescales it for this device.
     * Bitmaps are resized, nine-patches are rebuilt with scaled padding and one stretchable column
     * and row at focus (the centre when focus is null), and other drawables are returned as
     * loaded.
     */
    public Drawable loadScaledDrawable(String packageName, int nameResId, PointF focus) {
        MultiTypeHolder holder = getSource(packageName);
        int identifier;
        if ((Resources) holder.secondary == null || TextUtils.isEmpty((String) holder.primary)) {
            return null;
        }
        Context context = (Context) primary;
        // The identifier comes from the text of the string resource nameResId; a missing name
        // gives null.
        if ((Resources) holder.secondary == null || TextUtils.isEmpty((String) holder.primary) || (identifier = ((Resources) holder.secondary).getIdentifier(context.getString(nameResId), "drawable", (String) holder.primary)) == 0) {
            return null;
        }
        ThreadLocal threadLocal = ColorHolder.typedValue;
        // Requesting the high-density variant gives a fixed starting size, so the scale below only
        // has to bridge from that density factor of 1.5 to the device's own.
        Drawable drawable = ((Resources) holder.secondary).getDrawableForDensity(identifier, DisplayMetrics.DENSITY_HIGH, null);
        // Sizes are divided by scale, which is the same as multiplying by density / 1.5: at
        // density 3.0 scale is 0.5 and a 72 px image becomes 144 px, while at density 1.5 sizes
        // stay unchanged.
        float scale = 1.5F / DisplayInfo.getInstance(context).density;
        if (drawable instanceof BitmapDrawable) {
            // Plain bitmaps are redrawn through ViewBitmapUtils and resized from the drawable's
            // intrinsic size; the new drawable carries this app's Resources.
            Bitmap ninePatchBitmap = ViewBitmapUtils.toBitmap(drawable);
            if (ninePatchBitmap == null) {
                return null;
            }
            return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(ninePatchBitmap, Math.round(drawable.getIntrinsicWidth() / scale), Math.round(drawable.getIntrinsicHeight() / scale), true));
        }
        if (!(drawable instanceof NinePatchDrawable)) {
            return drawable;
        }
        // A nine-patch turned into a plain bitmap and scaled no longer has valid stretch data, so
        // a new chunk is written below for the scaled size.
        NinePatchDrawable ninePatchDrawable = (NinePatchDrawable) drawable;
        Bitmap bitmap = ViewBitmapUtils.toBitmap(ninePatchDrawable);
        if (bitmap == null) {
            return null;
        }
        // Content padding is read from the loaded drawable and scaled by the same factor as the
        // bitmap; the same Rect is passed to the new drawable.
        Rect padding = new Rect();
        ninePatchDrawable.getPadding(padding);
        padding.set(Math.round(padding.left / scale), Math.round(padding.top / scale), Math.round(padding.right / scale), Math.round(padding.bottom / scale));
        // The bitmap is resized with filtering, and the result is checked for null before its size
        // is used.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() / scale), Math.round(bitmap.getHeight() / scale), true);
        if (scaled == null) {
            return null;
        }
        int width = scaled.getWidth();
        int height = scaled.getHeight();
        // Nine-patch chunk: padding plus a single stretchable pixel around the focus point
        ByteBuffer allocate = ByteBuffer.allocate(56).order(ByteOrder.nativeOrder());
        // The buffer size is exact: four single bytes plus thirteen four-byte ints make 56.
        allocate.put((byte) 1);
        allocate.put((byte) 2);
        allocate.put((byte) 2);
        allocate.put((byte) 2);
        allocate.putInt(0);
        allocate.putInt(0);
        // Padding goes in the order left, right, top, bottom, which differs from the left, top,
        // right, bottom order of Rect.set above.
        allocate.putInt(padding.left);
        allocate.putInt(padding.right);
        allocate.putInt(padding.top);
        allocate.putInt(padding.bottom);
        allocate.putInt(0);
        int round;
        int round2;
        // Without a focus the stretch point is the centre, so width 144 gives column 72.
        if (focus == null) {
            round = Math.round(width / 2.0F);
            round2 = Math.round(height / 2.0F);
        } else {
            // focus is a fraction of the size, so focus.x 0.25 on width 144 gives column 36.
            round = Math.round(width * focus.x);
            round2 = Math.round(height * focus.y);
        }
        // Keeps the stretch span inside the bitmap: with width 10 and focus.x 1.0, round is 10 and
        // becomes 9, so the span 9 to 10 ends at the edge.
        if (round >= width - 1) {
            round--;
        }
        if (round2 >= height - 1) {
            round2--;
        }
        // The x span runs from round to round + 1 and the y span from round2 to round2 + 1, so
        // exactly one column and one row stretch.
        allocate.putInt(round);
        allocate.putInt(round + 1);
        allocate.putInt(round2);
        allocate.putInt(round2 + 1);
        allocate.putInt(1);
        allocate.putInt(1);
        // The result combines the scaled bitmap, the new chunk and the scaled padding, using this
        // app's Resources.
        return new NinePatchDrawable(context.getResources(), scaled, allocate.array(), padding, null);
    }

    /**
     * Wrapper over listDrawableNames with an explicit package; a package that is not installed
     * gives an empty list.
     */
    public List listDrawables(int start, String packageName, String prefix) {
        return listDrawableNames(getSource(packageName), prefix, start);
    }

    /**
     * Returns the package's Resources, or null when it is not installed; every theme look-up path
     * goes through here.
     */
    public Resources getResourcesForPackage(String packageName) {
        PackageManager pm = ((Context) primary).getPackageManager();
        try {
            return pm.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    /**
     * Returns null when the preference for keyId is empty. If the named package is not installed,
     * it falls back to the package stored under the R.string.key_parts_type_base preference, then to this app's own
     * package. When that key is itself the one being resolved, it goes straight to this app's
     * package so the fallback does not repeat.
     */
    public MultiTypeHolder resolveResourceSource(int keyId, boolean fallbackToDefault) {
        // A new holder per call: primary will hold the package name and secondary its Resources.
        MultiTypeHolder holder = new MultiTypeHolder(18);
        Context context = (Context) primary;
        // keyId is the string resource naming the preference that stores a package name.
        holder.primary = PrefUtils.getStringPref(context, keyId, null);
        if (TextUtils.isEmpty((String) holder.primary)) {
            return null;
        }
        // An installed package ends the search here.
        holder.secondary = getResourcesForPackage((String) holder.primary);
        if (holder.secondary != null) {
            return holder;
        }
        if (keyId == R.string.key_parts_type_base) {
            fillDefaultSource(holder, fallbackToDefault);
            return holder;
        }
        SharedPreferences p = PreferenceHelper.getPreferences(context);
        // The second choice is the base theme package; for example, a frame preference naming an
        // uninstalled package and a base preference naming an installed one return the base
        // package's Resources.
        holder.primary = p.getString(context.getString(R.string.key_parts_type_base), null);
        if (TextUtils.isEmpty((String) holder.primary)) {
            fillDefaultSource(holder, fallbackToDefault);
            return holder;
        }
        holder.secondary = getResourcesForPackage((String) holder.primary);
        if (holder.secondary != null) {
            return holder;
        }
        // The base package is missing too, so the holder points at this app, with null Resources
        // when fallbackToDefault is false.
        fillDefaultSource(holder, fallbackToDefault);
        return holder;
    }

    /**
     * No fallback: secondary is null when the package is missing, which callers test before any
     * look-up.
     */
    public MultiTypeHolder getSource(String packageName) {
        MultiTypeHolder holder = new MultiTypeHolder(18);
        holder.primary = packageName;
        holder.secondary = getResourcesForPackage(packageName);
        return holder;
    }

    /**
     * Runs a theme search on the fragment found in the activity of the MenuProviderAdapter held in
     * secondary. It logs the query and shows a cached result if there is one; otherwise it builds
     * a normalized word list and sends it to the search API, with ThemesSearchCallback handling
     * the reply.
     */
    public void searchThemes(String query) {
        int i = ThemesSearchActivity.NO_FLAGS;
        ThemesSearchActivity activity = (ThemesSearchActivity) ((MenuProviderAdapter) secondary).activity;
        int flags = ActivityViewUtils.FLAGS;
        // A destroyed activity, a missing fragment or a missing host ends the search without any
        // feedback.
        if (activity.isDestroyed()) {
            return;
        }
        ThemesSearchFragment fragment = (ThemesSearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("jp.co.evbelio.android.launcher.theme.ThemesSearchFragment");
        if (fragment == null) {
            return;
        }
        ViewStateManager viewStateManager = fragment.placeholderHelper;
        String trim = query.trim();
        StateHolder stateHolder = new StateHolder(this, 2);
        Context requireActivityContext = fragment.getHostActivity();
        if (requireActivityContext == null) {
            return;
        }
        Context applicationContext = requireActivityContext.getApplicationContext();
        LauncherHelper.logEventWithResources(applicationContext, trim, R.string.event_00b0, R.string.event_00f4);
        // Results are cached per trimmed query in sharedAdapters, so repeating a query skips both
        // the network and the overlay.
        ThemesSearchGson themesSearchGson = (ThemesSearchGson) fragment.sharedAdapters.get(trim);
        if (themesSearchGson != null) {
            fragment.bindSearchResults(themesSearchGson);
            return;
        }
        Context requireActivityContext2 = fragment.getHostActivity();
        if (requireActivityContext2 != null) {
            // The placeholder overlay is shown only on the network path, and hidden again below if
            // no words remain.
            viewStateManager.showOverlay(requireActivityContext2.getApplicationContext(), R.id.placeholder);
        }
        JapaneseReadingConverter japaneseReadingConverter = new JapaneseReadingConverter(applicationContext);
        // Splits on an ASCII space or an ideographic space; repeated spaces give empty pieces,
        // which are still passed to the converter, and only empty readings are filtered out.
        String[] split = trim.split(" |\u3000");
        StringBuilder sb = new StringBuilder();
        boolean z = true;
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        // Each distinct piece is converted once. Readings of one piece are deduplicated with
        // hashSet2, which is cleared afterwards, so the same reading from two different pieces
        // appears twice. Pieces "ab ab cd" give the readings of ab, then those of cd, separated by
        // spaces.
        for (String str : split) {
            if (!hashSet.contains(str)) {
                for (String str2 : japaneseReadingConverter.normalizeAndConvert(str)) {
                    if (str2 != null && !str2.isEmpty() && !hashSet2.contains(str2)) {
                        // z marks the first word, so spaces are placed only between words.
                        if (z) {
                            z = false;
                        } else {
                            sb.append(" ");
                        }
                        sb.append(str2);
                        hashSet2.add(str2);
                    }
                }
                hashSet2.clear();
                hashSet.add(str);
            }
        }
        // Nothing usable remains after conversion, so no request is sent and the overlay is
        // removed.
        if (sb.length() == 0) {
            viewStateManager.hideOverlay(R.id.placeholder);
            int i2 = ThemesSearchActivity.NO_FLAGS;
            return;
        }
        // Request parameters combine the common display parameters, the device parameters and the
        // query under the key word.
        String buildHttpsUrl = NetworkClient.buildHttpsUrl(fragment.getString(R.string.api_host_d), fragment.getString(R.string.path_get_themes_search));
        HashMap commonParams = NetworkClient.commonParams(applicationContext, DisplayInfo.getInstance(applicationContext).displayMetrics);
        commonParams.putAll(ContextUtils.deviceParams(applicationContext));
        String sb2 = sb.toString();
        try {
            // The word is URL-encoded here; if UTF-8 encoding were unsupported, the raw text would
            // be sent.
            commonParams.put("word", URLEncoder.encode(sb2, "UTF-8"));
        } catch (UnsupportedEncodingException unused) {
            commonParams.put("word", sb2);
        }
        // ThemesSearchCallback receives the fragment, a parser, a StateHolder on this instance,
        // the application context and the trimmed query.
        NetworkClient.getInstance(applicationContext).get2(buildHttpsUrl, commonParams, new ThemesSearchCallback(fragment, new ThemesSearchGsonTypeAdapter(), stateHolder, applicationContext, trim));
    }

    /**
     * Type 15 stores the disposable in the AtomicReference in primary with
     * DisposableHelper.setOnce, which disposes a second one instead of replacing the first; other
     * types store it in the DiyDrawerFragment's loadDisposable.
     */
    @Override
    public void onSubscribe(Disposable d) {
        switch (type) {
            case 15:
                DisposableHelper.setOnce((AtomicReference) primary, d);
                return;
            default:
                ((DiyDrawerFragment) secondary).loadDisposable = d;
                return;
        }
    }

    /**
     * True when the drawable exists in the package resolved for section, with fallback to the base
     * theme and this app.
     */
    public boolean hasResource(int section, String name) {
        return hasDrawable(resolveResourceSource(section, true), name);
    }

    /**
     * When the host is a DiyActivity, records position as the wallpaper change target and posts a
     * DiyActionEvent with the DiyItem's title resource and tab; other hosts get nothing.
     */
    public void onDiyPageChanged(int position) {
        HostActivity activity = ((DiyItemListAdapter) secondary).getHostActivity();
        if (!(activity instanceof DiyActivity)) {
            return;
        }
        ((DiyActivity) activity).wallpaperChangeTarget = position;
        DiyItem diyItem = (DiyItem) primary;
        String title = diyItem.tab;
        int p = diyItem.titleResId;
        BusProvider.getInstance().post(new DiyActionEvent(-1, p, 0, title));
    }

    /**
     * Single source whose body depends on type; throwables are rethrown unchecked, and RxJava's
     * Single.create passes what escapes subscribe to the observer's onError.
     */
    @Override
    public void subscribe(SingleEmitter callback) {
        try {
            switch (type) {
                case 4:
                    int loginSourceId = ActionReceiver.DEFAULT_ACTION_CODE;
                    Context context = (Context) primary;
                    Intent intent = (Intent) secondary;
                    // The shortcut's launch intent travels in the standard shortcut INTENT extra;
                    // without it the Single fails with a localized message.
                    Intent intentExtra = (Intent) intent.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                    if (intentExtra == null) {
                        String loginSourceString = context.getString(R.string.toast_login_source_string);
                        String formatted = context.getString(R.string.failed, new String[]{loginSourceString});
                        throw new Exception(formatted);
                    }

                    // The intent is flattened to a URI string, which is passed with the list to
                    // ActionDispatcher inside the transaction.
                    String data = intentExtra.toUri(0);

                    try {
                        ArrayList<Item> shortcutList = new ArrayList<>();
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            // ActionDispatcher fills shortcutList inside the transaction; the list
                            // is emitted only after the Realm is closed.
                            realm.executeTransaction(new ActionDispatcher(28, data, shortcutList));
                        } catch (Throwable throwable) {
                            // On failure the Realm is still closed, and a failure in closing is
                            // attached as suppressed before the first error is rethrown.
                            try {
                                realm.close();
                            } catch (Throwable closeable) {
                                throwable.addSuppressed(closeable);
                            }
                            throw throwable;
                        }

                        realm.close();
                        callback.onSuccess(shortcutList);
                        return;
                    } catch (Exception e) {
                        String defaultAppKey = context.getString(R.string.add);
                        String formatted = context.getString(R.string.failed, new String[]{defaultAppKey, ""});
                        throw new Exception(formatted);
                    }

                case 5: {
                    // ActionReceiver's install-shortcut broadcast (name, intent and icon extras):
                    // the shortcut is added to the home as a picked shortcut is (EditActionItemPlacer),
                    // then the home reloads.
                    Object item = Maybe.create(new EditActionItemPlacer(null, (Context) secondary, 0, 0, 0, 0, (Intent) primary)).blockingGet();
                    // An empty Maybe makes the Single succeed with the original intent from
                    // primary instead of an item.
                    callback.onSuccess(item == null ? primary : item);
                    return;
                }
                // Builds the DIY folder list: four fixed tool shortcuts at positions 0 to 3
                // (camera, map, calendar, calculator), then the folder's own items, each passed
                // through Item.immutableItem.
                default:
                    Realm realm = null;
                    // RealmLocker.LOCK is held for the whole transaction, so other code locking it
                    // waits until the list is built.
                    synchronized (RealmLocker.LOCK) {
                        try {
                            realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(Item.immutableItem(Item.createShortcut((Context) primary, realm, R.string.action_camera, 0, 0, R.string.camera)));
                            Context context2 = (Context) primary;
                            arrayList.add(Item.immutableItem(Item.createShortcut(context2, realm, R.string.action_map, 1, 0, R.string.map, context2.getString(R.string.tool_024f))));
                            arrayList.add(Item.immutableItem(Item.createShortcut((Context) primary, realm, R.string.action_calender, 2, 0, R.string.calender)));
                            arrayList.add(Item.immutableItem(Item.createShortcut((Context) primary, realm, R.string.action_calc, 3, 0, R.string.calc)));
                            Iterator it = ((DiyFolderFragment) secondary).folderItems.iterator();
                            while (it.hasNext()) {
                                arrayList.add(Item.immutableItem((Item) it.next()));
                            }
                            // The transaction is cancelled rather than committed, so the shortcut
                            // objects created here are not kept in the database; the list is
                            // emitted afterwards.
                            realm.cancelTransaction();
                            callback.onSuccess(arrayList);
                        } catch (Exception e) {
                            // On error, any open transaction is cancelled before the Realm is
                            // closed in finally.
                            if (realm != null && realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            callback.onError(e);
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                        return;
                    }
            }
        } catch (Throwable t) {
            // Checked exceptions from cases 4 and 5 leave through rethrow without being wrapped.
            throw rethrow(t);
        }
    }

    /**
     * Drawer page listener: stores the new page in the DrawerFragment, moves the PageIndicatorView
     * in primary to it and redraws it, then asks the fragment to refresh the page.
     */
    public void onPageChanged(int position) {
        DrawerFragment drawerFragment = (DrawerFragment) secondary;
        drawerFragment.pageIndex = position;
        PageIndicatorView pageIndicatorView = (PageIndicatorView) primary;
        pageIndicatorView.setPageIndex(position);
        pageIndicatorView.invalidate();
        drawerFragment.refreshPage();
    }

    @Override
    public void showView(View view) {
        // Forwards to the wrapped ViewListener, then paints the view with the AdPresenter's style
        // background and shows it; any exception is ignored, so display errors never reach the
        // caller.
        try {
            ((ViewListener) primary).showView(view);
            view.setBackgroundColor(((AdPresenter) secondary).styleConfig.backgroundColor);
            view.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        Intent intent = (Intent) primary;
        Context context = ((DiyActivity) secondary).getApplicationContext();
        // Garbage collection is requested before and after handling the possibly large bitmap.
        System.gc();
        try {
            if (intent == null) {
                emitter.onError(new Throwable());
                return;
            }
            // A small image may arrive inline in the data extra; otherwise the image is loaded
            // from the intent and sized to the screen.
            Bitmap bitmap = (Bitmap) intent.getParcelableExtra("data");
            if (bitmap == null) {
                DisplayInfo displayInfo = DisplayInfo.getInstance(context);
                bitmap = ViewBitmapUtils.loadThumbnailFromIntent(context, intent, displayInfo.widthPixels, displayInfo.heightPixels);
            }
            if (bitmap == null) {
                emitter.onError(new Throwable());
                return;
            }
            // Saving is skipped for a bitmap that is already recycled, yet the Completable still
            // completes.
            if (!bitmap.isRecycled()) {
                ActivityUtils.saveBitmap(context, "background", "diyDrawerBackground", bitmap);
                bitmap.recycle();
            }
            System.gc();
        } catch (Throwable t) {
            emitter.onError(new Throwable());
            return;
        }
        emitter.onComplete();
    }

    @Override
    public void hideView(View view) {
        // Like showView: forwards, then makes the view invisible, which keeps its layout space; a
        // null view is only forwarded.
        try {
            ((ViewListener) primary).hideView(view);
            if (view != null) view.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void releaseView(View view) {
        // Only forwards; exceptions from the wrapped listener are ignored.
        try {
            ((ViewListener) primary).releaseView(view);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onError(Throwable e) {
        switch (type) {
            case 15:
                ((SingleObserver) secondary).onError(e);
                return;
            default:
                DiyDrawerFragment fragment = (DiyDrawerFragment) secondary;
                Context context = fragment.getHostActivity();
                if (context != null) {
                    Context app = context.getApplicationContext();
                    NodeUtils.showToast(app, AnimUtils.buildMessage(app, R.string.failed, R.string.load_items, R.string.try_again));
                    return;
                }
        }
    }

    @Override
    public void onSuccess(Object t) {
        if (type == 15) {
            ((SingleObserver) secondary).onSuccess(t);
            return;
        }
        List list = (List) t;
        DiyDrawerFragment fragment = (DiyDrawerFragment) secondary;
        Context context = fragment.getHostActivity();
        ArrayList tabs = fragment.tabs;
        // Without a host nothing changes, not even the tabs.
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // The tabs list is replaced in place, so other holders of fragment.tabs see the new items.
        tabs.clear();
        tabs.addAll(list);
        ItemIconBackgroundFactory factory = (ItemIconBackgroundFactory) primary;
        BaseActivity activity = fragment.getHostActivity();
        if (activity == null) {
            return;
        }
        View rootView = fragment.getView();
        if (rootView == null) {
            return;
        }
        LoopingPagedView pagedView = rootView.findViewById(R.id.drawer_paged_view);
        pagedView.setOverlap(true);
        // Pending page runnables from an earlier load are dropped, and the load-complete listener
        // is called before the old views are removed.
        SparseArray sparseArray = pagedView.pendingRunnables;
        if (sparseArray != null) {
            sparseArray.clear();
            pagedView.pendingRunnables = null;
        }
        PagedViewLoadListener scb = pagedView.loadCompletedListener;
        if (scb != null) {
            scb.accept();
        }
        pagedView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(app);
        // selectedIndex is set to the item count.
        fragment.selectedIndex = tabs.size();
        float scale = fragment.getItemScale();
        DrawerItemBinder binder = new DiyDrawerTheme(app, activity, factory, null, false, null, true, fragment.getItemScale());
        if (fragment.getStoreRegistry() == null) {
            return;
        }
        // The item size difference is the icon pixel size minus the icon scale truncated to an
        // int.
        int padding = binder.getIconPixelSize() - (int) binder.getIconScale();
        // One grid page sized by the fragment's columns and rows, with item width and height
        // multiplied by the item scale; at scale 0.8 an item 100 px wide becomes 80 px.
        GridPageView view = (GridPageView) inflater.inflate(R.layout.drawer_page, pagedView, false);
        view.setColSize(fragment.columns);
        view.setRowSize(fragment.rows);
        view.setItemWidth((int) (view.getItemWidth() * scale));
        view.setItemHeight((int) (view.getItemHeight() * scale));
        view.setItemSizeDifference(padding);
        // The task holds the page weakly and fills it through the binder when the paged view runs
        // it.
        WeakReference<GridPageView> ref = new WeakReference<>(view);
        RunnableTask2 task = new RunnableTask2(4, fragment, ref, binder);
        pagedView.addPageWithRunnable(view, task);
        Context scaledContext = fragment.getHostActivity();
        if (scaledContext != null) {
            Context ctx = scaledContext.getApplicationContext();
            PageIndicatorView indicator = rootView.findViewById(R.id.page_indicator);
            // When the preference is true the indicator is made invisible; otherwise it gets the
            // DIY indicator drawables, and its page count and index come from integer resources.
            if (PrefUtils.getBoolean(ctx, R.string.key_diy_drawer_indicator_show, R.bool.drawer_indicator_show_default)) {
                indicator.setVisibility(View.INVISIBLE);
            } else {
                AppHelper2 helper = AppHelper2.getInstance(ctx);
                indicator.setVisibility(View.VISIBLE);
                indicator.setCurrentDrawable(helper.getDrawableById(R.string.key_diy_parts_type_drawer_indicator, R.string.diy_drawer_page_indicator_active_color));
                indicator.setOtherDrawable(helper.getDrawableById(R.string.key_diy_parts_type_drawer_indicator, R.string.diy_drawer_page_indicator_inactive_color));
                Resources resources = fragment.getResources();
                int pageSize = resources.getInteger(R.integer.diy_indicator_page_count);
                int pageIndex = resources.getInteger(R.integer.diy_indicator_page_index);
                indicator.setPageSize(pageSize);
                indicator.setPageIndex(pageIndex);
                indicator.invalidate();
            }
        }
        Resources resources = app.getResources();
        // Page runnables start with no initial delay and run page_load_delay apart; the root view
        // is shown once scheduling is set up.
        int stepDelay = resources.getInteger(R.integer.page_load_delay);
        pagedView.scheduleRunnables(0L, stepDelay);
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Points the holder at this app's package; Resources are set only when fallbackToDefault is
     * true, so a false call leaves a holder that the usability checks treat as missing.
     */
    public void fillDefaultSource(MultiTypeHolder holder, boolean fallbackToDefault) {
        Context context = (Context) primary;
        holder.primary = context.getPackageName();
        holder.secondary = fallbackToDefault ? context.getResources() : null;
    }

    /**
     * Looks the animation up in the package first, then in this app under the same name; if the
     * package is not installed the result is null and this app is not tried.
     */
    public XmlResourceParser getAnimationXml(String packageName, String animationName) {
        MultiTypeHolder holder = getSource(packageName);
        Context context = (Context) primary;
        Context themeContext = context;
        if (((Resources) holder.secondary) != null && ((String) holder.primary) != null) {
            int id = ((Resources) holder.secondary).getIdentifier(animationName, "anim", (String) holder.primary);
            if (id != 0) {
                return ((Resources) holder.secondary).getAnimation(id);
            }
            Resources picResources = themeContext.getResources();
            if (picResources != null) {
                return picResources.getAnimation(picResources.getIdentifier(animationName, "anim", context.getPackageName()));
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Type 17 prints the Map in primary; other types use Object.toString.
        switch (type) {
            case 17:
                return ((Map) primary).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Decodes the named drawable with inSampleSize, so a sample size of 4 returns about a quarter
     * of the width and height; null for an empty name or a missing source or drawable.
     */
    public Bitmap loadBitmapSampled(int section, int sampleSize, String name) {
        MultiTypeHolder holder = resolveResourceSource(section, true);
        if (holder == null || (Resources) holder.secondary == null || TextUtils.isEmpty((String) holder.primary) || TextUtils.isEmpty(name)) {
            return null;
        }
        int identifier = ((Resources) holder.secondary).getIdentifier(name, "drawable", (String) holder.primary);
        if (identifier == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource((Resources) holder.secondary, identifier, options);
    }

    /**
     * Reads a bool resource named by nameResId from the section's package, with fallback; false
     * when the source or name is missing.
     */
    public boolean getBoolean2(int sectionId, int nameResId) {
        MultiTypeHolder holder = resolveResourceSource(sectionId, true);
        String boolName = ((Context) primary).getString(nameResId);
        if (holder == null || (Resources) holder.secondary == null || TextUtils.isEmpty((String) holder.primary)) {
            return false;
        }
        int identifier = ((Resources) holder.secondary).getIdentifier(boolName, "bool", (String) holder.primary);
        return identifier != 0 && ((Resources) holder.secondary).getBoolean(identifier);
    }

    /**
     * Color named by nameResId from the section's package, with fallback; -1 when it is absent.
     */
    public int getColorById(int sectionId, int nameResId) {
        return getColor(resolveResourceSource(sectionId, true), ((Context) primary).getString(nameResId), -1);
    }

    /**
     * Same look-up without fallback; -1 when the package is not installed or lacks the name.
     */
    public int getColorFromPackage(int nameResId, String packageName) {
        return getColor(getSource(packageName), ((Context) primary).getString(nameResId), -1);
    }

    /**
     * The role constructors differ only in argument order; each sets type and the payloads as
     * given.
     */
    public AppHelper2(int type, Object secondary, Object primary) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Used by getInstance and refresh with type 0: primary only, while secondary stays null.
     */
    public AppHelper2(Object primary, int type) {
        this.type = type;
        this.primary = primary;
    }

    public AppHelper2(Object primary, Object secondary, boolean unused, int type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Type 23 keeps the context as given and builds an AdCache(context, 6); any other type keeps
     * the application context together with a ComponentAdapter(16).
     */
    public AppHelper2(Context context, int type) {
        this.type = type;
        switch (type) {
            case 23:
                this.primary = context;
                this.secondary = new AdCache(context, 6);
                break;
            default:
                ComponentAdapter clientFactory = new ComponentAdapter(16);
                this.primary = context.getApplicationContext();
                this.secondary = clientFactory;
                break;
        }
    }

    public AppHelper2(int type) {
        // Both payloads stay null.
        this.type = type;
    }

    public AppHelper2() {
        // Type 9 starts with two empty Rects.
        this.type = 9;
        this.primary = new Rect();
        this.secondary = new Rect();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally: the RuntimeException return type lets callers write throw
        // rethrow(t), and because the cast to T is erased, the original Throwable is thrown as it
        // is.
        throw (T) thrown;
    }
}
