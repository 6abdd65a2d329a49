package jp.co.evbelio.android.launcher.home.edit.screen;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.home.drag.DragArea;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * The type Screen Page drag area.
 */
class ScreenPageDragArea extends DragArea {
    /**
     * The constant TAG.
     */
    public static final String TAG = ScreenPageDragArea.class.getName();

    /**
     * Instantiates a new Screen Page drag area.
     *
     * @param homeUuid  the home uuid
     * @param dragView  the drag view
     * @param lifeCycle the life cycle
     */
    ScreenPageDragArea(@NonNull final String homeUuid,
                       @NonNull final View dragView,
                       @NonNull final LifeCycle lifeCycle) {
        super(homeUuid, dragView, lifeCycle);
        Log.d(TAG);
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    @Override
    public String getType() {
        // Uses the same type string as ScreenPageDragTarget and ScreenPageDropArea, all taken from
        // ScreenFragment.TAG.
        return ScreenFragment.TAG;
    }

    /**
     * On complete.
     *
     * @param dragTarget the drag target
     */
    @Override
    public void onComplete(@NonNull final DragTarget dragTarget) {
        Log.d(TAG);
        super.onComplete(dragTarget);
    }

    /**
     * Remove from other.
     *
     * @param realm      the realm
     * @param dragTarget the drag target
     * @return the boolean
     */
    @Override
    public boolean removeRelation(@NonNull final Realm realm,
                                  @NonNull final DragTarget dragTarget) {
        Log.d(TAG);
        final DragTarget.Info info = dragTarget.getInfo();
        // A target without a uuid cannot be looked up, so the step fails.
        if (TextUtils.isEmpty(info.uuid)) {
            return false;
        }
        final Page page = realm.where(Page.class).equalTo("uuid", info.uuid).findFirst();
        if (page == null) {
            return false;
        }
        // Attaching the stored page to the info lets later steps, such as
        // ScreenPageDragTarget.update, read it back with getModel.
        info.setModel(page, Page.class);
        return true;
    }
}
