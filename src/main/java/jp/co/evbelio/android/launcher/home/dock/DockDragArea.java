package jp.co.evbelio.android.launcher.home.dock;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.realm.Realm;
import io.realm.RealmList;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.TableDragArea;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemLongClickListener;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * Dock のドラッグ範囲を表すクラスです。
 */
@SuppressWarnings("MemberNameExceptionallyDotted")
class DockDragArea extends TableDragArea {

    public static final String TAG = DockDragArea.class.getName();

    /**
     * The activity is held weakly so the drag area does not keep it alive. onComplete checks
     * whether it has been destroyed before building a placeholder.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;

    DockDragArea(@NonNull final LifeCycleActivity parent,
                 @NonNull final String uuid,
                 @NonNull final View view,
                 @NonNull final LifeCycle lifeCycle,
                 @NonNull final ItemTable itemTable) {
        super(uuid, view, lifeCycle, itemTable);

        Log.d(TAG);

        mActivityReference = new WeakReference<>(parent);
    }

    /**
     * After the base class finishes, this swaps the dragged view in the dock container for an
     * empty placeholder at the same column, so the slot count stays the same. For example,
     * dragging from column 2 of 5 removes child 2 and inserts an empty view at index 2.
     */
    @Override
    public void onComplete(final DragTarget dragTarget) {
        Log.d(TAG);

        super.onComplete(dragTarget);

        // The method returns without change in three cases: the area's view is not a ViewGroup,
        // the target has no view, or that view is no longer a child (indexOfChild gives -1).
        final ViewGroup container = getView(ViewGroup.class);
        if (container == null) {
            return;
        }

        final View dragTargetView = dragTarget.getView();
        if (dragTargetView == null) {
            return;
        }
        if (container.indexOfChild(dragTargetView) == -1) {
            return;
        }

        // Dock から対象を削除
        container.removeViewInLayout(dragTargetView);

        // By this point the dragged view has already been removed. If the activity is destroyed,
        // the column is left with no placeholder.
        final DragTarget.Info dragTargetInfo = dragTarget.getInfo();
        LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        OnLoopingPagedItemLongClickListener longClickListener = new OnLoopingPagedItemLongClickListener(new WeakReference<>(activity));
        DockShortcutViewFactory factory = new DockShortcutViewFactory(getApplicationContext(), longClickListener, true, true);
        View emptyView = factory.createEmptyView(activity, container, true);
        // The placeholder goes in at the column recorded in the drag info, which is where the
        // dragged view sat.
        container.addView(emptyView, dragTargetInfo.colIndex);
    }

    @Override
    public String getType() {
        return DockFragment.TAG;
    }

    @Override
    public RealmList<Item> loadItems(@NonNull Realm realm) {
        Log.d(TAG);

        // Takes the first Bar whose uuid matches this area. Returns null when there is none,
        // otherwise that bar's item list.
        final Bar bar = realm.where(Bar.class).equalTo("uuid", getUuid()).findFirst();

        if (bar == null) {
            return null;
        }

        return bar.getItems();
    }
}
