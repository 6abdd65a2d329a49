/*
 * Sets up the settings screen around a stored premium-billed flag. When preferences are ready it
 * builds the toolbar and binds the premium ad checkbox. If the fragment has a context and the
 * billed preference is present, it also shows an enabled or disabled summary, installs a change
 * listener and hides the ad-show preference for unbilled users. onViewCreated separately starts a
 * product query through a BillingManager held by SettingActivity.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.setting.SettingActivity;

public class SettingsFragment extends BasePreferenceFragment {

    public final static int DEFAULT_MODE = 0;

    @Override
    public final void onPreferencesReady() {

        final Context context;

        setupToolbar();

        bindCheckBoxPreference(R.string.key_premium_ad_show, new int[]{
                R.string.key_updated_drawer,
                R.string.key_updated_menu
        });
        
        // The context is assigned and checked in one step; with a null context, only the toolbar
        // and checkbox binding above take effect.
        if ((context = ContextUtils.getContextOrNull(this)) != null) {

            Preference pref;
            
            // The boolean stored under this preference's key, default false, drives its summary,
            // the handler state and whether R.string.key_premium_ad_show stays on the screen.
            if ((pref = findPreference(getString(R.string.key_user_premium_billed))) != null) {

                final String key = context.getString(R.string.key_user_premium_billed);
                final boolean defaultValue = false;

                final SharedPreferences preferences = PreferenceHelper.getSharedPreferences(context);
                final boolean value = preferences.getBoolean(key, defaultValue);

                pref.setSummary(getString(value ? R.string.setting_summary_enabled : R.string.setting_summary_disabled));

                // A boolean is passed by value, so the listener receives the flag as read at
                // setup, not a live view of the stored preference.
                pref.setOnPreferenceChangeListener(new CallbackDispatcher(this, value, 4));
                Preference defaultPref;
                if ((defaultPref = findPreference(getString(R.string.key_premium_ad_show))) != null) {
                    // With the flag off, the R.string.key_premium_ad_show preference is removed from the screen. The
                    // click handler below is attached either way.
                    if (value == false) {
                        PreferenceGroup screen = (PreferenceScreen) getPreferenceScreen();
                        if (screen != null) {
                            screen.removePreference(defaultPref);
                        }
                    }

                    // Reached only when the ad-show preference was found, so the export handler
                    // depends on that preference being in the layout even if it was just removed.
                    if ((pref = findPreference(getString(R.string.key_profile_export))) != null) {
                        pref.setOnPreferenceClickListener(new ProfileWriter(this, 16));
                    }
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
      
        FragmentActivity activity = getActivity();
        // A finishing activity gets no billing setup.
        if (!ActivityUtils.isFinishing(activity)) {
            if (activity instanceof SettingActivity) {
                Context context = activity.getApplicationContext();
                final String key = context.getString(R.string.key_user_premium_billed);
                if (!PreferenceHelper.getSharedPreferences(context).getBoolean(key, false)) {
                    final SettingActivity settingActivity = (SettingActivity) activity;
                    // The activity's subscription field caches the BillingManager, so re-creating
                    // this view does not start a second query while that activity lives.
                    if (settingActivity.subscription == null) {
                        settingActivity.subscription = new BillingManager(settingActivity.getApplicationContext());
                        settingActivity.subscription.queryProductDetails(null);
                    }
                }
            }
        }
    }
}
