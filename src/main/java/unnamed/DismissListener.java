package unnamed;

import android.content.DialogInterface;

import androidx.preference.CheckBoxPreference;

/**
 * Closing the memory-release reminder's permission dialog (ParcelableTaskHolder): while the
 * notification permission is still missing, the switch goes back off, and the
 * ResetPreferenceFragment's setting with it, as the dialog's cancel button does.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final ResetPreferenceFragment fragment;
    public final CheckBoxPreference checkBox;

    public DismissListener(ResetPreferenceFragment fragment, CheckBoxPreference checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!NotificationPermissions.hasPermission(fragment.requireContext())) {
            checkBox.setChecked(false);
            fragment.setResetEnabled(false);
        }
    }
}
