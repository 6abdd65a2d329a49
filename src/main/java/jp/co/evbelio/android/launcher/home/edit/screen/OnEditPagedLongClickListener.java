package jp.co.evbelio.android.launcher.home.edit.screen;

import android.content.Context;
import android.view.View;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.AbstractOnPagedModelLongClickListener;
import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.ViewFinder;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * The type On edit screen page long click listener.
 */
class OnEditPagedLongClickListener extends AbstractOnPagedModelLongClickListener<Page> {
    /**
     * The constant TAG.
     */
    public static final String TAG = OnEditPagedLongClickListener.class.getName();

    /**
     * Instantiates a new On edit screen page long click listener.
     *
     * @param activity the activity
     */
    OnEditPagedLongClickListener(final WeakReference<LifeCycleActivity> activity) {
        super(activity);
        Log.d(TAG);
    }

    /**
     * Load ImmutableModel.
     *
     * @param realm     the realm
     * @param pageUuid the page uuid
     * @return the immutable model.
     */
    @Override
    protected Page loadImmutableModel(final Realm realm, final String pageUuid) {
        Page page = realm.where(Page.class).equalTo("uuid", pageUuid).findFirst();
        // A uuid with no matching page yields null rather than a model.
        return page == null ? null : Page.immutablePage(page);
    }

    /**
     * On long click
     *
     * @param activity  the activity
     * @param pagerView the pager view
     * @param view      the view
     * @param model     the model
     * @return the boolean
     */
    @Override
    public boolean onLongClick(final LifeCycleActivity activity, final AbstractPagedView pagerView, final View view, final Page model) {
        Log.d(TAG);

        // The drag is started on the enclosing ContainerView; with no such ancestor the long click
        // is not consumed.
        final ContainerView containerView = (ContainerView) ViewFinder.findParent(pagerView,
                ContainerView.class);
        if (containerView == null) {
            return false;
        }
        final Context context = activity.getApplicationContext();
        final boolean isHomeLocked = Pref.b(context, R.string.key_home_lock,
                R.bool.home_lock_default);
        // When the home screen is locked, the press is still consumed so no other handler acts on
        // it, but only a snack bar is shown and no drag begins.
        if (isHomeLocked) {
            super.showHomeLockSnackBar(activity, view);
            return true;
        }

        // The page's current index is stored as its column, which ScreenPageDropArea later reads
        // as the drag's source slot and marks blank.
        final DragTarget.Info info = new DragTarget.Info(Page.class, model.getUuid(), model.getIndex(), 0, 1, 1);
        final DragTarget dragTarget = new ScreenPageDragTarget(model.getUuid(), view,
                activity.getLifeCycle(), info);
        containerView.beginDrag(dragTarget);
        return true;
    }
}
