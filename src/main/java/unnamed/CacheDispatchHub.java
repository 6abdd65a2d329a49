/*
 * Holds one of several unrelated roles, chosen by the kind value set in each constructor, in five
 * untyped Object slots whose meaning depends on that kind. As kind 0, a process-wide instance maps
 * action labels to installed launcher components, keyword arrays and localized labels, built
 * lazily from string-array resources and filtered through the package manager. As kind 12 it
 * observes pages, snapshots the matching child view into a scaled thumbnail and forwards each page
 * into a lazily created BehaviorSubject. As kind 1 it receives a location map and starts a weather
 * request. Kinds 5, 16 and 17 only affect toString.
 */
package unnamed;

import jp.co.evbelio.android.launcher.DisplayInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.Bidi;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.search.SearchPortalFragment;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import jp.co.evbelio.android.launcher.R;

public final class CacheDispatchHub implements io.reactivex.rxjava3.core.Observer, io.reactivex.rxjava3.core.SingleObserver {
    /**
     * Role selector fixed at construction; every method reads the slots below according to it, so
     * a slot's type changes with kind.
     */
    public final int kind;
    /**
     * Kind 0 and 12: the Context for resources and preferences; kind 1: the Context passed to the
     * network client; kinds 16 and 17: a value printed by toString.
     */
    public Object context;
    /**
     * Kind 0: label to List of ComponentName; kind 12: the BehaviorSubject of pages, null until
     * the first page arrives; kind 1: a Calendar.
     */
    public Object cached;
    /**
     * Kind 0: raw resource entry string to its label; kind 12: the paged view whose children are
     * snapshotted; kind 1: Resources.
     */
    public Object secondary;
    /**
     * Kind 0: label to keyword String array; kind 12: an ArrayDeque; kind 1: a String array.
     */
    public Object tertiary;
    /**
     * Kind 0: cache of localized labels by key; kind 12: a launch-callback BehaviorSubject; kind
     * 1: the SearchPortalFragment that receives the weather result.
     */
    public Object quaternary;
    /**
     * Backing field for getInstance; only kind 0 hubs are stored here.
     */
    public static CacheDispatchHub instance;

    /**
     * General constructor that fills all slots in order; used for the configurations printed by
     * toString.
     */
    public CacheDispatchHub(Object o, Object o2, Object o3, Object o4, Object o5, int n) {
        this.kind = n;
        this.context = o;
        this.cached = o2;
        this.secondary = o3;
        this.tertiary = o4;
        this.quaternary = o5;
    }

    /**
     * Kind 0 starts with four empty maps, so the first lookup triggers ensureLauncherComponents.
     */
    public CacheDispatchHub(Context context) {
        this.kind = 0;
        this.context = context;
        this.cached = new HashMap<>();
        this.secondary = new HashMap<>();
        this.tertiary = new HashMap<>();
        this.quaternary = new HashMap<>();
    }

    /**
     * Leaves every slot null; only kind is meaningful afterwards.
     */
    public CacheDispatchHub(int n, boolean bl) {
        this.kind = n;
    }

    public CacheDispatchHub(AbstractPagedView abstractPagedView, Context context, ArrayDeque arrayDeque, BehaviorSubject launchCallback) {
        this.kind = 12;
        this.secondary = abstractPagedView;
        this.context = context;
        this.tertiary = arrayDeque;
        this.quaternary = launchCallback;
    }

    public CacheDispatchHub(SearchPortalFragment searchPortalFragment, Context context, Calendar calendar, Resources resources, String[] objectArray) {
        this.kind = 1;
        this.quaternary = searchPortalFragment;
        this.context = context;
        this.cached = calendar;
        this.secondary = resources;
        this.tertiary = objectArray;
    }

    private void onDisposableAdded(io.reactivex.rxjava3.disposables.Disposable disposable) {}

    private void onDisposableRemoved(io.reactivex.rxjava3.disposables.Disposable disposable) {}

    private void handleIgnoredError(Throwable th) {}

