/*
 * Rejects every change to the preference it listens to. When built with enabled false, it first
 * starts an in-app purchase: it gets the hosting SettingActivity from the target fragment, logs a
 * tutorial show event, and launches the subscription's purchase flow.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.setting.SettingActivity;


public final class CallbackDispatcher implements Preference.OnPreferenceChangeListener {
    public final boolean enabled;
    public final int type;
    public final Object target;

    public CallbackDispatcher(Object target, boolean enabled, int type) {
        this.type = type;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // The target must be a SettingsFragment, or this cast throws.
        SettingsFragment fragment = (SettingsFragment) this.target;
        // With enabled true, nothing happens except the rejection below.
        if (!enabled) {
            FragmentActivity activity = fragment.getActivity();
            if (!ActivityViewUtils.isInvalid(activity)) {
                if (activity instanceof SettingActivity) {
                    SettingActivity activity1 = (SettingActivity) activity;
                    // Without a subscription object, no event is logged and no flow starts.
                    if (activity1.subscription != null) {
                        Context context = activity1.getApplicationContext();
                        LauncherHelper.logEventWithResources(context, "be4", R.string.event_category_tutorial, R.string.event_action_show);
                        activity1.subscription.launchPurchaseFlow(activity1, null);
                    }
                }
            }
        }

        // Returning false tells the preference framework not to persist the new value, whether or
        // not a purchase flow was started.
        return false;
    }
}
