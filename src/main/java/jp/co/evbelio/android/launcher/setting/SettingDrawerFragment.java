/*
 * Shows the drawer settings: row and column seekbars for the drawer page. changeDatabase only
 * saves the drawer update flag and edits no stored items. Its own action-bar setup titles the
 * settings toolbar and hides the up button when the arguments carry an "action" value of 0 or
 * more.
 */
package jp.co.evbelio.android.launcher.setting;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class SettingDrawerFragment extends AbstractSettingPreferenceWithSeekBarFragment {

    public static final String TAG = SettingDrawerFragment.class.getName();

    public static SettingDrawerFragment newInstance(int preferencesResId, int titleId) {
        Log.d(TAG);
        SettingDrawerFragment settingFragment = new SettingDrawerFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("preferencesRedId", preferencesResId);
        bundle.putInt("titleId", titleId);
        settingFragment.setArguments(bundle);

        return settingFragment;
    }

    @Override
    public void initializeActionBar() {
        // Stops if the activity is gone; the cast to LifeCycleActivity lets the toolbar become its
        // support action bar.
        LifeCycleActivity activity = (LifeCycleActivity) getActivity();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        Toolbar toolbar = activity.findViewById(R.id.toolbar); // SettingActivity's toolbar
        toolbar.setTitle(mTitleId);
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // An absent "action" reads as -1, which keeps the up button shown.
        int action = getArguments().getInt("action", -1);
        if (action >= 0) {
            // action指定時は戻るボタンを表示しない
            actionBar.setDisplayHomeAsUpEnabled(false);
        } else {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initialize() {
        Log.d(TAG);
        initializeActionBar();

        // 行(row)
        initializeSeekBarPreference(R.string.key_drawer_page_row_size, R.string.screen_matrix_size_increasing, 0, R.string.row, R.string.row);

        // 列(col)
        initializeSeekBarPreference(R.string.key_drawer_page_col_size, R.string.screen_matrix_size_increasing, 0, R.string.col, R.string.col);
    }

    @Override
    protected void changeDatabase() {
        saveReloadFlagToPref(R.string.key_updated_drawer);
    }
}
