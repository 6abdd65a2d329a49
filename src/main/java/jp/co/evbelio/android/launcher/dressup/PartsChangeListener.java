package jp.co.evbelio.android.launcher.dressup;

import android.content.DialogInterface;

/**
 * A theme chosen for one part of the home (its key, e.g. "theme_screen"): the part takes its
 * pictures from that theme and the home builds itself again ("home.changed").
 */
class PartsChangeListener implements DialogInterface.OnClickListener {

    private final DressupPartsActivity activity;
    private final ThemeAdapter themeAdapter;
    private final DressupPartsListPreference preference;
    private final String key;

    PartsChangeListener(DressupPartsActivity activity, ThemeAdapter themeAdapter,
            DressupPartsListPreference preference, String key) {
        this.activity = activity;
        this.themeAdapter = themeAdapter;
        this.preference = preference;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String packageName = themeAdapter.getItem(which).packageName;
        preference.setValue(packageName);
        ThemeHelper.setThemePackage(activity.getApplicationContext(), key, packageName);
        android.support.v4.app.SettingStore.putBoolean(activity.getApplicationContext(), "home.changed", true);
        DressupPartsActivity.refreshSummary(activity, preference);
        dialog.dismiss();
    }
}
