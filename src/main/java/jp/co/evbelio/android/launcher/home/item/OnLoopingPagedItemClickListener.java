/*
 * Handles clicks on items inside a LoopingPagedView. Clicks are ignored while that view is in
 * decorating mode (DecoLoopingPagedView) or flagged as non-clickable. Otherwise the view's click
 * state is cleared and the normal OnItemClickListener launch runs.
 */
package jp.co.evbelio.android.launcher.home.item;

import android.view.View;

import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.ViewFinder;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class OnLoopingPagedItemClickListener extends OnItemClickListener {
    public static final String TAG = OnLoopingPagedItemClickListener.class.getCanonicalName();

    /**
     * The constructor is private, so this is the only way to attach the listener.
     */
    public static void set(@NonNull final LifeCycleActivity activity, final View v, final String uuid) {
        Log.d(TAG);
        v.setOnClickListener(new OnLoopingPagedItemClickListener(activity, uuid));
    }

    private OnLoopingPagedItemClickListener(@NonNull final LifeCycleActivity activity, final String uuid) {
        super(activity, uuid);
    }

    @Override
    public void onClick(final View v) {
        Log.d(TAG);

        // Views outside a LoopingPagedView never launch from this listener.
        final LoopingPagedView pagedView = (LoopingPagedView)ViewFinder.findParent(v, LoopingPagedView.class);
        if (pagedView == null) {
            return;
        }

        // デコレーション状態
        if (pagedView instanceof DecoLoopingPagedView && ((DecoLoopingPagedView)pagedView).decorating) {
            return;
        }

        // クリック禁止状態
        if (pagedView.isNonClick()) {
            return;
        }

        // The paged view's click state is cleared before the launch, whatever the launch result
        // turns out to be.
        pagedView.clearClick();

        super.onClick(v);
    }

}
