/*
 * Settings screen for a fixed set of permission switches, each keyed by a string resource. When
 * the preferences are ready it sets up the toolbar and attaches a change handler to each switch
 * that exists. A menu provider is tied to the view lifecycle at RESUMED. updatePermissionMenu
 * shows the system app-settings action only when at least one switch is stored as on.
 * Subscriptions are cleared on destroy, and an Otto refresh event rebuilds the toolbar while the
 * fragment is visible.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import jp.co.evbelio.android.launcher.R;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import com.squareup.otto.Subscribe;

public class PermissionSettingsFragment extends BasePreferenceFragment {

    /**
     * May stay null, so clearSubscriptions checks it before clearing.
     */
    public ThemeChangeTask subscriptions;
    /**
     * Null until it is assigned; updatePermissionMenu does nothing while it is null or empty.
     */
    public Menu menu;

    @Override
    public final void onPreferencesReady() {
        setupToolbar();

        // Keys with no matching preference on the screen are skipped without error.
        for (int preferenceKey : preferenceKeys) {
            final String key = getString(preferenceKey);
            if (key != null) {
                final Preference preference = findPreference(key);
                if (preference != null) {
                    preference.setOnPreferenceChangeListener(new TaggedHandler(this, 17));
                }
            }
        }
    }

    /**
     * The same array drives both the change handlers and the menu check, so adding a key affects
     * both.
     */
    public static final int[] preferenceKeys = new int[]{
            R.string.key_permission_028f, R.string.key_permission_02a2, R.string.key_permission_02a1, R.string.key_permission_02aa, R.string.key_permission_02a3, R.string.key_permission_02ab, R.string.key_permission_0292,
            R.string.key_permission_0294, R.string.key_permission_0293, R.string.key_permission_0296, R.string.key_permission_0295, R.string.key_permission_0297, R.string.key_permission_0299, R.string.key_permission_0298,
            R.string.key_permission_029b, R.string.key_permission_029a, R.string.key_permission_02a4, R.string.key_permission_02a6, R.string.key_permission_02a5, R.string.key_permission_02a7, R.string.key_permission_029c,
            R.string.key_permission_029e, R.string.key_permission_029d, R.string.key_permission_02a0, R.string.key_permission_029f, R.string.key_permission_0291, R.string.key_permission_02a9, R.string.key_permission_02a8,
    };

    public final void clearSubscriptions() {
        ThemeChangeTask compositeDisposable = subscriptions;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    public final void updatePermissionMenu() {

        FragmentActivity activity = getActivity();

        boolean hasPermission = false;
        // With no usable activity, hasPermission stays false and the action is hidden.
        if (!ActivityViewUtils.isUnavailable(activity)) {
            Context applicationContext = activity.getApplicationContext();
            for (int preferenceKey : preferenceKeys) {
                // An unset preference counts as off; the loop stops at the first switch that is
                // on.
                if (PrefUtils.getBoolean(applicationContext, preferenceKey, false)) {
                    hasPermission = true;
                    break;
                }
            }
        }

        // The item shows only while at least one of the switches is on.
        if (menu != null && menu.size() != 0) {
            MenuItem desktopItem = menu.findItem(R.id.action_open_system_app_settings);
            if (desktopItem != null) desktopItem.setVisible(hasPermission);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown; with no subscriptions this does nothing.
        clearSubscriptions();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The provider is active only while the view lifecycle is at least RESUMED and is dropped
        // along with the view.
        requireActivity().addMenuProvider(new MenuProviderAdapter(this, 7), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Subscribe
    public void subscribe(@NonNull RefreshEvent event) {
        // Events that arrive while the fragment is not visible are ignored; getClass rejects a
        // null event.
        if (isVisible()) {
            event.getClass();
            setupToolbar();
        }
    }

}
