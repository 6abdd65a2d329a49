package jp.co.evbelio.android.launcher.home.edit.screen;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * The type On edit screen page click listener.
 */
class OnEditPagedClickListener implements View.OnClickListener, Clearable {
    /**
     * The constant TAG.
     */
    public static final String TAG = OnEditPagedClickListener.class.getName();

    /**
     * The activity.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;
    /**
     * The dialog.
     */
    private AlertDialog mDialog;

    /**
     * Instantiates a new On edit screen page click listener.
     *
     * @param activity the activity
     */
    OnEditPagedClickListener(final LifeCycleActivity activity) {
        Log.d(TAG);
        // Holding the activity weakly keeps this listener from keeping a finished activity alive.
        mActivityReference = new WeakReference<>(activity);
        mDialog = null;
    }

    /**
     * Gets activity.
     *
     * @return the activity
     */
    protected LifeCycleActivity getActivity() {
        Log.d(TAG);
        LifeCycleActivity result = mActivityReference.get();
        // Returns null both when the activity has been collected and when it is already destroyed,
        // so callers must check for null.
        return ViewCompat.isDestroyed(result) ? null : result;
    }

    /**
     * On click.
     *
     * @param view the view
     */
    @Override
    public void onClick(final View view) {
        Log.d(TAG);
    }

    /**
     * Clear.
     */
    @Override
    public void clear() {
        Log.d(TAG);
        // Only a dialog that is still showing is dismissed, and clearing with no dialog does
        // nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
