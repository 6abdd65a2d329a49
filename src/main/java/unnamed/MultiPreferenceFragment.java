package unnamed;

import androidx.preference.Preference;

public class MultiPreferenceFragment extends BasePreferenceFragment {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onPreferencesReady() {
        setupToolbar();
        final Preference citySelectPreference = findPreference(getString(2131887262));
        if (citySelectPreference == null) {
            return;
        }
        citySelectPreference.setOnPreferenceChangeListener(new MultiTypeHandler(this, 29));

        final Preference cityLocalUpdatePreference = findPreference(getString(2131887261));
        if (cityLocalUpdatePreference == null) {
            return;
        }
        cityLocalUpdatePreference.setOnPreferenceChangeListener(new LauncherActionHandler(this, 24));

        final Preference cityShowUpdateTimePreference = findPreference(getString(2131887260));
        if (cityShowUpdateTimePreference == null) {
            return;
        }
        cityShowUpdateTimePreference.setOnPreferenceChangeListener(new TaggedHandler(this, 20));
    }

}
