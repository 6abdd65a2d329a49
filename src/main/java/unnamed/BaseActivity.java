/*
 * Activity base that turns on edge-to-edge drawing with fixed system bar scrims, sets up the
 * shared Picasso instance, and keeps an access-ordered cache of Clearable objects keyed by name.
 * Entries are cleared when replaced, all of them on destroy, and a single one under memory
 * pressure, where a garbage collection may also be requested. Static helpers read the top and
 * bottom window insets, and the instance helpers attach inset listeners of different kinds to a
 * root view.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.R;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.evbelio.android.launcher.picasso.PicassoManager;

public abstract class BaseActivity extends HostActivity {
    /**
     * The third constructor argument true gives access order: each get moves its entry to the end,
     * so iteration runs from least to most recently used. getCachedFragment and putCachedFragment
     * synchronize on the map itself.
     */
    public final Map<String, Clearable> cache
            = new LinkedHashMap<>(0, 0.75f, true);

    /**
     * Uses the root window insets for type mask 519 when they exist and their top is above 0;
     * otherwise falls back to ActivityViewUtils, and returns 0 when there is no window.
     */
    public static int getTopInset(@NonNull final Activity activity) {
        if (activity.getWindow() == null) return 0;
        int inset = 0;
        final View decorView = activity.getWindow().getDecorView();
        final WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
        if (insets != null) {
            inset = insets.getInsets(519).top;
            if (inset > 0) return inset;
        }
        return ActivityViewUtils.getTopInset(activity);
    }

    /**
     * Mirrors getTopInset for the bottom edge, with the same fallback.
     */
    public static int getBottomInset(@NonNull final Activity activity) {
        if (activity.getWindow() == null) return 0;
        int inset = 0;
        final View decorView = activity.getWindow().getDecorView();
        final WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
        if (insets != null) {
            inset = insets.getInsets(519).bottom;
            if (inset > 0) return inset;
        }
        return ActivityViewUtils.getBottomInset(activity);
    }

    /**
     * Looks up by the class's fully qualified name and returns the entry only when its runtime
     * class is exactly type, so an instance of a subclass stored under that name gives null.
     */
    public final Clearable getCachedFragment(final @NonNull Class type) {
        final Map<String, Clearable> cache = this.cache;
        synchronized (cache) {
            final Clearable fragment = cache.get(type.getName());
            if (fragment != null && fragment.getClass().equals(type)) return fragment;
        }
        return null;
    }

    /**
     * Clears the object already stored under name before replacing it; putting the same instance
     * again clears it and then stores it again.
     */
    public final void putCachedFragment(final @NonNull String name, final @NonNull Clearable fragment) {
        final Map<String, Clearable> cache = this.cache;
        synchronized (cache) {
            final Clearable old = cache.get(name);
            if (old != null) old.clear();
            cache.put(name, fragment);
        }
    }

    public final void setInsetsListener(final @NonNull View rootView) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new ActivityInsetsListener(this, 1));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Status bar scrims are both 0 (transparent), while the navigation bar gets a translucent
        // light or dark scrim that SystemBarStyle.auto picks by the current theme.
        EdgeToEdge.enable(this,
                SystemBarStyle.auto(
                        0,
                        0
                ),
                SystemBarStyle.auto(
                        Color.argb(230, 255, 255, 255), // the light and dark scrims of androidx.activity.EdgeToEdge
                        Color.argb(128, 27, 27, 27)
                ));
        super.onCreate(savedInstanceState);
        PicassoManager.getInstance().setup(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        ActivityViewUtils.releaseView(findViewById(R.id.toolbar));
        final Map<String, Clearable> entries = this.cache;
        // An exception from any clear ends the loop and is swallowed, so super.onDestroy still
        // runs.
        try {
            for (Clearable entry : entries.values()) {
                entry.clear();
            }
            entries.clear();
        } catch (Throwable e) {
        }
        super.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        PicassoManager.getInstance().clearMemoryCache();

        final Map<String, Clearable> cache = this.cache;
        try {
            // Only this single entry is cleared, not the whole cache; errors are swallowed so
            // super.onLowMemory still runs.
            final Clearable entry = cache.get("");
            if (entry != null) entry.clear();
        } catch (Throwable e) {
        }
        super.onLowMemory();

        // Refreshes ConnectivityMonitor with the application context, then asks it whether to
        // request a collection.
        ConnectivityMonitor.update(this.getApplicationContext());
        if (ConnectivityMonitor.shouldRunGc()) {
            System.gc();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        // Trim levels are ordered numbers: RUNNING_CRITICAL (15) and above drop Picasso's memory
        // cache, and RUNNING_LOW (10) and above clear the cached entry and may request a
        // collection. For example, level 10 clears the entry but keeps Picasso's cache, while
        // UI_HIDDEN (20) does both.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            PicassoManager.getInstance().clearMemoryCache();
        }

        final Map<String, Clearable> cache = this.cache;
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            try {
                final Clearable entry = cache.get("");
                if (entry != null) entry.clear();
            } catch (Throwable e) {
            }
        }
        super.onTrimMemory(level);

        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            ConnectivityMonitor.update(this.getApplicationContext());
            if (ConnectivityMonitor.shouldRunGc()) {
                System.gc();
            }
        }
    }

    /**
     * These three helpers each replace any insets listener already on rootView, since a view holds
     * only one; the InsetsAdjuster kind (12, 11 or 10) selects what it adjusts.
     */
    public void setTopInsetsPadding(@NonNull final View rootView) {
        InsetsAdjuster consumer = new InsetsAdjuster(12);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, consumer);
    }

    public void setTopInsetsMarginForFragment(@NonNull final View rootView) {
        InsetsAdjuster consumer = new InsetsAdjuster(11);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, consumer);
    }

    public void setBottomInsetsPaddingForFragment(@NonNull final View rootView) {
        InsetsAdjuster consumer = new InsetsAdjuster(10);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, consumer);
    }
}
