/*
 * Keeps four video folders under a base path held in context and trims them when they fill up.
 * Each folder path is built lazily on first use, created on disk if missing, and cached in a
 * field. trimCacheFiles lists each folder with its limit from CacheLimits. For a folder at or over
 * its limit, it deletes files beyond a sorted cut-off, sparing every path still used by a live
 * VideoLoadTask or a VideoPreloader entry.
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
 * Copies of an ads SDK's video cache (com.bytedance.sdk.openadsdk, Pangle: reward, splash, brand and default video folders and their trimming) internals that R8 merged into unnamed.CacheDispatchHub (moved out verbatim);
 * nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class CacheDispatchHubPangle {
    /**
     * Base directory path, read as a String; each folder is this path plus File.separator and a
     * fixed folder name.
     */
    public Object context;
    /**
     * Path of the video_reward_full folder, built on the first getVideoRewardDir call.
     */
    public Object cached;
    /**
     * Path of the video_brand folder, built inside listCacheFolders rather than by a getter of its
     * own.
     */
    public Object secondary;
    /**
     * Path of the video_splash folder, built on the first getSplashVideoDir call.
     */
    public Object tertiary;
    /**
     * Path of the video_default folder, built on the first getDefaultVideoDir call.
     */
    public Object quaternary;

    /**
     * Arrays.asList is backed by the array, so the sort with PriorityComparator(25) also reorders
     * the caller's array. From index n onward, every file whose absolute path is not in the keep
     * set is deleted. With 10 files and n = 3, indices 3 to 9 are candidates, so up to 7 files go.
     * Nothing happens when n is negative, the array is null or it holds n files or fewer. Any
     * Throwable goes to lej.qam instead of propagating.
     */
    public static void deleteStaleFiles(File[] fileArray, int n, HashSet hashSet) {
        try {
            if (n >= 0 && fileArray != null && fileArray.length > n) {
                List list = Arrays.asList(fileArray);
                Collections.sort(list, new PriorityComparator(25));
                for (; n < list.size(); n++) {
                    if (!hashSet.contains(((File) list.get(n)).getAbsolutePath())) {
                        ((File) list.get(n)).delete();
                    }
                }
            }
        } catch (Throwable throwable) {
            lej.qam(throwable, "", "", "", 187);
        }
    }

    /**
     * For every live VideoLoadTask and every VideoPreloader entry that has a source, adds the
     * absolute paths of both the cache file and the temp file that BitmapRenderer derives from the
     * source's URL and directory. Null tasks, null entries and entries without a source are
     * skipped.
     */
    public static HashSet collectCacheFilePaths() {
        HashSet set = new HashSet<>();
        for (VideoLoadTask task : (Collection<VideoLoadTask>) VideoLoadTask.tasks.values()) {
            if (task != null) {
                VideoSource source = task.source;
                set.add(BitmapRenderer.cacheFile(source.getUrl(), source.getDirectory()).getAbsolutePath());
                set.add(BitmapRenderer.tempFile(source.getUrl(), source.getDirectory()).getAbsolutePath());
            }
        }
        for (PreloadEntry entry : (Collection<PreloadEntry>) VideoPreloader.entries.values()) {
            if (entry != null) {
                VideoSource source = entry.source;
                if (source != null) {
                    set.add(BitmapRenderer.cacheFile(source.getUrl(), source.getDirectory()).getAbsolutePath());
                    set.add(BitmapRenderer.tempFile(source.getUrl(), source.getDirectory()).getAbsolutePath());
                }
            }
        }
        return set;
    }

    /**
     * Builds and creates the folder once. Later calls return the cached string without checking
     * that the folder still exists.
     */
    public String getVideoRewardDir() {
        if ((String) this.cached == null) {
            this.cached = AdUtils.join(new StringBuilder().append((String) this.context), File.separator, "video_reward_full");
            File file = new File((String) this.cached);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return (String) this.cached;
    }

    /**
     * synchronized so two trims on one instance never list and delete at the same time. The keep
     * set is built at most once per call, and only when some folder needs trimming.
     */
    public synchronized void trimCacheFiles() {
        ArrayList folders = listCacheFolders();
        int size = folders.size();
        HashSet keep = null;
        int i = 0;
        while (i < size) {
            Object item = folders.get(i);
            i++;
            CacheFolder folder = (CacheFolder) item;
            File[] files = folder.files;
            // listFiles returns null when the path is not a readable directory, and such a folder
            // is skipped.
            if (files != null && files.length >= folder.maxCount) {
                if (keep == null) {
                    keep = collectCacheFilePaths();
                }
                // Deletion starts two below the limit: a folder with limit 10 holding 12 files
                // keeps its first 8 in sorted order, plus any in-use files. A limit of 1 clamps
                // the start to 0, so every file not in use may go.
                int from = folder.maxCount - 2;
                if (from < 0) {
                    from = 0;
                }
                deleteStaleFiles(folder.files, from, keep);
            }
        }
    }

    /**
     * Returns the folders in the fixed order reward, splash, brand, default. Each is paired with
     * its CacheLimits value as read at the time of the call.
     */
    public ArrayList listCacheFolders() {
        ArrayList folders = new ArrayList<>();
        String rewardDir = getVideoRewardDir();
        File[] rewardFiles = new File(rewardDir).listFiles();
        int rewardLimit = CacheLimits.rewardFullLimit;
        folders.add(new CacheFolder(rewardFiles, rewardLimit));
        String splashDir = getSplashVideoDir();
        File[] splashFiles = new File(splashDir).listFiles();
        int splashLimit = CacheLimits.splashLimit;
        folders.add(new CacheFolder(splashFiles, splashLimit));
        // Same create-once pattern as the getters, done inline for the brand folder.
        if ((String) this.secondary == null) {
            this.secondary = AdUtils.join(new StringBuilder().append((String) this.context), File.separator, "video_brand");
            String brandDir = (String) this.secondary;
            File file = new File(brandDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        String brandDir = (String) this.secondary;
        File[] brandFiles = new File(brandDir).listFiles();
        int brandLimit = CacheLimits.brandLimit;
        folders.add(new CacheFolder(brandFiles, brandLimit));
        String defaultDir = getDefaultVideoDir();
        File[] defaultFiles = new File(defaultDir).listFiles();
        int defaultLimit = CacheLimits.defaultLimit;
        folders.add(new CacheFolder(defaultFiles, defaultLimit));
        return folders;
    }

    /**
     * Builds and creates the video_default folder once, then returns the cached path.
     */
    public String getDefaultVideoDir() {
        if ((String) this.quaternary == null) {
            this.quaternary = AdUtils.join(new StringBuilder().append((String) this.context), File.separator, "video_default");
            File file = new File((String) this.quaternary);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return (String) this.quaternary;
    }

    /**
     * Builds and creates the video_splash folder once, then returns the cached path.
     */
    public String getSplashVideoDir() {
        if ((String) this.tertiary == null) {
            this.tertiary = AdUtils.join(new StringBuilder().append((String) this.context), File.separator, "video_splash");
            File file = new File((String) this.tertiary);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return (String) this.tertiary;
    }
}
