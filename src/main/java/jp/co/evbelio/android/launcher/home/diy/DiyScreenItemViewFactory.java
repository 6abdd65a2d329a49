/*
 * Builds the views of the D.I.Y. home preview by adjusting the shared home item view factory. Page
 * indexes are always reported as 0 of 0. Shortcuts and widgets are built by the D.I.Y. factories
 * with no long click listener. No view add animator is created.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemLongClickListener;
import jp.co.evbelio.android.launcher.home.screen.ScreenItemViewFactory;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutViewFactory;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * ホームに配置する各種Viewを一括で生成するクラス（D.I.Y.用）
 */
class DiyScreenItemViewFactory extends ScreenItemViewFactory {

    public static final String TAG = DiyScreenItemViewFactory.class.getName();

    /**
     * コンストラクタ
     *
     * @param context     コンテキスト
     */
    DiyScreenItemViewFactory(Context context, @Nullable OnLoopingPagedItemLongClickListener listener, boolean added, boolean windowChangeAnimationFinished, float density) {
        super(context, listener, added, windowChangeAnimationFinished, density);
        Log.d(TAG);
    }

    @Override
    public void setPageIndex(final int pageIndex, final int pageCount) {
        // The given page index and count are ignored, and 0 and 0 are passed instead.
        super.setPageIndex(0, 0);
    }

    @Override
    protected ScreenShortcutViewFactory createShortcutViewFactory() {
        return new DiyScreenShortcutViewFactory(getContext(), null, getAdded(), getSkipAnim(), getScale());
    }

    @Override
    protected DiyWidgetViewFactory createWidgetFactory() {
        // A skipped animation gives 0. Otherwise an added item uses created_item; for example,
        // added with no skip picks created_item, and a restored item picks fade_in.
        return new DiyWidgetViewFactory(getContext(), null, getSkipAnim() ? 0 :
                getAdded() ? R.anim.created_item : R.anim.fade_in, getScale());
    }

    @Override
    protected ObjectAnimator createViewAddAnimator(Context context, View view) {
        Log.d(TAG);

        // Returns null instead of an animator.
        return null;
    }
}
