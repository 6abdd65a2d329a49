/*
 * Handles taps on an empty dock slot by opening the dock editor for that slot on the current dock
 * page. The activity and the parent are held through weak references, so the listener does not
 * keep them alive, and a tap after either is gone does nothing.
 */
package jp.co.evbelio.android.launcher.home.dock;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/*
ドックの空白パーツ用タップリスナー
*/
class OnEmptyViewClickListener implements View.OnClickListener {
    public static final String TAG = OnEmptyViewClickListener.class.getName();

    private final WeakReference<LifeCycleActivity> mActivityReference;
    private final WeakReference<ViewGroup> mParentViewReference;

    /*
    constructor
    */
    OnEmptyViewClickListener(@NonNull final LifeCycleActivity activity, @NonNull final ViewGroup parentView) {
        Log.d(TAG);
        mActivityReference = new WeakReference<>(activity);
        mParentViewReference = new WeakReference<>(parentView);
    }

    /**
     * タップされたときに呼ばれる
     */
    @Override
    public void onClick(final View v) {
        Log.d(TAG);
        LifeCycleActivity a = mActivityReference.get();
        // No editor is shown once the activity is destroyed.
        if (ViewCompat.isDestroyed(a)) {
            return;
        }
        ViewGroup parent = mParentViewReference.get();
        if (parent == null) {
            return;
        }

        // 直接的な親が分かっているので、子要素からその位置を見つける
        int index = 0;
        // Finds the tapped slot's position among its siblings; if v is not a child, the index
        // stays 0.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == v) {
                index = i;
            }
        }

        final View dock = a.findViewById(R.id.dock_bars);
        // The page index comes from the dock bars view, which must be a LoopingPagedView; e.g.
        // tapping the third slot on page 1 opens the editor with 1 and 2.
        if (dock != null && dock instanceof LoopingPagedView) {
            final int pageIndex = ((LoopingPagedView) dock).getPageIndex();
            DockEditFragment.show(a, pageIndex, index);
        }
    }
}
