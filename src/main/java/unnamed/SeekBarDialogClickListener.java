/*
 * Dialog click listener that applies a chosen seek-bar value. By kind, it either updates a
 * preference screen's SeekBarPreference or saves through a DIY seek-bar fragment. The which
 * argument is ignored; only the values fixed at construction are used.
 */
package unnamed;

import android.content.DialogInterface;
import androidx.core.util.Pair;

import androidx.preference.SeekBarPreference;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.home.diy.DiySeekBarFragment;

public final class SeekBarDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner, argument;
    public final int firstValue, secondValue;

    public SeekBarDialogClickListener(Object owner, Object argument, int firstValue, int secondValue, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 needs a PreferenceBaseFragment owner and a WeakReference to a SeekBarPreference.
        // Every other kind needs a DiySeekBarListener owner and a Pair argument, or the
        // casts throw.
        switch (this.kind) {
            case 0:
                PreferenceBaseFragment preferenceFragment = (PreferenceBaseFragment) owner;
                WeakReference key = (WeakReference) argument;
                // The preference is held weakly, so it may already be gone; the fragment callback
                // below still runs with the same reference even then.
                SeekBarPreference preference = (SeekBarPreference) key.get();
                if (preference != null) {
                    preference.setValue(firstValue);
                }
                // The callback takes secondValue before firstValue, the reverse of their order in
                // the constructor.
                preferenceFragment.onSeekBarValueSet(key, secondValue, firstValue);
                break;
            default:
                DiySeekBarFragment diySeekBarFragment = ((DiySeekBarListener) owner).fragment;
                // dialogComplete is set before saveValue runs, so the fragment already counts the
                // dialog as finished during the save.
                diySeekBarFragment.dialogComplete = true;
                diySeekBarFragment.saveValue((Pair) argument, firstValue, secondValue);
                break;
        }
    }
}