    /**
     * Synchronized so two threads cannot both create a hub; the application context of the first
     * caller is kept, and later callers' contexts are ignored.
     */
    public static synchronized CacheDispatchHub getInstance(Context context) {
        CacheDispatchHub hub = CacheDispatchHub.instance;
        if (hub == null) {
            hub = new CacheDispatchHub(context.getApplicationContext());
            CacheDispatchHub.instance = hub;
        }
        return hub;
    }

    /**
     * Gives callers a non-null Exception even for a task that failed without one, wrapping a
     * generic RuntimeException in an ExecutionException.
     */
    public static Exception getTaskException(Task task) {
        if (task.getException() != null) {
            return task.getException();
        }
        return new ExecutionException(new RuntimeException("Unexpected Error"));
    }

    /**
     * Stores package and class joined into one string under the key; getComponents reads that
     * entry first, so a saved choice overrides the resource defaults.
     */
    public void saveComponentPreference(String key, ComponentName componentName) {
        PrefUtils.putString((Context) this.context, key, AnimUtils.joinComponent(componentName.getPackageName(), componentName.getClassName()));
    }

    /**
     * The key is an action label as used in loadLauncherComponents; labels loaded with keywordsId
     * 0 have no keyword entry and yield an empty list. A ResolveInfo matches when any keyword is a
     * substring of its package or activity name, e.g. keyword "cam" matches a package containing
     * "camera"; break keeps each ResolveInfo at most once.
     */
    public ArrayList findMatchingActivities(String key, List resolveInfos) {
        ensureLauncherComponents();
        String[] keywords = (String[]) ((HashMap) this.tertiary).get(key);
        if (keywords == null) {
            return new ArrayList<>(0);
        }
        ArrayList matches = new ArrayList<>();
        for (ResolveInfo info : (List<ResolveInfo>) resolveInfos) {
            ActivityInfo activityInfo = info.activityInfo;
            for (String keyword : keywords) {
                if (activityInfo.packageName.contains(keyword) || activityInfo.name.contains(keyword)) {
                    matches.add(info);
                    break;
                }
            }
        }
        return matches;
    }

    /**
     * Rebuilds only when one of the three maps is empty; if no listed component is installed the
     * component map stays empty and every call rescans. Clearing first keeps a partial earlier
     * load from mixing with the new one.
     */
    public synchronized void ensureLauncherComponents() {
        if (!((HashMap) this.cached).isEmpty() && !((HashMap) this.secondary).isEmpty() && !((HashMap) this.tertiary).isEmpty()) {
            return;
        }
        ((HashMap) this.cached).clear();
        ((HashMap) this.secondary).clear();
        ((HashMap) this.tertiary).clear();
        // Each call registers one label with its candidate components; a zero third argument means
        // the label gets no keyword list. If one entry string appears under two labels, the later
        // call's label is what the entry map keeps.
        loadLauncherComponents(R.string.action_device_setting, R.array.category_components_002d, 0);
        loadLauncherComponents(R.string.action_addressbook, R.array.category_components_0022, R.array.action_keywords_address_book);
        loadLauncherComponents(R.string.action_alarm, R.array.category_components_0023, R.array.action_keywords_alarm);
        loadLauncherComponents(R.string.action_bbm, R.array.category_components_0026, 0);
        loadLauncherComponents(R.string.action_browser, R.array.category_components_0027, R.array.action_keywords_browser);
        loadLauncherComponents(R.string.action_calc, R.array.category_components_0028, R.array.action_keywords_calc);
        loadLauncherComponents(R.string.action_calender, R.array.category_components_0029, R.array.action_keywords_calendar);
        loadLauncherComponents(R.string.action_call, R.array.category_components_phone, R.array.action_keywords_call);
        loadLauncherComponents(R.string.action_camera, R.array.category_components_002b, R.array.action_keywords_camera);
        loadLauncherComponents(R.string.action_facebook, R.array.category_components_002f, 0);
        loadLauncherComponents(R.string.action_gallery, R.array.category_components_0031, R.array.action_keywords_gallery);
        loadLauncherComponents(R.string.action_instagram, R.array.category_components_0035, 0);
        loadLauncherComponents(R.string.action_line, R.array.category_components_0037, 0);
        loadLauncherComponents(R.string.action_mail, R.array.category_components_0038, R.array.action_keywords_mail);
        loadLauncherComponents(R.string.action_map, R.array.category_components_003a, R.array.action_keywords_map);
        loadLauncherComponents(R.string.action_memo, R.array.category_components_003b, R.array.action_keywords_memo);
        loadLauncherComponents(R.string.action_music, R.array.category_components_003d, R.array.action_keywords_music);
        loadLauncherComponents(R.string.action_play_store, R.array.category_components_0041, R.array.action_keywords_play_store);
        loadLauncherComponents(R.string.action_snapchat, R.array.category_components_0047, 0);
        loadLauncherComponents(R.string.action_twitter, R.array.category_components_004b, 0);
        loadLauncherComponents(R.string.action_whatsapp, R.array.category_components_0051, 0);
        loadLauncherComponents(R.string.action_youtube, R.array.category_components_0053, 0);
        loadLauncherComponents(R.string.action_voice_search, R.array.category_components_004d, 0);
    }

