/*
 * A preference screen listing seven shortcut actions and the app assigned to each. onCreate loads
 * the preferences and sets each entry's summary. To do that, it resolves the action name to a
 * component through ActionIntentFactory and uses that component's label, falling back to a
 * default-app label. Tapping an entry opens SettingActionDialog for the matching action name. Each
 * key is paired with its action name in both initializePreference and onPreferenceTreeClick, so
 * adding an action needs both places.
 */
package jp.co.evbelio.android.launcher.menu.setting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.app.OldHelpers;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.util.ActionIntentFactory;

public class SettingActionActivity extends PreferenceActivity {
    
    /**
     * KEY定義
     */
    private static final String KEY_SHORTCUT_ACTION_CALENDER = "shortcut_action_calendar";
    /**
     * These keys must match the keys in the menu_setting_action preference XML. Otherwise
     * findPreference returns null and setSummary fails on it.
     */
    private static final String KEY_SHORTCUT_ACTION_CAMERA = "shortcut_action_camera";
    private static final String KEY_SHORTCUT_ACTION_MAP = "shortcut_action_map";
    private static final String KEY_SHORTCUT_ACTION_GALLERY = "shortcut_action_gallery";
    private static final String KEY_SHORTCUT_ACTION_ALARM = "shortcut_action_alarm";
    private static final String KEY_SHORTCUT_ACTION_CALC = "shortcut_action_calc";
    private static final String KEY_SHORTCUT_ACTION_MEMO = "shortcut_action_memo";
    
    
    /**
     * Sets one entry's summary from the formatted summary string, using the resolved app's label
     * or the default-app label.
     */
    private void initializePreferenceSummary(final String key, final String action) { 
        // This needs the preference hierarchy to be loaded already, which onCreate does before
        // calling it.
        Preference preference = this.getPreferenceScreen().findPreference(key);
        
        // アプリ名の取得
        Context context = this.getApplicationContext();
        String appName = null;
        // The action argument is one of the "ACTION_..." names; a null component means no app was
        // resolved for it.
        ComponentName componentName = ActionIntentFactory.from(this.getApplicationContext()).findComponent(action);
        
        // The fallback label is loaded on every call, whether or not it ends up being used.
        String defaultAppName = this.getString(R.string.menu_setting_action_item_default_setting_app);
        // Short-circuit: OldHelpers.getActivityLabel is called only when a component was found, and appName is assigned
        // inside the condition. Either a missing component or a null name falls back to the
        // default-app label.
        if (componentName == null || (appName = OldHelpers.getActivityLabel(context, componentName)) == null) {
            preference.setSummary(
                    this.getString(R.string.menu_setting_action_item_summary,
                            defaultAppName));
        } else {
            preference.setSummary(
                    this.getString(R.string.menu_setting_action_item_summary,
                            appName));
        }
    }
    
    /**
     * この設定画面を起動する
     * 
     * @param activity 起動元のアクティビティ
     */
    public static void start(Activity activity) {
        // Uses an explicit intent for this class, so the activity must be declared in the app's
        // manifest.
        activity.startActivity(new Intent(activity, SettingActionActivity.class));
    }
    
    /**
     * Refreshes all seven summaries by pairing each key with the same action name used in
     * onPreferenceTreeClick.
     */
    public void initializePreference() {
        this.initializePreferenceSummary(KEY_SHORTCUT_ACTION_CALENDER, "ACTION_CALENDER");
        this.initializePreferenceSummary(KEY_SHORTCUT_ACTION_CAMERA, "ACTION_CAMERA");
        this.initializePreferenceSummary(KEY_SHORTCUT_ACTION_MAP, "ACTION_MAP");
        this.initializePreferenceSummary(KEY_SHORTCUT_ACTION_GALLERY, "ACTION_GALLERY");
        this.initializePreferenceSummary(KEY_SHORTCUT_ACTION_ALARM, "ACTION_ALARM");
        this.initializePreferenceSummary(KEY_SHORTCUT_ACTION_CALC, "ACTION_CALC");
        this.initializePreferenceSummary(KEY_SHORTCUT_ACTION_MEMO, "ACTION_MEMO");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_menu_preference);
        this.addPreferencesFromResource(R.xml.menu_setting_action);
        // Summaries are set only after the preferences have been added from XML.
        initializePreference();
    }
    
    /**
     * Preference（設定項目）がクリックされたときに呼ばれる
     * 
     * 各アクションに割り振るアプリの選択ダイアログを表示する
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        // A preference without a key skips the dispatch and goes straight to the superclass.
        if (preference != null && preference.getKey() != null) {
            String key = preference.getKey();
            // Unmatched keys do nothing here; the action names match those passed in
            // initializePreference, spelled as they stand.
            if (key.equals(KEY_SHORTCUT_ACTION_CALENDER)) {
                SettingActionDialog.show(this, "ACTION_CALENDER");
            }
            else if (key.equals(KEY_SHORTCUT_ACTION_CAMERA)) {
                SettingActionDialog.show(this, "ACTION_CAMERA");
            }
            else if (key.equals(KEY_SHORTCUT_ACTION_MAP)) {
                SettingActionDialog.show(this, "ACTION_MAP");
            }
            else if (key.equals(KEY_SHORTCUT_ACTION_GALLERY)) {
                SettingActionDialog.show(this, "ACTION_GALLERY");
            }
            else if (key.equals(KEY_SHORTCUT_ACTION_ALARM)) {
                SettingActionDialog.show(this, "ACTION_ALARM");
            }
            else if (key.equals(KEY_SHORTCUT_ACTION_CALC)) {
                SettingActionDialog.show(this, "ACTION_CALC");
            }
            else if (key.equals(KEY_SHORTCUT_ACTION_MEMO)) {
                SettingActionDialog.show(this, "ACTION_MEMO");
            }
        }
        // The superclass is always called, even after a dialog has been opened, so its default
        // click handling still runs.
        return super.onPreferenceTreeClick(screen, preference);
    }
    
}
