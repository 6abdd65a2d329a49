/*
 * Shows the folder settings screen: after building the action bar it wires the folder-thumbnail
 * checkbox together with the screen, dock and drawer update keys.
 */
package jp.co.evbelio.android.launcher.setting;

import android.os.Bundle;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class SettingFolderFragment extends AbstractSettingPreferencesFragment {

    public static final String TAG = SettingFolderFragment.class.getName();

    public static SettingFolderFragment newInstance(int preferencesResId, int titleId) {
        Log.d(TAG);
        SettingFolderFragment settingFragment = new SettingFolderFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("preferencesRedId", preferencesResId);
        bundle.putInt("titleId", titleId);

        settingFragment.setArguments(bundle);

        return settingFragment;
    }

    @Override
    public void initialize() {
        Log.d(TAG);
        initializeActionBar();

        // The thumbnail checkbox is linked to all three update keys in a single array, so one
        // change covers screen, dock and drawer.
        setListenerToCheckBoxPreference(R.string.key_folder_thumbnail_show, new int[] {
                R.string.key_updated_screen,
                R.string.key_updated_dock,
                R.string.key_updated_drawer});
    }
}
