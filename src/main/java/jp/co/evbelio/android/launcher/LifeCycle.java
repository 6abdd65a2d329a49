/*
 * Holds named Clearable objects for one owner and clears them on replacement, removal, destruction
 * or memory pressure. find uses a class name as the key and returns only an object of exactly that
 * class.
 */
package jp.co.evbelio.android.launcher;

import android.content.ComponentCallbacks2;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;

import jp.co.evbelio.android.launcher.search.IndexCreator;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class LifeCycle {

    public static final String TAG = LifeCycle.class.getName();

    private final Map<String, Clearable> mClearables;

    public LifeCycle() {
        Log.d(TAG);
        mClearables = DesugarCollections.synchronizedMap(new HashMap<>());
    }

    /**
     * A previous holder of key is cleared before being replaced, even when the same object is
     * stored again.
     */
    public synchronized void put(String key, Clearable clearable) {
        Clearable old = mClearables.get(key);
        if (old != null) {
            old.clear();
        }
        mClearables.put(key, clearable);
    }

    public synchronized void remove(String key) {
        Clearable clearable = mClearables.get(key);
        if (clearable == null) {
            return;
        }
        clearable.clear();
        mClearables.remove(key);
    }

    synchronized <T> T find(Class<T> clazz) {
        Log.d(TAG);
        Clearable clearable = mClearables.get(clazz.getName());
        // Exact class match: a subclass stored under the superclass name gives null.
        if (clearable != null && clearable.getClass().equals(clazz)) {
            return (T) clearable;
        }
        return null;
    }

    public synchronized void onDestroy() {
        Log.d(TAG);
        // A throw from any clear is logged and ends the loop before the map is emptied.
        try {
            for (Clearable clearable : mClearables.values()) {
                clearable.clear();
            }
            mClearables.clear();
        } catch (Throwable tr) {
            Log.e(TAG, tr);
        }
    }

    void onTrimMemory(int level) {
        Log.d(TAG);
        // RUNNING_MODERATE (5) returns here; RUNNING_LOW (10) and every higher level run
        // onLowMemory.
        if (level < ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            return;
        }
        onLowMemory();
    }

    void onLowMemory() {
        try {
            // Only the IndexCreator entry is cleared, and it stays in the map.
            Clearable clearable = mClearables.get(IndexCreator.TAG);
            if (clearable != null) {
                clearable.clear();
            }
        } catch (Throwable tr) {
            Log.e(TAG, tr);
        }
    }

}
