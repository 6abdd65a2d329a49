package unnamed;

import android.content.DialogInterface;

import androidx.preference.SeekBarPreference;

import java.lang.ref.WeakReference;

/**
 * The cancel button, and the back press or outside tap, of a seek bar's confirmation
 * (SeekBarChangeListener): the seek bar goes back to the value it had before the change; a
 * preference already collected is left alone.
 */
public final class RevertClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final WeakReference preferenceRef;
    public final int value;

    public RevertClickListener(PreferenceBaseFragment fragment, WeakReference preferenceRef, int value) {
        this.preferenceRef = preferenceRef;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        onCancel(dialog);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        final SeekBarPreference preference = (SeekBarPreference) this.preferenceRef.get();
        if (preference != null) {
            preference.setValue(this.value);
        }
    }
}
