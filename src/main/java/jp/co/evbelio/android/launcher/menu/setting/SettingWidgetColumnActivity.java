/*
 * Provides the settings screen for the column widget's header, background and text colors. Each
 * change to one of those three keys, made while the screen is resumed, is reread with a per-key
 * fallback, written to SettingStore under the same key, and followed by setting "home.changed" to
 * true. The listener is built once, cached, registered in onResume and unregistered in onPause.
 */
package jp.co.evbelio.android.launcher.menu.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v4.app.SettingStore;

import jp.co.evbelio.android.launcher.R;

/**
 * ウィジェット縦列設定画面。
 * 
 */
public class SettingWidgetColumnActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_preference);
        // 設定画面の読み込み
        addPreferencesFromResource(R.xml.menu_setting_widget_column);
    }

    /**
     * Cached listener shared by onResume and onPause so that unregistering removes the instance
     * that was registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mListener;

    private SharedPreferences.OnSharedPreferenceChangeListener getListener() {
        if (mListener != null) {
            return mListener;
        }

        mListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                    String key) {
                // Each of the three color keys is paired with its own fallback string: header "0",
                // background "10", text "2". Any other key is ignored.
                if ("widget_column_header_color".equals(key)) {
                    changeSettings(sharedPreferences, key, "0");
                } else if ("widget_column_background_color".equals(key)) {
                    changeSettings(sharedPreferences, key,
                            "10");
                } else if ("widget_column_text_color".equals(key)) {
                    changeSettings(sharedPreferences, key, "2");
                }
            }
        };

        return mListener;
    }

    /**
     * Every handled key takes the same path: reread the value, store it, then raise the change
     * flag.
     */
    final void changeSettings(SharedPreferences sharedPreferences, String key, String defValue) {
        Context context = getApplicationContext();

        // The fallback applies only when the key has no stored value; for example, a missing
        // background color is stored as "10".
        String value = sharedPreferences.getString(key, defValue);
        SettingStore.putString(context, key, value);

        // ホーム変更フラグの設定
        SettingStore.putBoolean(context, "home.changed", true);
    }

    /**
     * Listening is limited to the resumed period.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(getListener());
    }

    /**
     * Removes the same cached listener that onResume added.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(getListener());
    }
}
