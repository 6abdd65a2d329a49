package unnamed;

import android.content.DialogInterface;

import androidx.preference.CheckBoxPreference;

/**
 * A dialog button that answers for a checkbox preference. Kind 1 (cancel in the memory-release
 * reminder's permission dialog, ParcelableTaskHolder) turns the switch back off, and the
 * ResetPreferenceFragment's quality setting with it, as onResume does when the permission is missing.
 */
public final class CheckBoxClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ResetPreferenceFragment fragment;
    public final CheckBoxPreference checkBox;

    public CheckBoxClickListener(int kind, ResetPreferenceFragment fragment, CheckBoxPreference checkBox) {
        this.kind = kind;
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checkBox.setChecked(false);
        fragment.setResetEnabled(false);
    }
}
