/*
 * Builds the search settings screen. Its four checkboxes (shortcut search, trends, weekly weather
 * forecast and recommendations) each pass the same search-portal update key to the base-class
 * helper.
 */
package jp.co.evbelio.android.launcher.setting;

import android.os.Bundle;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class SettingSearchFragment extends AbstractSettingPreferencesFragment {

    public static final String TAG = SettingSearchFragment.class.getName();

    /**
     * Stores the XML id and title id under the same argument keys the other setting factories use.
     */
    public static SettingSearchFragment newInstance(int preferenceId, int titleId) {

        Log.d(TAG);

        SettingSearchFragment fragment = new SettingSearchFragment();
        Bundle args = new Bundle();
        {
            args.putInt("preferencesRedId", preferenceId);
            args.putInt("titleId", titleId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Rebuilds the action bar first, then wires the four checkboxes in turn.
     */
    @Override
    protected void initialize() {

        Log.d(TAG);

        // ActionBar関連の初期化.
        initializeActionBar();

        //
        // 設定画面の初期化.
        //
        // ショートカット検索.
        setListenerToCheckBoxPreference(R.string.key_search_setting_search_shortcut, new int[]{R.string.key_updated_search_portal});

        // トレンド表示.
        setListenerToCheckBoxPreference(R.string.key_search_setting_search_trend, new int[]{R.string.key_updated_search_portal});

        // 週間天気予報.
        setListenerToCheckBoxPreference(R.string.key_search_setting_search_weather_forecast, new int[]{R.string.key_updated_search_portal});

        // おすすめ表示.
        setListenerToCheckBoxPreference(R.string.key_search_setting_search_recommend, new int[]{R.string.key_updated_search_portal});
    }
}
