/*
 * Provides the widget settings screen: it loads the photo-frame and clock options from XML,
 * appends a search engine list in code, and copies each changed value into SettingStore. A single
 * cached change listener is registered in onResume and removed in onPause, and it routes each
 * change to changeSettings. There, the photo-frame size, clock format and search engine keys are
 * each reread with their own fallback and written to SettingStore under the same key. A clock
 * format change also sets the "home.changed" flag to true.
 */
package jp.co.evbelio.android.launcher.menu.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.app.SettingStore;

import jp.co.evbelio.android.launcher.R;

/**
 * ウィジェットの設定画面
 * 
 */
public class SettingWidgetActivity extends PreferenceActivity {
    /**
     * Stored string values for the photo-frame image size list, and the fallback used when the
     * preference has no value.
     */
    public static final String PHOTO_FRAME_IMAGE_SIZE_SMALL = "0";
    public static final String PHOTO_FRAME_IMAGE_SIZE_MEDIUM = "1";
    public static final String PHOTO_FRAME_IMAGE_SIZE_LARGE = "2";
    public static final String PHOTO_FRAME_IMAGE_SIZE_DEFAULT = PHOTO_FRAME_IMAGE_SIZE_MEDIUM;

    /**
     * Stored string values for the clock format list; the default is the 24-hour value "1", so an
     * unset key is reread as "1".
     */
    public static final String CLOCK_FORMAT_24 = "1";
    public static final String CLOCK_FORMAT_12 = "2";
    public static final String CLOCK_FORMAT_12_JAPANESE_STYLE = "0";
    public static final String CLOCK_FORMAT_DEFAULT = CLOCK_FORMAT_24;

    /**
     * Cached listener from getListener; the same instance must be passed to both register and
     * unregister.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mListener;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingWidgetActivity.class));
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_preference);
        // 設定画面の読み込み
        addPreferencesFromResource(R.xml.menu_setting_widget);

        // The application context is used for SettingStore reads and for resolving the fallback
        // search engine string.
        Context context = getApplicationContext();

        // 検索エンジンの追加
        ListPreference searchPreference = new ListPreference(this);
        // Added in code rather than XML so its default can be taken from SettingStore.getString at runtime, with the
        // plushome entry as the fallback.
        searchPreference.setKey("search.engine");
        searchPreference.setTitle(getString(R.string.menu_setting_select_search_engine_title));
        searchPreference.setEntryValues(R.array.menu_setting_search_engine_keys);
        searchPreference.setEntries(R.array.menu_setting_search_engine_entries);
        searchPreference.setDefaultValue(SettingStore.getString(
                context, "search.engine",
                context.getString(R.string.menu_setting_search_engine_key_plushome)));

        // The root screen is looked up only after addPreferencesFromResource, because it comes
        // from that XML; the key must name a PreferenceScreen there, or the cast or the
        // addPreference call fails.
        PreferenceScreen rootScreen = (PreferenceScreen) findPreference("setting.widget.root");
        rootScreen.addPreference(searchPreference);
    }

    /**
     * Creates the listener on the first call and returns the same object afterwards, so onPause
     * unregisters exactly what onResume registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener getListener() {
        if (mListener != null) {
            return mListener;
        }

        mListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                    String key) {
                changeSettings(sharedPreferences, key);
            }
        };

        return mListener;
    }

    /**
     * Called from the listener for every preference change on this screen while it is resumed.
     */
    final void changeSettings(SharedPreferences sharedPreferences, String key) {
        Context context = getApplicationContext();

        // Each branch rereads the new value with its own fallback and passes it to SettingStore.putString under the
        // same key. Any other key is ignored.
        if ("widget.photoframe.image.size".equals(key)) {
            // フォトフレームウィジェット画像サイズの変更
            String size = sharedPreferences.getString(key, PHOTO_FRAME_IMAGE_SIZE_DEFAULT);

            // 画像サイズの変更の保存
            SettingStore.putString(context, key, size);
        } else if ("widget.clock.format".equals(key)) {
            // 時計ウィジェットの時刻表示の変更
            String format = sharedPreferences.getString(key, CLOCK_FORMAT_DEFAULT);

            // 書式の変更の保存
            SettingStore.putString(context, key, format);
            // Set only for clock format changes; a photo-frame size or search engine change leaves
            // the flag as it is.
            SettingStore.putBoolean(context, "home.changed", true);
        } else if ("search.engine".equals(key)) {
            // 検索エンジンの設定の保存
            String search = sharedPreferences.getString(key,
                    context.getString(R.string.menu_setting_search_engine_key_plushome));
            SettingStore.putString(context, key, search);
        }
    }

    /**
     * Registers only while the screen is in the foreground; changes made elsewhere while it is
     * paused are not mirrored by this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(getListener());
    }

    /**
     * Unregisters with the cached instance returned by getListener.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(getListener());
    }
}
