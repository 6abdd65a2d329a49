/*
 * Sets up the widget settings screen: newInstance packs the preferences XML id and the title id
 * into the fragment arguments, and initialize wires change listeners for the photo frame size,
 * clock format and colon animation preferences. The two list preferences store the chosen value
 * themselves, set the key_updated_screen reload flag and show a toast. The colon animation
 * listener only logs an analytics event and lets the framework save the value. initialize stops at
 * the first of these preferences it cannot find, leaving the later ones without listeners.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

/**
 * ウィジェットの設定画面（プリファレンス）の Fragment
 */
public class SettingWidgetFragment extends AbstractSettingPreferencesFragment {

    public static final String TAG = SettingWidgetFragment.class.getName();

    /**
     * 新しい SettingWidgetFragment インスタンスを作成する
     *
     * @param titleId        設定画面のタイトルリソース ID
     * @param preferencesRedId プリファレンスの設定 xml のリソース ID
     * @return SettingWidgetFragment
     */
    public static SettingWidgetFragment newInstance(int preferencesRedId, int titleId) {

        Log.d(TAG);

        SettingWidgetFragment fragment = new SettingWidgetFragment();
        Bundle arguments = new Bundle();
        // These keys are plain strings, so whatever reads the arguments must use the same
        // spellings, including preferencesRedId.
        arguments.putInt("preferencesRedId", preferencesRedId);
        arguments.putInt("titleId", titleId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 以下の初期化を行う
     * <li>アクションバー</li>
     * <li>各種設定</li>
     */
    @Override
    public void initialize() {

        Log.d(TAG);

        // アクションバーの初期化
        initializeActionBar();

        // 画像解像度
        Preference widgetPhotoFrameSizePreference =
                findPreference(getString(R.string.key_widget_photo_frame_size));
        // A missing preference returns from initialize, so the clock format and colon animation
        // listeners are not attached either.
        if (widgetPhotoFrameSizePreference == null) {
            return;
        }
        // Handles a new photo frame size: logs an analytics event with the preference key, marks
        // the screen for reload, stores the value and shows a toast naming the setting.
        widgetPhotoFrameSizePreference.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {

                        Log.d(TAG);

                        Context context = ContextGetter.get(SettingWidgetFragment.this);
                        // Without a context the change is rejected and nothing is stored or
                        // flagged.
                        if (context == null) {
                            return false;
                        }

                        Analyzer.logWithParams(context,
                                R.string.analytics_event_setting_change,
                                R.string.analytics_key_name, preference.getKey());

                        // The reload flag is saved before the value is set; the cast below
                        // requires this key to be declared as a ListPreference in the XML.
                        saveReloadFlagToPref(R.string.key_updated_screen);

                        ((ListPreference) preference).setValue(newValue.toString());
                        Toaster.show(context,
                                Res.getString(context, R.string.changed,
                                        R.string.image_resolution));

                        // 値は setValue で反映済みなので false を返す
                        return false;
                    }
                });

        // 時計
        Preference widgetClockFormatPreference =
                findPreference(getString(R.string.key_widget_clock_format));
        if (widgetClockFormatPreference == null) {
            return;
        }
        // Same flow as the photo frame size listener, except that no analytics event is logged.
        widgetClockFormatPreference.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {

                        Log.d(TAG);

                        Context context = ContextGetter.get(SettingWidgetFragment.this);
                        if (context == null) {
                            return false;
                        }

                        saveReloadFlagToPref(R.string.key_updated_screen);

                        ((ListPreference) preference).setValue(newValue.toString());
                        Toaster.show(context,
                                Res.getString(context, R.string.changed,
                                        R.string.clock_format));

                        // 値は setValue で反映済みなので false を返す
                        return false;
                    }
                });

        // コロンアニメーション
        Preference clockFormatPreference =
                findPreference(getString(R.string.key_widget_clock_colon_animation));
        if (clockFormatPreference == null) {
            return;
        }
        clockFormatPreference.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {

                        Log.d(TAG);

                        Context context = ContextGetter.get(SettingWidgetFragment.this);
                        // Unlike the list listeners, a missing context still returns true, so the
                        // framework saves the new value; only the analytics event is skipped.
                        if (context == null) {
                            return true;
                        }

                        Analyzer.logWithParams(context,
                                R.string.analytics_event_setting_change,
                                R.string.analytics_key_name, preference.getKey());

                        // Returning true lets the preference framework persist the new value
                        // itself.
                        return true;
                    }
                });
    }
}
