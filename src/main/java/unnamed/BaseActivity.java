package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;

import jp.co.evbelio.android.launcher.picasso.PicassoManager;

public abstract class BaseActivity extends HostActivity {
    public final LauncherActionHandler cache
            = new LauncherActionHandler(3);

    public static int getTopInset(@NonNull final Activity activity) {
        if (activity.getWindow() == null) return 0;
        int inset = 0;
        final View decorView = activity.getWindow().getDecorView();
        final androidx.core.view.WindowInsetsCompat insets = WindowInsetsHelper.getRootWindowInsets(decorView);
        if (insets != null) {
            inset = insets.getInsets(519).top;
            if (inset > 0) return inset;
        }
        return ActivityUtils2.getTopInset(activity);
    }

    public static int getBottomInset(@NonNull final Activity activity) {
        if (activity.getWindow() == null) return 0;
        int inset = 0;
        final View decorView = activity.getWindow().getDecorView();
        final androidx.core.view.WindowInsetsCompat insets = WindowInsetsHelper.getRootWindowInsets(decorView);
        if (insets != null) {
            inset = insets.getInsets(519).bottom;
            if (inset > 0) return inset;
        }
        return ActivityUtils2.getBottomInset(activity);
    }

    public final Clearable getCachedFragment(final @NonNull Class type) {
        final LauncherActionHandler cache = this.cache;
        synchronized (cache) {
            final Clearable fragment = ((Map<String, Clearable>) cache.target).get(type.getName());
            if (fragment != null && fragment.getClass().equals(type)) return fragment;
        }
        return null;
    }

    public final void putCachedFragment(final @NonNull String name, final @NonNull Clearable fragment) {
        final LauncherActionHandler cache = this.cache;
        synchronized (cache) {
            final Clearable old = ((Map<String, Clearable>) cache.target).get(name);
            if (old != null) old.clear();
            ((Map<String, Clearable>) cache.target).put(name, fragment);
        }
    }

    public final void setInsetsListener(final @NonNull View rootView) {
        ActivityInsetsListener listener = new ActivityInsetsListener(this, 1);
        ViewInsetsHelper.attachListener(rootView, listener);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        SystemBarStyler.applySystemBarStyle(this,
                new ScrimStyle(
                        0,
                        0,
                        RxPredicates.DEFAULT
                ),
                new ScrimStyle(
                        SystemBarStyler.LIGHT_SCRIM_COLOR,
                        SystemBarStyler.DARK_SCRIM_COLOR,
                        RxPredicates.DEFAULT
                ));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        ActivityUtils2.releaseView(findViewById(R.id.toolbar));
        final Map<String, Clearable> entries = (Map<String, Clearable>) this.cache.target;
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

        final LauncherActionHandler cache = this.cache;
        try {
            final Clearable entry = ((Map<String, Clearable>) cache.target).get("");
            if (entry != null) entry.clear();
        } catch (Throwable e) {
        }
        super.onLowMemory();

        ConnectivityMonitor.update(this.getApplicationContext());
        if (ConnectivityMonitor.shouldRunGc()) {
            System.gc();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            PicassoManager.getInstance().clearMemoryCache();
        }

        final LauncherActionHandler cache = this.cache;
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            try {
                final Clearable entry = ((Map<String, Clearable>) cache.target).get("");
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

    public void setTopInsetsPadding(@NonNull final View rootView) {
        InsetsAdjuster consumer = new InsetsAdjuster(12);
        ViewInsetsHelper.attachListener(rootView, consumer);
    }

    public void setTopInsetsMarginForFragment(@NonNull final View rootView) {
        InsetsAdjuster consumer = new InsetsAdjuster(11);
        ViewInsetsHelper.attachListener(rootView, consumer);
    }

    public void setBottomInsetsPaddingForFragment(@NonNull final View rootView) {
        InsetsAdjuster consumer = new InsetsAdjuster(10);
        ViewInsetsHelper.attachListener(rootView, consumer);
    }
}
