/*
 * Preference screen where each theme part, such as icon style, frame, screen, drawer, dock bar and
 * widgets, can take its look from a chosen theme. onCreate stores these preferences in a private
 * shared-preferences file named after the package. It builds one ThemeAdapter of installed themes
 * with the launcher's own theme first and binds that adapter to nine preference keys. Each bound
 * preference gets a PartsChangeListener created with this activity, the adapter, the preference
 * and its key. refreshSummary gives other classes a way to update a preference's summary to the
 * chosen theme's title.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.app.OldHelpers;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker;

public class DressupPartsActivity extends PreferenceActivity {
    public static void launch(final Context context) {
        Intent intent = new Intent(context, DressupPartsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * A key missing from the preference XML is skipped without error.
     */
    private void bindPartsPreference(final String key, final ThemeAdapter themeAdapter) {
        DressupPartsListPreference preference = (DressupPartsListPreference) findPreference(key);
        if (preference != null) {
            preference.setThemeAdapter(themeAdapter);
            preference.setChoiceListener(new PartsChangeListener(this, themeAdapter, preference, key));
            updateSummary(preference);
        }
    }
    static void refreshSummary(final DressupPartsActivity activity, final DressupPartsListPreference preference) {
        activity.updateSummary(preference);
    }
    /**
     * A null or empty value shows the default theme title. A value equal to this app's package
     * also shows that title, in place of the one from getThemeInfo. If getThemeInfo returns null,
     * the summary and icon are left as they were.
     */
    private void updateSummary(final DressupPartsListPreference preference) {
        String value = preference.getValue();
        if ((value == null) || value.equals("")) {
            preference.setSummary(getString(R.string.dressup_default_theme_title));
        } else {
            ThemeInfo themeInfo = OldHelpers.getThemeInfo(getApplicationContext(), value);
            if (themeInfo != null) {
                if (getPackageName().equals(themeInfo.packageName)) {
                    themeInfo.title = getString(R.string.dressup_default_theme_title);
                }
                preference.setSummary(themeInfo.title);
                preference.setDialogIcon(themeInfo.icon);
            }
        }
    }
    @Override
    protected void onCreate(final Bundle state) {
        super.onCreate(state);
        AnalyticsTracker.getInstance(getApplicationContext()).trackPageView("/dressupParts");
        // The file name and mode are set before addPreferencesFromResource, so the loaded
        // preferences read and write that private file.
        PreferenceManager manager = getPreferenceManager();
        manager.setSharedPreferencesName(getPackageName());
        manager.setSharedPreferencesMode(MODE_PRIVATE);
        setContentView(R.layout.activity_dressup_setting);
        addPreferencesFromResource(R.xml.dressup_parts_setting);
        // The list returned here must accept add(0, ...), since the built-in theme is inserted at
        // its front.
        ArrayList<ThemeInfo> items = OldHelpers.getInstalledThemes(getApplicationContext());
        // the launcher's own built-in theme is offered first
        ThemeInfo themeInfo = new ThemeInfo();
        themeInfo.title = getString(R.string.dressup_default_theme_title);
        themeInfo.packageName = getPackageName();
        items.add(0, themeInfo);
        // One adapter instance is shared by all nine preferences.
        ThemeAdapter themeAdapter = new ThemeAdapter(getApplicationContext(), 0, items);
        bindPartsPreference("theme_icon_style", themeAdapter);
        bindPartsPreference("theme_icon_frame", themeAdapter);
        bindPartsPreference("theme_screen", themeAdapter);
        bindPartsPreference("theme_drawer", themeAdapter);
        bindPartsPreference("theme_menu_style", themeAdapter);
        bindPartsPreference("theme_dockbar", themeAdapter);
        bindPartsPreference("theme_widget_clock", themeAdapter);
        bindPartsPreference("theme_widget_search", themeAdapter);
        bindPartsPreference("theme_widget_ads", themeAdapter);
        findViewById(R.id.dressup_parts_back_home).setOnClickListener(new BackHomeClickListener(this));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
