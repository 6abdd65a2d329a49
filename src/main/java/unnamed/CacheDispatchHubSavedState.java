/*
 * Holds a keyed value map in context, copied from the map given to the constructor. Two further
 * keyed maps of value holders, in secondary and tertiary, mirror its updates. putValue writes the
 * plain map first, then pushes the same value into any holder registered under that key in either
 * map, so observers of a holder see what the map holds. cached starts as an empty map, and
 * quaternary holds a StateProvider built with this instance.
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
import com.bytedance.sdk.openadsdk.gow.lej;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.cloudmessaging.zzv;
import com.google.android.gms.cloudmessaging.zzw;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.internal.cloudmessaging.zzm;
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

/**
 * Copies of AndroidX SavedStateHandle (the regular, LiveData and flow maps and the saved-state provider, kind 11) internals that R8 merged into unnamed.CacheDispatchHub (moved out verbatim);
 * nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class CacheDispatchHubSavedState {
    /**
     * Set to 11 by the only constructor.
     */
    public final int kind;
    public Object context;
    public Object cached;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * The incoming map is copied into a LinkedHashMap in the source's iteration order, so later
     * changes to the caller's map do not show here.
     */
    public CacheDispatchHubSavedState(Map map) {
        this.kind = 11;
        this.context = new LinkedHashMap<>(map);
        this.cached = new LinkedHashMap<>();
        // Maps a key to a ValueHolder that putValue updates whenever that key is written.
        this.secondary = new LinkedHashMap<>();
        // A second key-to-ValueHolder map, updated by putValue after the holders in secondary.
        this.tertiary = new LinkedHashMap<>();
        // Receives this instance while the constructor is still running.
        this.quaternary = new StateProvider(this, 4);
    }

    /**
     * A missing holder just means nothing observes that key. Holders are cast to
     * MutableValueHolder, so anything stored in secondary or tertiary must be one. When key "a"
     * has holders in both maps, one call updates the map, then the secondary holder, then the
     * tertiary one.
     */
    public void putValue(String key, Object value) {
        ((LinkedHashMap) this.context).put(key, value);
        ValueHolder holder = (ValueHolder) ((LinkedHashMap) this.secondary).get(key);
        if (holder != null) {
            ((MutableValueHolder) holder).setValue(value);
        }
        ValueHolder other = (ValueHolder) ((LinkedHashMap) this.tertiary).get(key);
        if (other != null) {
            ((MutableValueHolder) other).setValue(value);
        }
    }
}
