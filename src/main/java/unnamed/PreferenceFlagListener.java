package unnamed;

import android.content.Context;

import androidx.preference.Preference;

/**
 * The checkbox BasePreferenceFragment.bindCheckBoxPreference binds (first written there as
 * CatalogTask, a name the dock's page listener holds): a change marks each of keyPrefs' theme
 * "changed" flags, as AppearanceSettingsFragment.resetColors does for all five, and is stored.
 */
public final class PreferenceFlagListener implements Preference.OnPreferenceChangeListener {
    public final BasePreferenceFragment fragment;
    public final Context context;
    public final int[] keyPrefs;

    public PreferenceFlagListener(BasePreferenceFragment fragment, Context context, int[] keyPrefs) {
        this.fragment = fragment;
        this.context = context;
        this.keyPrefs = keyPrefs;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        for (int keyResId : keyPrefs) {
            PrefUtils.setFlag(context, keyResId, true);
        }
        return true;
    }
}
