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

public final class CacheDispatchHub implements io.reactivex.rxjava3.core.Observer, io.reactivex.rxjava3.core.SingleObserver {
    public final int kind;
    public Object context;
    public Object cached;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public static CacheDispatchHub instance;

    public CacheDispatchHub(Object o, Object o2, Object o3, Object o4, Object o5, int n) {
        this.kind = n;
        this.context = o;
        this.cached = o2;
        this.secondary = o3;
        this.tertiary = o4;
        this.quaternary = o5;
    }

    public CacheDispatchHub(Context context) {
        this.kind = 0;
        this.context = context;
        this.cached = new HashMap<>();
        this.secondary = new HashMap<>();
        this.tertiary = new HashMap<>();
        this.quaternary = new HashMap<>();
    }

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

    public static synchronized CacheDispatchHub getInstance(Context context) {
        CacheDispatchHub hub = CacheDispatchHub.instance;
        if (hub == null) {
            hub = new CacheDispatchHub(context.getApplicationContext());
            CacheDispatchHub.instance = hub;
        }
        return hub;
    }

    public static Exception getTaskException(Task task) {
        if (task.getException() != null) {
            return task.getException();
        }
        return new ExecutionException(new RuntimeException("Unexpected Error"));
    }

    public void saveComponentPreference(String key, ComponentName componentName) {
        PrefUtils.putString((Context) this.context, key, AnimUtils.joinComponent(componentName.getPackageName(), componentName.getClassName()));
    }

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

