package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The base of the appearance and grid-size settings screens: a BasePreferenceFragment (its
 * preferences from the XML resource in the arguments, its title on the toolbar, its dialogs for
 * the app's own preference types, the bus while its view stands). Once the view exists the
 * subclass sets its preferences up; a seek-bar change (confirmed or not) is handed to fetchAndApply.
 */
public abstract class PreferenceBaseFragment extends BasePreferenceFragment {

    /** (Re)loads the screen's preferences from the XML resource in the arguments. */
    public void loadPreferences() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        int resId = args.getInt("preferencesRedId");
        if (resId == 0) {
            return;
        }
        setPreferenceScreen(null);
        addPreferencesFromResource(resId);
    }

    public void refreshPreferences() {
        loadPreferences();
    }

    @Override
    public void onPreferencesReady() {
        setupToolbar();
        setUpPreferences();
        bindPreferences();
    }

    /** Set-up the subclass does once the view exists. */
    public void setUpPreferences() {
    }

    /** Listeners the subclass binds once the view exists. */
    public void bindPreferences() {
    }

    /** Applies a seek-bar change from value to newValue; the preference may be collected. */
    public void fetchAndApply(WeakReference preferenceRef, int value, int newValue) {
    }

    public void updateValue(WeakReference preferenceRef, int value, int newValue) {
        fetchAndApply(preferenceRef, value, newValue);
    }

    /** The confirmation dialog's OK: the change goes through as if it had needed no dialog. */
    public void onSeekBarValueSet(WeakReference preferenceRef, int value, int newValue) {
        updateValue(preferenceRef, value, newValue);
    }

    /** Marks the setting behind the key (a boolean "changed" flag) as changed. */
    public void notifyPreferenceChanged(int keyResId) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        PrefUtils.putBoolean(context, keyResId, true);
    }

    public void logSettingChange(int keyResId) {
        notifyPreferenceChanged(keyResId);
    }
}
