/*
 * Reveals the neighbouring page in the direction of a page move and hides both neighbours when the
 * move ends. The views are held through weak references, so a view that has been collected is
 * skipped.
 */
package jp.co.evbelio.android.launcher.home;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * ページ移行前後で表示状態を制御する
 */
public class PageWaitingMovementListener implements AbstractPagedView.OnPageWaitingMovementListener {

    @NonNull
    public static final String TAG = PageWaitingMovementListener.class.getName();

    private WeakReference<View> mPrevView;

    private WeakReference<View> mNextView;

    public PageWaitingMovementListener(View prevView, View nextView) {
        Log.d(TAG);
        mPrevView = new WeakReference<View>(prevView);
        mNextView = new WeakReference<View>(nextView);
    }

    @Override
    public void onBegin(int direction) {
        Log.d(TAG);

        // A negative direction reveals the previous page; zero or positive reveals the next page.
        if (direction < 0) {
            View prev = mPrevView.get();
            if (prev != null) {
                prev.setVisibility(View.VISIBLE);
            }
        } else {
            View next = mNextView.get();
            if (next != null) {
                next.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onEnd() {
        // INVISIBLE hides both views while keeping their layout space, unlike GONE.
        Log.d(TAG);
        View prev = mPrevView.get();
        View next = mNextView.get();
        if (prev != null) {
            prev.setVisibility(View.INVISIBLE);
        }
        if (next != null) {
            next.setVisibility(View.INVISIBLE);
        }
    }
}
