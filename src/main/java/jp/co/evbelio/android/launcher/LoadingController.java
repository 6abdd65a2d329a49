/*
 * Tracks, per integer id, a wrapper view and the loading cover placed in it, both through weak
 * references so neither view is kept alive here. add must register the wrapper first; showLoading
 * inflates the cover into it and hideLoading takes it out.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class LoadingController {

    public static final String TAG =
            LoadingController.class.getName();

    private final SparseArray<WeakReference<ViewGroup>> mLoadingWrappers = new SparseArray<>();
    private final SparseArray<WeakReference<View>> mLoadingViews = new SparseArray<>();

    public void add(int id, ViewGroup wrapper) {
        Log.d(TAG);
        mLoadingWrappers.put(id, new WeakReference<>(wrapper));
    }

    public void showLoading(Context context, int id) {
        ViewGroup wrapper = get(mLoadingWrappers, id);
        if (wrapper == null) {
            return;
        }
        // One cover per id: a second call while loading adds nothing.
        if (isLoading(id)) {
            return;
        }
        View view = showLoading(context, wrapper);
        mLoadingViews.put(id, new WeakReference<>(view));
    }

    public void showLoading(Context context, int id, boolean unclick) {
        // Runs showLoading first, so a cover already present also gets the listener.
        showLoading(context, id);
        View view = get(mLoadingViews, id);
        if (view == null) {
            return;
        }
        if (unclick) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // swallow taps so they don't reach views under the cover
                }
            });
        }
    }

    public void hideLoading(int id) {
        ViewGroup wrapper = get(mLoadingWrappers, id);
        if (wrapper == null) {
            return;
        }
        // If either reference was collected, nothing is removed and the id keeps counting as
        // loading.
        View view = get(mLoadingViews, id);
        if (view == null) {
            return;
        }
        wrapper.removeView(view);
        mLoadingViews.remove(id);
    }

    private static <T> T get(SparseArray<WeakReference<T>> sparse, int key) {
        WeakReference<T> ref = sparse.get(key);
        if (ref == null) {
            return null;
        }
        return ref.get();
    }

    public boolean isAdded(int id) {
        Log.d(TAG);
        return mLoadingWrappers.indexOfKey(id) >= 0;
    }

    public boolean isLoading(int id) {
        // Checks key presence only, so an entry whose view was collected still counts.
        return mLoadingViews.indexOfKey(id) >= 0;
    }

    private static View showLoading(Context context, ViewGroup wrapper) {
        LayoutInflater factory = LayoutInflater.from(context);
        // Inflating with the wrapper but not attaching gives the cover the wrapper's layout
        // params; addView then puts it last, above the existing children.
        View loading = factory.inflate(R.layout.progress_loading_cover_whole, wrapper, false);
        wrapper.addView(loading);
        return loading;
    }

}
