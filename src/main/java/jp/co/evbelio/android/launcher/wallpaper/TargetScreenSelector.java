/*
 * Shows a single-choice alert dialog over an activity so the user can pick the target screen for a
 * wallpaper change, and passes the checked index to a listener when OK is pressed. shouldShow
 * gates the feature on the platform level and on whether the launcher is home. show dismisses any
 * dialog from this instance that is still showing before it builds a new one, and clear dismisses
 * the current one.
 */
package jp.co.evbelio.android.launcher.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class TargetScreenSelector implements Clearable {

    public static final String TAG = TargetScreenSelector.class.getName();


    /**
     * Held weakly so the selector does not keep the activity alive; show checks it with
     * ViewCompat.isDestroyed before building anything.
     */
    private final WeakReference<Activity> mActivityReference;

    /**
     * Last dialog built by show; it stays assigned after dismissal, which is why clear also checks
     * isShowing.
     */
    private Dialog mDialog;


    public interface TargetSelectListener {

        void onSelect(int index);

    }


    public static boolean shouldShow(final boolean launcherIsHome) {

        Log.d(TAG);

        // Only Android N (API 24) or later and the launcher being home gives true; for example,
        // API 23 with the launcher as home gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && launcherIsHome;
    }


    public TargetScreenSelector(final Activity activity) {

        Log.d(TAG);

        mActivityReference = new WeakReference<>(activity);
    }

    public void show(final TargetSelectListener listener) {

        Log.d(TAG);

        // Preselects the first item in the list.
        show(listener, 0);
    }

    public void show(final TargetSelectListener listener, int checked) {

        Log.d(TAG);

        final Activity activity = mActivityReference.get();

        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.AppTheme_Dialog_Alert)
                .setTitle(R.string.change_wallpaper)
                .setSingleChoiceItems(R.array.change_wallpaper_screen, checked, null)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {

                                Log.d(TAG);

                                // The cast below needs an AlertDialog; any other dialog type ends
                                // the click without notifying the listener.
                                if (!(dialog instanceof AlertDialog)) {

                                    return;
                                }

                                // The single-choice list has no item listener, so tapping a row
                                // only moves the check; OK reads whichever row is checked, which
                                // is the preselected index if the user changed nothing.
                                final int position = ((AlertDialog) dialog).getListView()
                                        .getCheckedItemPosition();

                                listener.onSelect(position);
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null);

        // Dismisses the previous dialog before mDialog is overwritten, so no old dialog is left
        // showing without a reference.
        clear();

        mDialog = builder.show();
    }

    @Override
    public void clear() {

        Log.d(TAG);

        if (mDialog == null) {

            return;
        }

        if (!mDialog.isShowing()) {

            return;
        }

        mDialog.dismiss();
    }

}
