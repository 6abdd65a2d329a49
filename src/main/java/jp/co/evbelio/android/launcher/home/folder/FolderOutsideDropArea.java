/*
 * Drop area for the space outside an open folder. When a dragged item enters it, the area sets the
 * drag's cancel animation, tells the folder fragment the item has left and pops that fragment, so
 * the drag goes on over the home screen behind it. When the item leaves the area, a flag is set in
 * the drag target's info; FolderPageDragArea reads that flag to treat the drop as taking the item
 * out of the folder. addRelation returns false, so a drop here adds no relation.
 */
package jp.co.evbelio.android.launcher.home.folder;

import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * フォルダの外にアイテムをドロップするためのDropArea
 */
class FolderOutsideDropArea extends DropArea {

    public static final String TAG = FolderOutsideDropArea.class.getName();

    /**
     * Held weakly so the drop area does not keep the activity alive; onOver stops when the
     * activity is destroyed.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;
    /**
     * One Info instance per area, returned by every getInfo call.
     */
    private final DropArea.Info mInfo;

    FolderOutsideDropArea(
            @NonNull String uuid,
            @NonNull String tag,
            @NonNull ViewGroup viewGroup,
            @NonNull LifeCycleActivity activity) {
        super(uuid, tag, viewGroup, activity.getLifeCycle());
        Log.d(TAG);
        mActivityReference = new WeakReference<>(activity);
        mInfo = new Info();
    }

    @Override
    public String getType() {
        return TAG;
    }

    /**
     * Runs the base handling first, then switches the drag over from the folder to the screen
     * beneath it.
     */
    @Override
    public void onOver(int x, int y, @NonNull DragTarget dragTarget, @Nullable ImageView targetParent) {
        Log.d(TAG);

        super.onOver(x, y, dragTarget, targetParent);

        LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // The starting alpha is read from a string resource as a float, so the fade starts from
        // the dragged image's own alpha.
        final float draggedAlpha = Res.getFloat(getApplicationContext(),
                R.string.dragged_target_alpha);
        List<PropertyValuesHolder> holders = new ArrayList<>();
        holders.add(PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 2f));
        holders.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 2f));
        // If the drop is cancelled, the dragged image grows to twice its size on both axes while
        // fading to fully transparent.
        holders.add(PropertyValuesHolder.ofFloat(View.ALPHA, draggedAlpha, 0f));
        dragTarget.getInfo().dropCancelPropertyValuesHolders = holders;

        // The fragment is told about the outside drag before it is popped; the pop happens even
        // when no folder fragment is found.
        FragmentManager manager = activity.getSupportFragmentManager();
        FolderFragment folderFragment = (FolderFragment) manager.findFragmentByTag(FolderFragment.TAG);
        if (folderFragment != null) {
            folderFragment.setDraggingItemOutsideFolder();
        }
        FragmentController.pop(manager, FolderFragment.TAG);
    }

    @Override
    public void onOut(int x, int y, @NonNull DragTarget dragTarget, @Nullable ImageView targetParent) {
        Log.d(TAG);
        super.onOut(x, y, dragTarget, targetParent);
        // FolderPageDragArea.removeRelation and onComplete read this flag to choose the
        // leave-the-folder path over the sort path.
        dragTarget.getInfo().outedFolderDropArea = true;
    }

    @Override
    public Info getInfo() {
        return mInfo;
    }

    @Override
    public boolean addRelation(Realm realm, DragTarget dragTarget) {
        return false;
    }
}
