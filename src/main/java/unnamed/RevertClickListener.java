package unnamed;

import android.content.DialogInterface;

import androidx.preference.SeekBarPreference;

import java.lang.ref.WeakReference;

/**
 * The cancel button of a seek bar's confirmation (SeekBarChangeListener): the seek bar goes back to the
 * value it had before the change; a preference already collected is left alone.
 */
public final class RevertClickListener implements DialogInterface.OnClickListener {
    public final PreferenceBaseFragment fragment;
    public final WeakReference preferenceRef;
    public final int value;

    public RevertClickListener(PreferenceBaseFragment fragment, WeakReference preferenceRef, int value) {
        this.fragment = fragment;
        this.preferenceRef = preferenceRef;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final SeekBarPreference preference = (SeekBarPreference) this.preferenceRef.get();
        if (preference != null) {
            preference.setValue(this.value);
        }
    }
}