    public synchronized void ensureLauncherComponents() {
        if (!((HashMap) this.cached).isEmpty() && !((HashMap) this.secondary).isEmpty() && !((HashMap) this.tertiary).isEmpty()) {
            return;
        }
        ((HashMap) this.cached).clear();
        ((HashMap) this.secondary).clear();
        ((HashMap) this.tertiary).clear();
        loadLauncherComponents(2131886125, 2130903062, 0);
        loadLauncherComponents(2131886114, 2130903054, 2130903041);
        loadLauncherComponents(2131886115, 2130903055, 2130903042);
        loadLauncherComponents(2131886118, 2130903056, 0);
        loadLauncherComponents(2131886119, 2130903057, 2130903043);
        loadLauncherComponents(2131886120, 2130903058, 2130903044);
        loadLauncherComponents(2131886121, 2130903059, 2130903045);
        loadLauncherComponents(2131886122, 2130903060, 2130903046);
        loadLauncherComponents(2131886123, 2130903061, 2130903047);
        loadLauncherComponents(2131886127, 2130903063, 0);
        loadLauncherComponents(2131886129, 2130903064, 2130903048);
        loadLauncherComponents(2131886133, 2130903065, 0);
        loadLauncherComponents(2131886135, 2130903066, 0);
        loadLauncherComponents(2131886136, 2130903067, 2130903049);
        loadLauncherComponents(2131886138, 2130903068, 2130903050);
        loadLauncherComponents(2131886139, 2130903069, 2130903051);
        loadLauncherComponents(2131886141, 2130903070, 2130903052);
        loadLauncherComponents(2131886145, 2130903071, 2130903053);
        loadLauncherComponents(2131886151, 2130903073, 0);
        loadLauncherComponents(2131886155, 2130903074, 0);
        loadLauncherComponents(2131886161, 2130903076, 0);
        loadLauncherComponents(2131886163, 2130903077, 0);
        loadLauncherComponents(2131886157, 2130903075, 0);
    }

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
        if (TextUtils.equals(key, context.getString(2131886126))) {
            label = context.getString(2131886186);
        } else if (TextUtils.equals(key, context.getString(2131886125))) {
            label = context.getString(2131886514);
        } else if (TextUtils.equals(key, context.getString(2131886124))) {
            label = context.getString(2131887822);
        } else if (TextUtils.equals(key, context.getString(2131886143))) {
            label = context.getString(2131887566);
        } else if (TextUtils.equals(key, context.getString(2131886154))) {
            label = context.getString(2131887961);
        } else if (TextUtils.equals(key, context.getString(2131886137))) {
            label = context.getString(2131887378);
        } else if (TextUtils.equals(key, context.getString(2131886162))) {
            label = context.getString(2131888273);
        } else if (TextUtils.equals(key, context.getString(2131886117))) {
            label = context.getString(2131886578);
        } else if (TextUtils.equals(key, context.getString(2131886147))) {
            label = context.getString(2131887729);
        } else if (TextUtils.equals(key, context.getString(2131886139))) {
            label = context.getString(2131887455);
        } else if (TextUtils.equals(key, context.getString(2131886159))) {
            label = context.getString(2131888243);
        } else if (TextUtils.equals(key, context.getString(2131886113))) {
            label = context.getString(2131886658);
        } else if (TextUtils.equals(key, context.getString(2131886131))) {
            label = context.getString(2131886664);
        } else if (TextUtils.equals(key, context.getString(2131886140))) {
            label = context.getString(2131887470);
        } else if (TextUtils.equals(key, context.getString(2131886149))) {
            label = context.getString(2131887789);
        } else if (TextUtils.equals(key, context.getString(2131886116))) {
            label = context.getString(2131886356);
        } else if (TextUtils.equals(key, context.getString(2131886115))) {
            label = context.getString(2131886183);
        } else if (TextUtils.equals(key, context.getString(2131886120))) {
            label = context.getString(2131886416);
        } else if (TextUtils.equals(key, context.getString(2131886121))) {
            label = context.getString(2131886417);
        } else if (TextUtils.equals(key, context.getString(2131886122))) {
            label = context.getString(2131887692);
        } else if (TextUtils.equals(key, context.getString(2131886123))) {
            label = context.getString(2131886425);
        } else if (TextUtils.equals(key, context.getString(2131886129))) {
            label = context.getString(2131886626);
        } else if (TextUtils.equals(key, context.getString(2131886136))) {
            label = context.getString(2131887376);
        } else if (TextUtils.equals(key, context.getString(2131886138))) {
            label = context.getString(2131887379);
        } else if (TextUtils.equals(key, context.getString(2131886145))) {
            label = context.getString(2131887696);
        } else if (TextUtils.equals(key, HomeSelectActivity.class.getName())) {
            label = context.getString(2131887833);
        } else if (TextUtils.equals(key, context.getString(2131886688))) {
            label = context.getString(2131887721);
        } else if (TextUtils.equals(key, context.getString(2131886507))) {
            label = context.getString(2131886385);
        } else if (TextUtils.equals(key, context.getString(2131886130))) {
            label = context.getString(2131886647);
        } else if (TextUtils.equals(key, context.getString(2131886148))) {
            label = context.getString(2131887759);
        }
        if (!TextUtils.isEmpty(label)) {
            labels.put(key, label);
        }
        return label;
    }

    public ComponentName getFirstComponent(String key) {
        List components = getComponents(key);
        if (components.size() == 0) {
            return null;
        }
        return (ComponentName) components.get(0);
    }

    public List getComponents(String key) {
        String saved = PreferenceHelper.getPreferences((Context) this.context).getString(key, null);
        if (TextUtils.isEmpty(saved)) {
            ensureLauncherComponents();
            List components = (List) ((HashMap) this.cached).get(key);
            return components == null ? new ArrayList<>(0) : components;
        }
        String[] parts = AnimUtils.split(2, saved);
        ArrayList components = new ArrayList<>(1);
        components.add(new ComponentName(parts[0], parts[1]));
        return components;
    }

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
                Intent intent = new Intent("android.intent.category.LAUNCHER");
                intent.setComponent(componentName);
                if (PackageQueries.queryActivities(packageManager, intent).size() > 0) {
                    ((HashMap) this.secondary).put(entry, label);
                    List list = (List) components.get(label);
                    if (list == null) {
                        ArrayList created = new ArrayList<>(4);
                        created.add(componentName);
                        components.put(label, created);
                    } else if (!list.contains(componentName)) {
                        list.add(componentName);
                    }
                }
            }
        }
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
        BitmapEntry page = (BitmapEntry) object;
        Bitmap bitmap = ViewBitmapUtils.toBitmap(ViewBitmapUtils.createViewSnapshot(((AbstractPagedView) this.secondary).getChildAt(page.index)));
        if (bitmap == null) {
            return;
        }
        float scale = Float.parseFloat(((Context) this.context).getString(2131886575));
        page.bitmap = ThumbnailUtils.extractThumbnail(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale));
        BehaviorSubject stream = (BehaviorSubject) this.cached;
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
        Map location = (Map) object;
        Context appContext = (Context) this.context;
        SearchPortalFragment fragment = (SearchPortalFragment) this.quaternary;
        if (fragment.isAdded() && location != null) {
            SearchSectionAdapter statusView = fragment.adapter;
            if (statusView != null) {
                statusView.setLoading(2);
                String url = NetworkClient.buildHttpsUrl(fragment.getString(2131886352), fragment.getString(2131887809));
                HashMap params = NetworkClient.commonParams(appContext, DisplayInfo.getInstance(appContext).displayMetrics);
                params.put("lat", location.get("latitude"));
                params.put("log", location.get("longitude"));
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
