package jp.co.evbelio.android.launcher.home.edit.screen;

import android.view.View;

import androidx.annotation.NonNull;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * The type Page drag target.
 */
class ScreenPageDragTarget extends DragTarget {
    /**
     * The constant TAG.
     */
    public static final String TAG = ScreenPageDragTarget.class.getName();

    /**
     * Instantiates a new Screen Page drag target.
     *
     * @param uuid     the page uuid
     * @param dragView the drag view
     * @param lifeCycle the life cycle
     * @param info the info
     */
    ScreenPageDragTarget(@NonNull final String uuid,
                         @NonNull final View dragView,
                         @NonNull final LifeCycle lifeCycle,
                         @NonNull final Info info) {
        super(uuid, dragView, lifeCycle, info);
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    @Override
    public String getType() {
        // Matches the type of ScreenPageDragArea and ScreenPageDropArea.
        return ScreenFragment.TAG;
    }

    /**
     * Update the drop column.
     *
     * @param realm      the realm
     * @param dropInfo the drop context
     * @return the boolean
     */
    @Override
    public boolean update(@NonNull final Realm realm,
                          @NonNull final DropArea.Info dropInfo) {
        Log.d(TAG);
        final Info info = getInfo();
        final Page model = info.getModel(Page.class);
        // Without a page attached by the drag area's removeRelation, the drop column is not
        // recorded and the update fails.
        if (model == null) {
            return false;
        }
        // The drop area's column becomes the target's column, which addView and addRelation then
        // use as the page's new position.
        info.colIndex = dropInfo.colIndex;

        return true;
    }

    /**
     * On complete.
     *
     * @param dropTarget the drop target
     */
    @Override
    public void onComplete(@NonNull final DragTarget dropTarget) {
        Log.d(TAG);
        super.onComplete(dropTarget);

        View view = dropTarget.getView();
        if (view == null) {
            return;
        }
        // The dropped view is shown again once the drag completes; a target with no view is left as is.
        view.setVisibility(View.VISIBLE);
    }
}
