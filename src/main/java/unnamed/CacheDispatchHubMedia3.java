/*
 * Answers subtitle queries for one parsed timed-text tree, and lazily supplies media source
 * factories by content type; kind chooses between the two roles. The kind 15 constructor walks the
 * tree once to build a sorted, duplicate-free array of event times. getEventTime,
 * getEventTimeCount and getNextEventTimeIndex index into that array. For a given time, getCues
 * asks the same root for the active images and text, then combines them with the stored styles,
 * regions and Base64 images. In kind 6, getMediaSourceFactory fills a HashMap keyed by content
 * type and loads most factory classes by name, rethrowing any failure unwrapped through
 * sneakyThrow.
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
 * Copies of AndroidX Media3 (the TTML subtitle cues, kind 15; the media source factory registry, kind 6, with its sneakyThrow) internals that R8 merged into unnamed.CacheDispatchHub (moved out verbatim);
 * nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class CacheDispatchHubMedia3 {

    /**
     * Registry role. cached starts as the empty content-type-to-supplier cache that
     * getMediaSourceFactory fills. tertiary is not set here, yet getMediaSourceFactory reads it as
     * the upstream factory.
     */
    public CacheDispatchHub(SourceRegistry registry, RegistryListener listener) {
        this.kind = 6;
        this.context = registry;
        this.quaternary = listener;
        this.cached = new HashMap<>();
        this.secondary = new HashMap<>();
    }

    /**
     * Subtitle role. Styles are wrapped read-only, while regions and images are kept as the
     * caller's own maps, so later changes to them show up in getCues.
     */
    public CacheDispatchHub(TimedTextNode root, HashMap styles, HashMap regions, HashMap images) {
        this.kind = 15;
        this.context = root;
        this.cached = regions;
        this.secondary = images;
        this.quaternary = Collections.unmodifiableMap(styles);
        // The TreeSet sorts the times and drops duplicates. For example, node times 0, 2000, 1000,
        // 2000 become [0, 1000, 2000]. That strictly ascending order is what
        // getNextEventTimeIndex's binary search relies on.
        TreeSet set = new TreeSet<>();
        int i = 0;
        root.collectEventTimes(set, false);
        long[] times = new long[set.size()];
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            times[i] = (Long) iterator.next();
            i++;
        }
        this.tertiary = times;
    }

    @Override
    public List getCues(long timeUs) {
        TimedTextNode root = (TimedTextNode) this.context;
        Map styles = (Map) this.quaternary;
        HashMap regions = (HashMap) this.cached;
        HashMap images = (HashMap) this.secondary;
        ArrayList imageRegions = new ArrayList<>();
        // Each collected item is a Pair of region id (first) and image id (second).
        root.collectImages(timeUs, root.regionId, imageRegions);
        TreeMap texts = new TreeMap<>();
        root.collectText(timeUs, false, root.regionId, texts);
        root.applyStyles(timeUs, styles, regions, root.regionId, texts);
        ArrayList cues = new ArrayList<>();
        int size = imageRegions.size();
        int i = 0;
        while (i < size) {
            Object item = imageRegions.get(i);
            i++;
            Pair pair = (Pair) item;
            String encoded = (String) images.get(pair.second);
            // An image id with no entry in images is skipped silently and produces no cue.
            if (encoded == null) {
                continue;
            }
            // Flag 0 is Base64.DEFAULT. The decoded bytes go straight to BitmapFactory, which may
            // return null for bytes it cannot decode.
            byte[] bytes = Base64.decode(encoded, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            TextRegion region = (TextRegion) regions.get(pair.first);
            float position = region.position;
            float line = region.line;
            int lineAnchor = region.lineAnchor;
            float width = region.width;
            float height = region.height;
            int verticalType = region.verticalType;
            // Position, line, anchor, width, height and vertical type come from the image's
            // region. The remaining arguments are fixed values for every bitmap cue.
            cues.add(new SubtitleCue(null, null, null, bitmap, line, 0, lineAnchor, position, 0, Integer.MIN_VALUE, -3.4028235E38F, width, height,
                    false, -16777216, verticalType, 0.0F));
        }
        for (Map.Entry entry : (Set<Map.Entry>) texts.entrySet()) {
            TextRegion region = (TextRegion) regions.get(entry.getKey());
            CueBuilder cueBuilder = (CueBuilder) entry.getValue();
            CharSequence text = cueBuilder.text;
            SpannableStringBuilder builder = (SpannableStringBuilder) text;
            // Deletable ranges are removed before the whitespace passes, so any spaces left on
            // both sides of the removed text are merged below.
            for (DeletableSpan span : builder.getSpans(0, builder.length(), DeletableSpan.class)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "");
            }
            // collapse runs of spaces
            for (int i1 = 0; i1 < builder.length(); i1++) {
                // Example: for "a   b", at i1 = 1 the scan stops at i2 = 4, so extra = 2, and
                // delete(1, 3) leaves "a b". A single space gives extra = 0 and stays.
                if (builder.charAt(i1) == ' ') {
                    int i2;
                    int runStart = i2 = i1 + 1;
                    for (; i2 < builder.length() && builder.charAt(i2) == ' '; i2++) {}
                    int extra = i2 - runStart;
                    if (extra > 0) {
                        builder.delete(i1, extra + i1);
                    }
                }
            }
            // After collapsing, at most one leading space can remain, so a single delete is
            // enough.
            if (builder.length() > 0 && builder.charAt(0) == ' ') {
                builder.delete(0, 1);
            }
            // Removes a space that follows a newline, so "a\n b" becomes "a\nb". The bound length
            // - 1 is re-read each pass, which keeps charAt(i2) in range as the builder shrinks.
            for (int i1 = 0; i1 < builder.length() - 1; i1++) {
                if (builder.charAt(i1) == '\n') {
                    int i2 = i1 + 1;
                    if (builder.charAt(i2) == ' ') {
                        builder.delete(i2, i1 + 2);
                    }
                }
            }
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ') {
                builder.delete(builder.length() - 1, builder.length());
            }
            // Removes a space before a newline: for "a \nb", i1 = 1 gives delete(1, 2), leaving
            // "a\nb".
            for (int i1 = 0; i1 < builder.length() - 1; i1++) {
                if (builder.charAt(i1) == ' ') {
                    int i2 = i1 + 1;
                    if (builder.charAt(i2) == '\n') {
                        builder.delete(i1, i2);
                    }
                }
            }
            // Drops one trailing newline. This runs last, so a space that came before it was
            // already removed by the earlier passes.
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
                builder.delete(builder.length() - 1, builder.length());
            }
            // Line, anchor, position, width, text size and vertical type for text cues all come
            // from the region, overwriting whatever the collect and style steps set on the
            // builder.
            float line = region.line;
            int lineType = region.lineType;
            cueBuilder.line = line;
            cueBuilder.lineType = lineType;
            cueBuilder.lineAnchor = region.lineAnchor;
            cueBuilder.position = region.position;
            cueBuilder.size = region.width;
            float textSize = region.textSize;
            int textSizeType = region.textSizeType;
            cueBuilder.textSize = textSize;
            cueBuilder.textSizeType = textSizeType;
            cueBuilder.verticalType = region.verticalType;
            cues.add(cueBuilder.build());
        }
        return cues;
    }

    @Override
    public long getEventTime(int n) {
        return ((long[]) this.tertiary)[n];
    }

    @Override
    public int getEventTimeCount() {
        return ((long[]) this.tertiary).length;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        long[] times = (long[]) this.tertiary;
        int index = SearchUtil.binarySearchCeil(times, timeUs, false);
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    /**
     * Returns the cached supplier for contentType, or builds and caches one. Types 0 to 3 load
     * factory classes by name, so if a module is absent, Class.forName throws and sneakyThrow
     * rethrows it unchanged. Because a supplier is stored only after it is built, a failed type is
     * tried again on the next call.
     */
    public FactorySupplier getMediaSourceFactory(int contentType) {
        try {
            HashMap suppliers = (HashMap) this.cached;
            FactorySupplier existing = (FactorySupplier) suppliers.get(contentType);
            if (existing != null) {
                return existing;
            }
            UpstreamFactory upstream = (UpstreamFactory) this.tertiary;
            FactorySupplier supplier;
            if (contentType != 0) {
                if (contentType != 1) {
                    if (contentType != 2) {
                        if (contentType != 3) {
                            if (contentType != 4) {
                                // Any contentType outside 0 to 4 goes to
                                // FailureThrower.illegalArgument. null is returned only if that
                                // call returns normally, and whatever it throws passes through the
                                // catch below and out through sneakyThrow.
                                FailureThrower.illegalArgument(AdUtils.concat(contentType, "Unrecognized contentType: "));
                                return null;
                            }
                            // Type 4 loads no class by name; its supplier gets this hub and the
                            // upstream factory.
                            supplier = new SourceFactorySupplier(this, upstream, 3);
                        } else {
                            Class factoryClass = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory")
                                    .asSubclass(SourceFactory.class);
                            // The rtsp factory class is wrapped without the upstream factory,
                            // unlike types 0 to 2.
                            supplier = new DefaultFactorySupplier(factoryClass, 0);
                        }
                    } else {
                        Class factoryClass = Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource$Factory")
                                .asSubclass(SourceFactory.class);
                        supplier = new SourceFactorySupplier(factoryClass, upstream, 2);
                    }
                } else {
                    Class factoryClass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory")
                            .asSubclass(SourceFactory.class);
                    supplier = new SourceFactorySupplier(factoryClass, upstream, 1);
                }
            } else {
                Class factoryClass = Class.forName("androidx.media3.exoplayer.dash.DashMediaSource$Factory").asSubclass(SourceFactory.class);
                supplier = new SourceFactorySupplier(factoryClass, upstream, 0);
            }
            // Keys are boxed Integers. No lock is taken here, so two threads asking for the same
            // new type can each build a supplier.
            suppliers.put(contentType, supplier);
            return supplier;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is erased, so the cast has no effect at run time and the original Throwable, checked or
     * not, propagates unwrapped. The RuntimeException return type lets callers write throw
     * sneakyThrow(...) so the compiler treats the path as ended.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
