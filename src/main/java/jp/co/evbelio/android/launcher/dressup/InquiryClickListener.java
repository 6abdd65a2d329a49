/*
 * Opens the settings inquiry flow, tagged with the package name and title of the theme shown in
 * the preview.
 */
package jp.co.evbelio.android.launcher.dressup;

import android.view.View;

import jp.co.evbelio.android.launcher.menu.setting.SettingActivity;

/** The inquiry page, about the theme shown. */
class InquiryClickListener implements View.OnClickListener {
    private final DressupPreviewActivity activity;

    InquiryClickListener(DressupPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ThemeInfo theme = activity.currentTheme;
        // With no current theme, empty strings are passed instead of null.
        SettingActivity.inquiryInquiry(activity.getApplicationContext(),
                theme == null ? "" : theme.packageName, theme == null ? "" : theme.title);
    }
}
