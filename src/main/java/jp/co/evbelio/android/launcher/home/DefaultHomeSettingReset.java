/*
 * Shows a prompt asking the user to choose a default launcher, but only when the user has not
 * opted out and this app is not already the default launcher. showSettingResetDialogIfNeeded
 * inflates a checkbox that saves the opt-out preference, then shows an AlertDialog whose OK button
 * calls startDefaultLauncherChooser. clear dismisses the stored dialog, and it runs before each
 * new dialog so that only one is held. The activity is held weakly and checked before each use,
 * while preferences, resources and toasts use the application context.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * Revert to default home setting.
 */
public class DefaultHomeSettingReset implements Clearable {
    public static final String TAG = DefaultHomeSettingReset.class.getName();

    private final Context mContext;
    /**
     * Held weakly so this object does not keep the activity alive; each method re-reads it and
     * checks it with ViewCompat.isDestroyed before using it.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;

    /**
     * The dialog most recently shown, kept so clear() can dismiss it; null until the first dialog
     * is shown.
     */
    private AlertDialog mDialog = null;

    /**
     * Constructor.
     *
     * @param activity Activity.
     */
    public DefaultHomeSettingReset(LifeCycleActivity activity) {
        Log.d(TAG);

        mActivityReference = new WeakReference<>(activity);
        // The application context is used for preferences, resources and toasts so those calls do
        // not depend on the activity still existing.
        mContext = activity.getApplicationContext();
    }

    /**
     * Show the dialog for resetting the default home setting if needed.
     */
    void showSettingResetDialogIfNeeded() {
        Log.d(TAG);
        LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        if (!needsShowConfirmDialog()) {
            return;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View content = inflater.inflate(R.layout.dialog_checkbox, null, false);
        // The layout's root must itself be a CheckBox, because it is cast and passed straight to
        // setView; any other root means no dialog is shown.
        if (content == null || !(content instanceof CheckBox)) {
            return;
        }

        CheckBox chkNeverShowAgain = (CheckBox) content;
        chkNeverShowAgain.setText(R.string.never_show_again);
        chkNeverShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every toggle rather than on a button press, so the choice is kept even
                // when the user then presses Cancel.
                Pref.set(
                        mContext,
                        R.string.key_never_show_default_home_reset_dialog,
                        isChecked
                );
            }
        });

        Resources resources = mContext.getResources();
        int margin = resources.getDimensionPixelSize(R.dimen.dialog_checkbox_margin);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert);
        // The checkbox gets the same margin on its left and right and none above or below; the
        // Cancel button has no listener, so it only closes the dialog.
        builder.setView(chkNeverShowAgain, margin, 0, margin, 0)
                .setMessage(R.string.default_home_setting_caption)
                .setPositiveButton(
                        android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG);
                                startDefaultLauncherChooser();
                            }
                        }
                )
                .setNegativeButton(
                        android.R.string.cancel,
                        null
                );

        // Dismisses any dialog still showing before mDialog is replaced, so a repeated call does
        // not leave an earlier dialog open with no reference to it.
        clear();
        mDialog = builder.show();
    }

    /**
     * Start default launcher chooser.
     *
     * @return If this operation is succeeded.
     */
    public boolean startDefaultLauncherChooser() {
        Log.d(TAG);
        LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return false;
        }

        boolean started = Starter.startDefaultLauncherChooser(activity);
        // On failure the user gets a toast built by Res.getString from the failed message together
        // with the startup and retry strings; the method still returns false.
        if (!started) {
            Toaster.show(mContext, Res.getString(
                    mContext,
                    R.string.failed,
                    new int[]{
                            R.string.startup,
                            R.string.retry
                    }
            ));
        }

        return started;
    }

    /**
     * Returns true only when the opt-out preference is false (false when unset) and AppsLoader
     * reports that this app is not the default launcher.
     */
    private boolean needsShowConfirmDialog() {
        Log.d(TAG);
        if (Pref.b(mContext, R.string.key_never_show_default_home_reset_dialog, false)) {
            return false;
        }
        if (AppsLoader.isPlushomeSetAsDefaultLauncher(mContext, true)) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no dialog has been shown yet or the last one is already closed.
     */
    @Override
    public void clear() {
        Log.d(TAG);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
