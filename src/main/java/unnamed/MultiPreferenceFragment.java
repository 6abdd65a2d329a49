/*
 * Preference screen that sets up the toolbar and then attaches change listeners to three
 * preferences found by key: image save location, clock style and clock colon blinking.
 */
package unnamed;

import androidx.preference.Preference;
import jp.co.evbelio.android.launcher.R;

public class MultiPreferenceFragment extends BasePreferenceFragment {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onPreferencesReady() {
        setupToolbar();
        final Preference citySelectPreference = findPreference(getString(R.string.key_image_save_location));
        // A missing preference ends setup here, so every preference looked up after it is left
        // without its listener.
        if (citySelectPreference == null) {
            return;
        }
        // Each handler is built with this fragment and its own int tag.
        citySelectPreference.setOnPreferenceChangeListener(new MultiTypeHandler(this, 29));

        final Preference cityLocalUpdatePreference = findPreference(getString(R.string.key_clock_style));
        if (cityLocalUpdatePreference == null) {
            return;
        }
        cityLocalUpdatePreference.setOnPreferenceChangeListener(new LauncherActionHandler(this, 24));

        final Preference cityShowUpdateTimePreference = findPreference(getString(R.string.key_clock_blink_colon));
        if (cityShowUpdateTimePreference == null) {
            return;
        }
        cityShowUpdateTimePreference.setOnPreferenceChangeListener(new TaggedHandler(this, 20));
    }

}
