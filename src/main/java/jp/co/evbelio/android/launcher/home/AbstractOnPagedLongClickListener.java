/*
 * Filters long presses on views inside a paged view before handing them to subclasses. onLongClick
 * returns false, leaving the press unconsumed, when the activity is unavailable, when the view has
 * no AbstractPagedView ancestor, when a DecoLoopingPagedView is decorating, or when the paged view
 * is suppressing clicks. Otherwise it cancels the paged view's pending click and swipe and resets
 * the view's pressed, selected, focus and animation state. It then delegates to the abstract
 * three-argument onLongClick with non-null arguments.
 */
package jp.co.evbelio.android.launcher.home;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * ページビュー上のビューの長押しを受け付けるリスナー
 */
public abstract class AbstractOnPagedLongClickListener implements View.OnLongClickListener {
    public static final String TAG = AbstractOnPagedLongClickListener.class.getName();

    /**
     * Held weakly so this listener does not by itself keep the activity reachable.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;

    protected AbstractOnPagedLongClickListener(@NonNull WeakReference<LifeCycleActivity> activityReference) {
        Log.d(TAG);
        mActivityReference = activityReference;
    }

    /**
     * Returns null when ViewCompat.isDestroyed reports the referenced activity as destroyed, so
     * callers must check before use.
     */
    public LifeCycleActivity getActivity() {
        Log.d(TAG);
        LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return null;
        }
        return activity;
    }

    @Override
    public boolean onLongClick(View v) {
        Log.d(TAG);
        LifeCycleActivity activity = getActivity();
        if (activity == null) {
            return false;
        }

        AbstractPagedView pagedView =
                (AbstractPagedView) ViewFinder.findParent(v, AbstractPagedView.class);
        if (pagedView == null) {
            return false;
        }

        if (pagedView instanceof DecoLoopingPagedView) {
            if (((DecoLoopingPagedView) pagedView).decorating) {
                // デコレーション編集中
                return false;
            }
        }
        if (pagedView.isNonClick()) {
            // クリック抑止中
            return false;
        }
        // 長押しが有効となった場合は、スワイプ／クリック処理のキャンセル
        pagedView.clearClick();
        pagedView.clearSwipe();

        // その他の状態のクリア
        v.setPressed(false);
        v.setSelected(false);
        v.clearFocus();
        v.clearAnimation();
        v.setAnimation(null);
        return onLongClick(activity, pagedView, v);
    }

    public abstract boolean onLongClick(@NonNull LifeCycleActivity activity, @NonNull AbstractPagedView pagedView, @NonNull View v);

}