    /**
     * Returns "" for an empty key and for any key not in the chain below; only non-empty labels
     * are cached, so an unknown key walks the whole chain on every call. Each branch compares the
     * key with a resource string resolved through the given context.
     */
    public String getLocalizedLabel(Context context, String key) {
        HashMap labels = (HashMap) this.quaternary;
        boolean empty = TextUtils.isEmpty(key);
        String label = "";
        if (empty) {
            return "";
        }
        String cachedLabel = (String) labels.get(key);
        if (!TextUtils.isEmpty(cachedLabel)) {
            return cachedLabel;
        }
        if (TextUtils.equals(key, context.getString(R.string.action_drawer))) {
            label = context.getString(R.string.all_apps);
        } else if (TextUtils.equals(key, context.getString(R.string.action_device_setting))) {
            label = context.getString(R.string.label_device_setting);
        } else if (TextUtils.equals(key, context.getString(R.string.action_change_theme))) {
            label = context.getString(R.string.search_theme);
        } else if (TextUtils.equals(key, context.getString(R.string.action_my_theme))) {
            label = context.getString(R.string.my_themes);
        } else if (TextUtils.equals(key, context.getString(R.string.action_theme_store))) {
            label = context.getString(R.string.label_theme_store);
        } else if (TextUtils.equals(key, context.getString(R.string.action_manner))) {
            label = context.getString(R.string.label_manner);
        } else if (TextUtils.equals(key, context.getString(R.string.action_wifi))) {
            label = context.getString(R.string.label_wifi);
        } else if (TextUtils.equals(key, context.getString(R.string.action_battery))) {
            label = context.getString(R.string.label_battery);
        } else if (TextUtils.equals(key, context.getString(R.string.action_profile))) {
            label = context.getString(R.string.profile);
        } else if (TextUtils.equals(key, context.getString(R.string.action_memo))) {
            label = context.getString(R.string.memo);
        } else if (TextUtils.equals(key, context.getString(R.string.action_weather))) {
            label = context.getString(R.string.weather);
        } else if (TextUtils.equals(key, context.getString(R.string.action_add_home))) {
            label = context.getString(R.string.label_add_home);
        } else if (TextUtils.equals(key, context.getString(R.string.action_home_setting))) {
            label = context.getString(R.string.home_setting);
        } else if (TextUtils.equals(key, context.getString(R.string.action_menu))) {
            label = context.getString(R.string.menu);
        } else if (TextUtils.equals(key, context.getString(R.string.action_search))) {
            label = context.getString(R.string.search);
        } else if (TextUtils.equals(key, context.getString(R.string.action_app_search))) {
            label = context.getString(R.string.app_search);
        } else if (TextUtils.equals(key, context.getString(R.string.action_alarm))) {
            label = context.getString(R.string.label_alarm);
        } else if (TextUtils.equals(key, context.getString(R.string.action_calc))) {
            label = context.getString(R.string.calc);
        } else if (TextUtils.equals(key, context.getString(R.string.action_calender))) {
            label = context.getString(R.string.calender);
        } else if (TextUtils.equals(key, context.getString(R.string.action_call))) {
            label = context.getString(R.string.label_064c);
        } else if (TextUtils.equals(key, context.getString(R.string.action_camera))) {
            label = context.getString(R.string.camera);
        } else if (TextUtils.equals(key, context.getString(R.string.action_gallery))) {
            label = context.getString(R.string.icon_option_gallery);
        } else if (TextUtils.equals(key, context.getString(R.string.action_mail))) {
            label = context.getString(R.string.label_mail);
        } else if (TextUtils.equals(key, context.getString(R.string.action_map))) {
            label = context.getString(R.string.map);
        } else if (TextUtils.equals(key, context.getString(R.string.action_play_store))) {
            label = context.getString(R.string.label_play_store);
        } else if (TextUtils.equals(key, HomeSelectActivity.class.getName())) {
            label = context.getString(R.string.select_home);
        } else if (TextUtils.equals(key, context.getString(R.string.key_0260))) {
            label = context.getString(R.string.label_0669);
        } else if (TextUtils.equals(key, context.getString(R.string.key_01ab))) {
            label = context.getString(R.string.label_0131);
        } else if (TextUtils.equals(key, context.getString(R.string.action_guide))) {
            label = context.getString(R.string.guide);
        } else if (TextUtils.equals(key, context.getString(R.string.action_restart))) {
            label = context.getString(R.string.restart);
        }
        // Keeps "" out of the cache so that a later call can still resolve the key.
        if (!TextUtils.isEmpty(label)) {
            labels.put(key, label);
        }
        return label;
    }

