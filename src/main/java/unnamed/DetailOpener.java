/*
 * Builds a DetailFragment whose arguments carry the theme id, package, title and campaign label
 * captured at construction. It adds the activity's firstUniqueKey, which is read only when
 * createFragment runs.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.theme.DetailFragment;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;

/**
 * Opens a theme detail from ThemesActivity's intent: the id, campaign label, package and title it
 * carried, with the activity's unique key.
 */
public final class DetailOpener extends ClampUtil {
    public final ThemesActivity activity;
    public final int themeId;
    public final String campaignInfo;
    public final String packageName;
    public final String title;

    public DetailOpener(ThemesActivity activity, int themeId, String campaignInfo, String packageName, String title) {
        this.activity = activity;
        this.themeId = themeId;
        this.campaignInfo = campaignInfo;
        this.packageName = packageName;
        this.title = title;
    }

    @Override
    public final Fragment createFragment() {
        Fragment fragment = new DetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("id", this.themeId);
        arguments.putString("OPEN_THEME_PACKAGE", this.packageName);
        arguments.putString("OPEN_THEME_TITLE", this.title);
        // Read from the activity at each call rather than stored by the constructor, so a later
        // change to firstUniqueKey shows in fragments created afterwards.
        arguments.putString("uniqueKey", this.activity.firstUniqueKey);
        arguments.putString("campaignInfo", this.campaignInfo);
        fragment.setArguments(arguments);
        return fragment;
    }
}
