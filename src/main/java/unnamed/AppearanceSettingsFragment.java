/*
 * Appearance settings screen that wires preference widgets to change listeners and keeps dependent
 * controls enabled or disabled to match other settings. bindPreferences refreshes the preferences,
 * then turns the two color pickers off while the key_is_default checkbox is checked. It copies the
 * chosen list entry into that list's summary and enables one switch only while the notifications
 * switch is on. resetColors empties the shared ColorCache and sets each flag in themeStyles. The
 * two @Subscribe handlers react to bus events: one forces a switch on when its key is reported
 * changed, the other refreshes only while the fragment is visible.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import jp.co.evbelio.android.launcher.setting.ColorSelectorPreference;
import com.squareup.otto.Subscribe;
import jp.co.evbelio.android.launcher.R;

public class AppearanceSettingsFragment
extends PreferenceBaseFragment {
    /**
     * Flag keys that resetColors sets to true; its loop runs to a fixed 5, so that bound must
     * change whenever this array grows or shrinks.
     */
    public static final int[] themeStyles = new int[]{R.string.key_updated_screen, R.string.key_updated_dock, R.string.key_updated_drawer, R.string.key_updated_folder, R.string.key_updated_menu};

    public final void resetColors() {
        // The cache is cleared before the context check, so it is emptied even when the flags
        // cannot be written.
        ColorCache.INSTANCE.entries.clear();
        Context context = ContextUtils.contextOf(this);
        // With no context the flags cannot be stored, so the method returns after clearing only
        // the cache.
        if (context == null) {
            return;
        }
        int index = 0;
        while (index < 5) {
            PrefUtils.setFlag(context, themeStyles[index], true);
            ++index;
        }
    }

    public final void setColorPreferencesEnabled(boolean enabled) {
        // The same two color picker keys that bindPreferences gives PreferenceCallback listeners;
        // a key with no matching preference is skipped.
        int[] keyIds = new int[]{R.string.key_color_primary, R.string.text_color_key};
        int count = keyIds.length;
        int index = 0;
        while (index < count) {
            Preference preference = this.findPreference(this.getString(keyIds[index]));
            if (preference != null) {
                preference.setEnabled(enabled);
            }
            ++index;
        }
    }

    @Override
    public final void bindPreferences() {
        this.refreshPreferences();
        TwoStatePreference prefAdaptiveIconSetting = (CheckBoxPreference)this.findPreference(this.getString(R.string.key_is_default));
        if (prefAdaptiveIconSetting != null) {
            // true ^ checked is !checked, so a checked box disables the pickers and an unchecked
            // one enables them.
            this.setColorPreferencesEnabled(true ^ prefAdaptiveIconSetting.isChecked());
        }
        SwitchPreferenceCompat prefAdaptiveIconSetting2 = (SwitchPreferenceCompat)this.findPreference(this.getString(R.string.key_pref_notifications_enabled));
        Preference preference2 = (SwitchPreferenceCompat)this.findPreference(this.getString(R.string.key_035b));
        ListPreference listPreference = (ListPreference)this.findPreference(this.getString(R.string.key_size));
        if (listPreference != null) {
            // getEntry is null when the stored value matches no entry; in that case the summary is
            // left as it was.
            CharSequence entry = listPreference.getEntry();
            if (entry != null) {
                listPreference.setSummary(entry);
            }
            listPreference.setOnPreferenceChangeListener(new ParcelableTaskHolder(this, listPreference, false, 5));
        }
        if (preference2 != null) {
            preference2.setOnPreferenceChangeListener(new TaskRouter(this, 25));
        }
        if (prefAdaptiveIconSetting2 != null) {
            if (preference2 != null) {
                // The dependent switch starts out matching the notifications switch, and the
                // listener created below is given that same dependent switch, which may be null.
                preference2.setEnabled(prefAdaptiveIconSetting2.isChecked());
            }
            prefAdaptiveIconSetting2.setOnPreferenceChangeListener(new MultiTypeHolder(this, preference2, false, 12));
        }
        // Same key as the checkbox read above; it is looked up again here to attach its change
        // listener.
        Preference checkBoxPreference = (CheckBoxPreference)this.findPreference(this.getString(R.string.key_is_default));
        if (checkBoxPreference != null) {
            checkBoxPreference.setOnPreferenceChangeListener(new MultiTypeHandler(this, 27));
        }
        ColorSelectorPreference firstColorPreference = (ColorSelectorPreference)this.findPreference(this.getString(R.string.key_color_primary));
        if (firstColorPreference != null) {
            firstColorPreference.addListener(new PreferenceCallback(this, 0));
        }
        ColorSelectorPreference secondColorPreference = (ColorSelectorPreference)this.findPreference(this.getString(R.string.text_color_key));
        if (secondColorPreference != null) {
            secondColorPreference.addListener(new PreferenceCallback(this, 1));
        }
    }

    @Subscribe
    public void subscribe(@NonNull PreferenceChangedEvent event) {
        // TextUtils.equals also accepts a null event key and returns false instead of throwing.
        if (TextUtils.equals(event.key, this.getString(R.string.key_appearance_035d))) {
            TwoStatePreference preference = (SwitchPreferenceCompat)this.findPreference(event.key);
            if (preference != null) {
                preference.setChecked(true);
            }
        }
    }

    @Subscribe
    public void subscribe(@NonNull SettingsReloadEvent event) {
        // A hidden fragment skips the refresh.
        if (this.isVisible()) {
            this.refreshPreferences();
        }
    }
}