    /**
     * Returns null when neither a saved preference nor an installed default exists for the key.
     */
    public ComponentName getFirstComponent(String key) {
        List components = getComponents(key);
        if (components.size() == 0) {
            return null;
        }
        return (ComponentName) components.get(0);
    }

    /**
     * A saved preference wins and produces a one-element list; otherwise the default list comes
     * straight from the component map, so changes a caller makes to it alter the cached entry.
     */
    public List getComponents(String key) {
        String saved = PreferenceHelper.getPreferences((Context) this.context).getString(key, null);
        if (TextUtils.isEmpty(saved)) {
            ensureLauncherComponents();
            List components = (List) ((HashMap) this.cached).get(key);
            return components == null ? new ArrayList<>(0) : components;
        }
        // Reads back the string written by saveComponentPreference, expecting at least two parts,
        // with index 0 as the package and index 1 as the class.
        String[] parts = AnimUtils.split(2, saved);
        ArrayList components = new ArrayList<>(1);
        components.add(new ComponentName(parts[0], parts[1]));
        return components;
    }

    /**
     * Each resource entry is "package/class"; entries with fewer than two parts are skipped and
     * parts after the second are ignored. The placeholder "{packageName}" becomes this app's own
     * package, so "{packageName}/x.Y" turns into ComponentName(appPackage, "x.Y").
     */
    public void loadLauncherComponents(int labelId, int componentsId, int keywordsId) {
        HashMap components = (HashMap) this.cached;
        Context appContext = (Context) this.context;
        Resources resources = appContext.getResources();
        String label = resources.getString(labelId);
        String[] entries = resources.getStringArray(componentsId);
        PackageManager packageManager = appContext.getPackageManager();
        for (String entry : entries) {
            String[] parts = entry.split("/");
            if (parts.length >= 2) {
                String packageName = "{packageName}".equals(parts[0]) ? appContext.getPackageName() : parts[0];
                String className = parts[1];
                ComponentName componentName = new ComponentName(packageName, className);
                int flags = PackageQueries.flags;
                // The intent names the component explicitly, so the query finds a match only when
                // that activity is resolvable on the device; entries for uninstalled apps are
                // dropped.
                Intent intent = new Intent("android.intent.category.LAUNCHER");
                intent.setComponent(componentName);
                if (PackageQueries.queryActivities(packageManager, intent).size() > 0) {
                    ((HashMap) this.secondary).put(entry, label);
                    List list = (List) components.get(label);
                    if (list == null) {
                        // The contains check keeps duplicates out when the same component is
                        // listed twice or the method is rerun without clearing.
                        ArrayList created = new ArrayList<>(4);
                        created.add(componentName);
                        components.put(label, created);
                    } else if (!list.contains(componentName)) {
                        list.add(componentName);
                    }
                }
            }
        }
        // Zero marks a label without keywords; findMatchingActivities then returns an empty list
        // for it.
        if (keywordsId != 0) {
            ((HashMap) this.tertiary).put(label, resources.getStringArray(keywordsId));
        }
    }

