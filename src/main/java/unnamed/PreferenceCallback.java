package unnamed;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;

/**
 * Told when a ColorSelectorPreference's colour changed. Kind 2: the colour dialog
 * BasePreferenceFragment opened is closed. Kinds 0 and 1 (AppearanceSettingsFragment's two colour
 * settings): a PreferenceChangedEvent for that setting's key is posted, so what shows the colour
 * reloads it.
 */
public final class PreferenceCallback implements ColorListener {
    public final Fragment fragment;
    public final int kind;

    public PreferenceCallback(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        if (kind == 2) {
            BasePreferenceFragment owner = (BasePreferenceFragment) fragment;
            if (owner.dialog != null) {
                owner.dialog.dismiss();
            }
        } else {
            String key = fragment.getString(kind == 0 ? R.string.key_color_primary : R.string.text_color_key);
            BusProvider.getInstance().post(new PreferenceChangedEvent(key));
        }
    }
}
