package unnamed;

import android.os.Bundle;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * The base of the settings screens (BasePreferenceFragment and the screens built on it): a
 * PreferenceFragmentCompat. The screens add their preferences themselves in onCreate, and take
 * over the dialogs of DialogPreferences through showPreferenceDialog.
 */
public abstract class FragmentBase extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof DialogPreference) {
            showPreferenceDialog((DialogPreference) preference);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    /** The library's own dialog for the preference. */
    public void showPreferenceDialog(DialogPreference preference) {
        super.onDisplayPreferenceDialog(preference);
    }
}
