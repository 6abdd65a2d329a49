/*
 * Builds the menu settings screen and opens the menu item visibility screen from it. initialize
 * refreshes the action bar and attaches a click listener to the apps-shown preference. A click
 * logs an analytics event carrying the preference key. It then pushes a
 * SettingMenuVisibilityFragment into the content container with enter, exit and pop animations.
 * The Otto subscriber redraws the action bar when a title refresh event arrives while this screen
 * is visible.
 */
package jp.co.evbelio.android.launcher.setting;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.squareup.otto.Subscribe;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * メニュー設定画面フラグメント
 */
public class SettingMenuFragment extends AbstractSettingPreferencesFragment {

    /** クラス名タグ */
    public static final String TAG = SettingMenuFragment.class.getName();

    /**
     * インスタンスを生成して返す
     *
     * @param preferencesResId 設定画面ID
     * @param titleId タイトルID
     * @return 設定画面フラグメント
     */
    public static SettingMenuFragment newInstance(int preferencesResId, int titleId) {
        Log.d(TAG);
        SettingMenuFragment fragment = new SettingMenuFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("preferencesRedId", preferencesResId);
        arguments.putInt("titleId", titleId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initialize() {
        Log.d(TAG);
        initializeActionBar();
        // 「表示する項目」画面へ遷移する
        Preference appListPreference = findPreference(getString(R.string.key_menu_apps_show));
        // If the layout has no such preference, the screen still gets its action bar but no way
        // into the visibility screen.
        if (appListPreference == null) {
            return;
        }

        appListPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Log.d(TAG);
                androidx.fragment.app.FragmentActivity activity = getActivity(); // the built SettingActivity is no LifeCycleActivity
                // A destroyed activity, or one that is not a SettingActivity, leaves the click
                // unconsumed and opens nothing.
                if (ViewCompat.isDestroyed(activity)) {
                    return false;
                }

                if (!(activity instanceof SettingActivity)) {
                    return false;
                }

                String key = preference.getKey();
                // 呼び出しパターン計測
                Analyzer.logWithParams(activity.getApplicationContext(), R.string
                        .analytics_event_setting_change, R.string.analytics_key_name, key);

                // The Shower builds the visibility fragment only inside create, using that
                // screen's own layout and title resources.
                final FragmentController.Shower shower = new FragmentController.Shower() {
                    @Override
                    protected Fragment create() {
                        Log.d(TAG);
                        return SettingMenuVisibilityFragment
                                .newInstance(R.xml.setting_menu_visibility, R.string.visibility);
                    }
                };

                shower.add(activity.getSupportFragmentManager(),
                        R.id.content, SettingMenuVisibilityFragment.TAG,
                        R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit,
                        TAG);

                // Returning true marks the click as handled, so the preference does no default
                // click handling.
                return true;
            }
        });
    }

    /**
     * タイトル更新イベントを受け取る
     *
     * @param e タイトル更新有無
     */
    @Subscribe
    public void subscribe(AbstractSettingPreferencesFragment.RefreshTitleEvent e) {
        Log.d(TAG);
        // The event is ignored while this fragment is not visible and whenever its refresh flag is
        // false.
        if (isVisible() && e.refresh) {
            initializeActionBar();
        }
    }
}
