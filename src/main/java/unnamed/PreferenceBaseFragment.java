package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import jp.co.evbelio.android.launcher.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;

import java.lang.ref.WeakReference;

/**
 * The base of the appearance and grid-size settings screens: a PreferenceFragmentCompat whose
 * preferences come from the XML resource passed in the arguments ("preferencesRedId", as for
 * BasePreferenceFragment). Once the view exists the subclass sets its preferences up; a seek-bar
 * change (confirmed or not) is handed to fetchAndApply.
 */
public abstract class PreferenceBaseFragment extends PreferenceFragmentCompat {

    /** The confirmation dialog on screen, kept so only one shows at a time. */
    public Dialog dialog;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        loadPreferences();
    }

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // opaque, as BasePreferenceFragment's: the screen is added over the settings list
        view.setBackgroundColor(getResources().getColor(2131099707, null));
        setupToolbar();
        setUpPreferences();
        bindPreferences();
    }

    /** The screen's title ("titleId") on the host's toolbar, with the Up arrow, as BasePreferenceFragment does. */
    public void setupToolbar() {
        Bundle args = getArguments();
        if (!(getActivity() instanceof AppCompatActivity) || args == null) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle(args.getInt("titleId"));
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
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

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }
}
