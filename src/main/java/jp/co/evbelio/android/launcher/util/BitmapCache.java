package jp.co.evbelio.android.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import java.util.HashMap;

/**
 * The old screens' shared memory cache: app icons by component (cache, held to an eighth of the
 * heap) and drawn drawables by name (drawables). clear empties both (a setting that changes how
 * icons are drawn, low memory); trim gives back what the icon cache holds beyond half its size.
 */
public final class BitmapCache {

    private static BitmapCache instance;

    public final LruCache<String, Bitmap> cache;
    public final HashMap<String, Drawable> drawables = new HashMap<>();

    private BitmapCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public static Drawable get(HashMap<String, Drawable> drawables, String key) {
        synchronized (drawables) {
            return drawables.get(key);
        }
    }

    public static void put(HashMap<String, Drawable> drawables, String key, Drawable drawable) {
        synchronized (drawables) {
            drawables.put(key, drawable);
        }
    }

    public void clear(Context context) {
        cache.evictAll();
        synchronized (drawables) {
            drawables.clear();
        }
    }

    public void trim(Context context) {
        cache.trimToSize(cache.maxSize() / 2);
    }
}
