/*
 * Activity base that owns one LifeCycle for its whole life, lets subclasses and fragments register
 * Clearables in it, and drops caches under memory pressure.
 */
package jp.co.evbelio.android.launcher;

import androidx.appcompat.app.AppCompatActivity;

import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class LifeCycleActivity extends AppCompatActivity {

    public static final String TAG = LifeCycleActivity.class.getName();

    private final LifeCycle mLifeCycle;

    public LifeCycleActivity() {
        Log.d(TAG, getClass().getName());
        // Built in the constructor, so getLifeCycle is non-null even before onCreate.
        mLifeCycle = new LifeCycle();
    }

    public LifeCycle getLifeCycle() {
        return mLifeCycle;
    }

    public void putClearable(String key, Clearable clearable) {
        mLifeCycle.put(key, clearable);
    }

    public <T> T findClearable(Class<T> clazz) {
        return mLifeCycle.find(clazz);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, getClass().getName());
        long start = Log.t();
        // Views under R.id.container are unbound, and timed, before the Clearables are cleared and
        // before super.onDestroy.
        ViewCompat.unbindWithAllViews(findViewById(R.id.container));
        Log.t(TAG, "unbind====", start);
        mLifeCycle.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        Log.d(TAG, getClass().getName());
        PicassoManager.getInstance().clearMemoryCache();
        mLifeCycle.onLowMemory();
        super.onLowMemory();
        if (PerformanceController.getInstance(getApplicationContext()).isLowSpec()) {
            System.gc();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d(TAG, getClass().getName() + ", level=" + level);
        // Picasso's cache is cleared from RUNNING_CRITICAL (15) up, while the LifeCycle acts from
        // RUNNING_LOW (10); at 10 only the IndexCreator entry is cleared.
        if (level >= TRIM_MEMORY_RUNNING_CRITICAL) {
            PicassoManager.getInstance().clearMemoryCache();
        }
        mLifeCycle.onTrimMemory(level);
        super.onTrimMemory(level);
        // A GC is requested only on single-core devices, as isLowSpec reports.
        if (level >= TRIM_MEMORY_RUNNING_LOW && PerformanceController.getInstance(getApplicationContext()).isLowSpec()) {
            System.gc();
        }
    }

}
