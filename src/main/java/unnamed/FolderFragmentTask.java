package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import jp.co.evbelio.android.launcher.home.folder.FolderFragment;

/**
 * The Object fields are cast to different types depending on the callback. For example, folder is
 * read as AppHelper2 or RunnableTask2, and rightItems as a DispatchHandler, an item list or an
 * icon View.
 */
public final class FolderFragmentTask implements StreamSourceFactory, TouchCallback {
    public Object folder;

    public Object leftItems;

    public Object rightItems;

    public Object container;

    public boolean animated;

    public int offset;


    public boolean areItemsEquivalent(int oldIndex, int newIndex) {
        ItemModel oldItem = (ItemModel) ((EmptyMarker2) this.leftItems).getItem(this.offset + oldIndex);
        ItemModel newItem = (ItemModel) ((EmptyMarker2) this.rightItems).getItem(this.offset + newIndex);
        // Both items are read at offset plus the given index. They count as equivalent when equal
        // or when they merely share a class.
        return ObjectUtils.areEqual(oldItem, newItem) || oldItem.getClass() == newItem.getClass();
    }

    @Override
    public StreamSource createDataSource() {
        AppHelper2 appHelper2 = (AppHelper2) this.folder;
        StreamSource treeMapper = appHelper2 != null ? appHelper2.createDataSource() : null;

        int offset = this.offset;
        ItemList target = Objects.requireNonNull((ItemList) this.container);

        SourceWrapper sourceWrapper = null;
        // A SourceWrapper is built only when not animated and a folder source exists. It wraps the
        // dispatch handler's target if there is one, otherwise the container.
        if (!this.animated && treeMapper != null) {

            DispatchHandler dispatchHandler = (DispatchHandler) this.rightItems;
            if (dispatchHandler != null) {
                ItemList target1 = Objects.requireNonNull((ItemList) dispatchHandler.target);
                sourceWrapper = new SourceWrapper(target1);
            } else {

                sourceWrapper = new SourceWrapper(target);
            }
        }

        return new CombinedDataSource(
                target,
                treeMapper,
                ((BaseInterpolator2) this.leftItems).createDataSource(),
                sourceWrapper,
                offset
        );
    }

    @Override
    public void onTouchStarted(View touchView) {
        RunnableTask2 callback = (RunnableTask2) this.folder;
        BaseActivity context = (BaseActivity) callback.third;
        // Does nothing once the activity is finishing or destroyed, or the fragment is no longer
        // added.
        if (context.isFinishing() || context.isDestroyed() || !((FolderFragment) callback.first).isAdded()) {
            return;
        }
        ViewGroup container = (ViewGroup) this.container;
        View icon = (View) this.rightItems;
        boolean animated = this.animated;
        // Posted so the work runs on a later pass of the container's message queue, not inside the
        // touch callback.
        container.post(new DispatchRunnable(this, context, touchView, container, icon, animated));
    }

    @Override
    public void onTouchHeld(View popupContainer) {
        RunnableTask2 callback = (RunnableTask2) this.folder;
        FolderFragment fragment = (FolderFragment) callback.first;
        BaseActivity activity = (BaseActivity) callback.third;
        if (activity.isFinishing() || activity.isDestroyed() || !fragment.isAdded()) {
            return;
        }


        // Kept on the fragment as pendingTask. It runs after 500 ms unless it is removed from the
        // queue first.
        TaskRunner runnable = new TaskRunner(this, 19);
        fragment.pendingTask = runnable;
        ((ViewGroup) this.container).postDelayed(runnable, 500L);
    }

    @Override
    public void onTouchEnded(View popup) {

    }
}
