/*
 * Guards changes to a SeekBarPreference. Unchanged values are rejected. Larger or smaller values
 * first go through a confirmation dialog when the matching message resource is set, and any other
 * change goes straight to the fragment's updateValue. formatMessage builds the dialog text from
 * the unit fields, and showConfirmDialog keeps at most one dialog open by replacing the one stored
 * on the fragment.
 */
package unnamed;

import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import android.content.Context;
import androidx.appcompat.app.AlertDialog;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import java.lang.ref.WeakReference;
import jp.co.evbelio.android.launcher.R;

public final class SeekBarChangeListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceBaseFragment fragment;
    /**
     * Used only on the direct update path; dialogs get a fresh weak reference to the changed
     * preference instead.
     */
    public final WeakReference preferenceRef;
    public final Context context;
    public int unitValue;
    public int unitType;
    public int unitResId;
    /**
     * A value of 0 turns confirmation off for that direction, as does the decrease field below.
     */
    public int increaseMessageResId;
    public int decreaseMessageResId;

    public SeekBarChangeListener(PreferenceBaseFragment fragment, Context context, WeakReference<?> preferenceRef) {
        this.fragment = fragment;
        this.preferenceRef = preferenceRef;
        this.context = context;
    }

    public final String formatMessage(int messageResId) {
        int unitType = this.unitType;
        int[] unitValue = {this.unitValue};

        Context context = this.context;
        // unitValue is passed to Res.getString as a one-element array together with unitType.
        String formattedUnit = Res.getString(context, unitType, unitValue);

        // Messages with a second placeholder also show the unit label
        if (context.getString(messageResId).contains("%2$s")) {
            // A String[] is taken as the varargs array itself, so its elements become the format
            // arguments in order. With "%2$s" present, %1$s is the unitResId label and %2$s the
            // formatted unit; otherwise %1$s is the formatted unit.
            return context.getString(messageResId, new String[]{context.getString(this.unitResId), formattedUnit});
        }
        return context.getString(messageResId, new String[]{formattedUnit});
    }

    public final void showConfirmDialog(String message, WeakReference<?> preferenceRef, int currentValue, int newValue) {
        PreferenceBaseFragment fragment = this.fragment;
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        // An activity that ActivityViewUtils reports invalid gets no dialog, and nothing else is
        // done here.
        if (ActivityViewUtils.isInvalid(activity)) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert);
        builder.setMessage(message);

        // This listener takes newValue before currentValue.
        builder.setNeutralButton(
                android.R.string.ok,
                new SeekBarDialogClickListener(
                        fragment,
                        preferenceRef,
                        newValue,
                        currentValue,
                        0
                )
        );

        builder.setNegativeButton(
                android.R.string.cancel,
                new RevertClickListener(
                        fragment,
                        preferenceRef,
                        currentValue
                )
        );

        // Cancelling the dialog is handled like the cancel button, with the same currentValue.
        builder.setOnCancelListener(new RevertClickListener(
                fragment,
                preferenceRef,
                currentValue
        ));

        // Dismissing the previous dialog before storing the new one keeps only one open.
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }

        fragment.dialog = builder.show();
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValueObj) {
        SeekBarPreference seekPref = (SeekBarPreference) preference;
        // A null value counts as 0.
        int newValue = newValueObj == null ? 0 : ((Integer) newValueObj).intValue();
        int currentValue = seekPref.getValue();

        if (newValue == currentValue) {
            // Returning false tells the preference to discard the change.
            return false;
        }

        WeakReference weakRef = new WeakReference(seekPref);

        if (this.increaseMessageResId != 0 && newValue > currentValue) {
            showConfirmDialog(formatMessage(this.increaseMessageResId),
                    weakRef, currentValue, newValue);
        } else if (this.decreaseMessageResId != 0 && newValue < currentValue) {
            showConfirmDialog(formatMessage(this.decreaseMessageResId),
                    weakRef, currentValue, newValue);
        } else {
            this.fragment.updateValue(this.preferenceRef, currentValue, newValue);
        }

        // Returning true lets the preference keep newValue at once, even while a dialog is still
        // open.
        return true;
    }
}