    @Override
    public void onComplete() {}

    @Override
    public void onError(Throwable throwable) {
        int kind = this.kind;
    }

    @Override
    public void onNext(Object object) {
        // Kind 12 path: snapshots the paged view's child at the page's index; a null bitmap drops
        // the page without emitting anything.
        BitmapEntry page = (BitmapEntry) object;
        Bitmap bitmap = ViewBitmapUtils.toBitmap(ViewBitmapUtils.createViewSnapshot(((AbstractPagedView) this.secondary).getChildAt(page.index)));
        if (bitmap == null) {
            return;
        }
        // The scale comes from a string resource, so it must parse as a float; for example
        // 1080x1920 at 0.25 gives a 270x480 thumbnail, with rounding via Math.round.
        float scale = Float.parseFloat(((Context) this.context).getString(R.string.value_scale));
        page.bitmap = ThumbnailUtils.extractThumbnail(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale));
        BehaviorSubject stream = (BehaviorSubject) this.cached;
        // The first page creates the subject seeded with that page, so the TaggedHandler with tag
        // 13 receives it on subscription, on the io scheduler. Later pages go through onNext on
        // the existing subject.
        if (stream == null) {
            BehaviorSubject created = BehaviorSubject.createDefault(page);
            this.cached = created;
            created.observeOn(Schedulers.io()).subscribe(new TaggedHandler(this, 13));
            return;
        }
        stream.onNext(page);
    }

    @Override
    public void onSuccess(Object object) {
        // Kind 1 path: the result is a map that carries "latitude" and "longitude" entries.
        Map location = (Map) object;
        Context appContext = (Context) this.context;
        SearchPortalFragment fragment = (SearchPortalFragment) this.quaternary;
        // Does nothing when the fragment is detached, the location is null or the adapter is
        // missing; no error is reported in those cases.
        if (fragment.isAdded() && location != null) {
            SearchSectionAdapter statusView = fragment.adapter;
            if (statusView != null) {
                // Puts the adapter into loading state 2 before the request is sent.
                statusView.setLoading(2);
                String url = NetworkClient.buildHttpsUrl(fragment.getString(R.string.api_host_d), fragment.getString(R.string.path_get_weather));
                HashMap params = NetworkClient.commonParams(appContext, DisplayInfo.getInstance(appContext).displayMetrics);
                // The request parameters are named "lat" and "log", filled from the map's
                // "latitude" and "longitude" values.
                params.put("lat", location.get("latitude"));
                params.put("log", location.get("longitude"));
                // The callback receives this hub and the same location map, so the response can be
                // matched with the coordinates it was requested for.
                NetworkClient.getInstance(appContext).get2(url, params, new LocationResultCallback(this, new WeatherTypeToken(), location));
                return;
            }
        }
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        int kind = this.kind;
    }

    @Override
    public String toString() {
        // Only kinds 5, 16 and 17 have custom text; 16 and 17 print the slots filled by the
        // general constructor, and every other kind falls back to Object's identity string.
        switch (this.kind) {
            case 5:
                return "[Bus \"default\"]";
            case 16:
                return "PostMovieConfig{postMovieEventType=" + this.context + ", postMovieLayoutType=" + this.cached
                        + ", htmlPrompt=" + this.tertiary + ", lastFrame=" + this.quaternary + "}";
            case 17:
                return "ToggleSoundButtonConfig{position=" + this.context + ", size=" + this.cached + ", displayType=" + this.secondary
                        + ", enabledObject=" + this.tertiary + ", disabledObject=" + this.quaternary + "}";
            default:
                return super.toString();
        }
    }

}
