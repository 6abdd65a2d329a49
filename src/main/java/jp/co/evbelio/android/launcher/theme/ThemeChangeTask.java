package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.rxjava3.functions.Action;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperChanger;

import unnamed.PrefUtils;

/**
 * ThemesChangeActivity's change, off the main thread: the theme's package becomes every part's
 * (ThemeChanger), its named wallpaper is set on the page the screen names, and the recommend
 * widget (or the theme's widgets) is placed once.
 */
final class ThemeChangeTask implements Action {
    private final ThemesChangeActivity activity;
    private final Context context;

    ThemeChangeTask(ThemesChangeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        PrefUtils.putString(context, R.string.DBKEY_APPLIED_THEME_APP_ID, activity.themePackage);
        ThemeChanger.setThemesChangePreference(context, activity.themePackage, false);
        if (!TextUtils.isEmpty(activity.resourceName)) {
            WallpaperChanger.change(context, activity.themePackage, activity.resourceName, activity.pageIndex).blockingAwait();
        }
        ThemesChangeActivity.createRecommendWidget(activity);
    }
}
