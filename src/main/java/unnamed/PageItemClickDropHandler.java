package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.ViewFinder;
import jp.co.evbelio.android.launcher.model.Item;

/**
 * Click and drop handling of the items on a page (home, dock, drawer, folder). A click on an
 * item's view launches the item; subclasses tell how to look up what is dragged and whether a
 * drop is taken.
 */
public abstract class PageItemClickDropHandler implements jp.co.evbelio.android.launcher.Clearable {
    public final WeakReference activityRef;

    public PageItemClickDropHandler(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    public abstract Object findByUuid(Realm realm, String uuid);

    public boolean acceptDrop(BaseActivity activity, AbstractPagedView recipient, View target, Object dragData) {
        return false;
    }

    /**
     * A long press picks up item from its place in items (the column), as a folder's and the
     * drawer's pages take it: the drag of dragView starts in the ContainerView; without one it is
     * refused, and while editing is locked only onEditLocked runs.
     */
    static boolean startListDrag(BaseActivity activity, AbstractPagedView recipient, View target, View dragView, Item item, List items) {
        final ContainerView containerView = (ContainerView) ViewUtils.findParentOfType(recipient, ContainerView.class);
        if (containerView == null) {
            return false;
        }
        if (PrefUtils.getBoolean(activity.getApplicationContext(), R.string.key_home_lock, R.bool.home_lock_default)) {
            onEditLocked(activity, target);
            return true;
        }
        int column = 0;
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(((Item) items.get(i)).getUuid(), item.getUuid())) {
                column = i;
            }
        }
        containerView.startDrag(new ItemMergeTask(item.getUuid(), dragView,
                new DragItemInfo(Item.class, item.getUuid(), column, 0, 1, 1), 0));
        return true;
    }

    /**
     * Binds the item with this uuid to its view: a click launches it, a long press offers what
     * findByUuid finds to acceptDrop (the drag and the item menu start there).
     */
    public void notifyItemClick(View view, String uuid) {
        final BaseActivity activity = (BaseActivity) this.activityRef.get();
        if (activity != null) {
            view.setOnClickListener(new ItemLauncher(activity, uuid));
            // a long press picks the item up: acceptDrop starts the drag in the ContainerView
            view.setOnLongClickListener(v -> {
                final AbstractPagedView pagedView = ViewFinder.findParent(v, AbstractPagedView.class);
                if (pagedView == null) {
                    return false;
                }
                pagedView.activePointerId = android.view.MotionEvent.INVALID_POINTER_ID; // the page stops following the finger
                final Object model;
                try (Realm realm = Realm.getDefaultInstance()) {
                    model = findByUuid(realm, uuid);
                }
                return model != null && acceptDrop(activity, pagedView, v, model);
            });
        }
    }

    @Override
    public void clear() {
        this.activityRef.clear();
    }

    /**
     * Tells the user that home-screen editing is locked (the lock preference is on).
     */
    public static void onEditLocked(BaseActivity activity, View target) {
        target.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
        Toast.makeText(activity.getApplicationContext(), R.string.home_edit_is_locked, Toast.LENGTH_SHORT).show();
    }

    public static void handleClick(BaseActivity activity, View view) {
        onEditLocked(activity, view);
    }
}
