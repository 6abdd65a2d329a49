package unnamed;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.Storage;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;
import jp.co.evbelio.android.launcher.theme.ThemeChanger;
import jp.co.evbelio.android.launcher.wallpaper.WallpaperChanger;

/**
 * A step of the theme change flow. Kind 0 (a whole theme, or with isThemeParts only the parts whose
 * change flag is on) records the activity's theme package as the applied theme, points the
 * key_parts_type_* keys at it (ThemeChanger) and, when the extras name one, sets the theme's
 * wallpaper on the target screens, failing when the theme has none; kind 1 (DIY parts) makes the
 * working values the DIY screen changed the saved ones (DiyActivity.applyPreferences copies them the
 * other way at its start) and stamps the change time. Both then complete.
 */
public final class ThemeChangeAction implements CompletableOnSubscribe {
    public final ThemeChangeActivity activity;
    public final Context context;
    public final int kind;

    public ThemeChangeAction(ThemeChangeActivity activity, Context context, int kind) {
        this.activity = activity;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        switch (kind) {
            case 0:
                if (!TextUtils.isEmpty(activity.themePackage)) {
                    PrefUtils.putString(context, R.string.DBKEY_APPLIED_THEME_APP_ID, activity.themePackage);
                    ThemeChanger.setThemesChangePreference(context, activity.themePackage, activity.isThemeParts);
                    if (!TextUtils.isEmpty(activity.wallpaperResourceName)) {
                        WallpaperChanger.change(context, activity.themePackage, activity.wallpaperResourceName,
                                activity.targetScreenIndex).subscribe(emitter::onComplete, emitter::onError);
                        return;
                    }
                }
                break;
            default:
                for (int i = 0; i < DiyActivity.partIdResources.length; i++) {
                    PrefUtils.putString(context, DiyActivity.partIdResources[i], PrefUtils.getString(context, DiyActivity.partPrefIdResources[i], null));
                }
                for (int i = 0; i < DiyActivity.intPrefKeyIds.length; i++) {
                    int defaultValue = context.getResources().getInteger(DiyActivity.intPrefDefaultResIds[i]);
                    PrefUtils.putInt(context, DiyActivity.intPrefKeyIds[i], PrefUtils.getInt(context, DiyActivity.intPrefTargetIds[i], defaultValue));
                }
                for (int i = 0; i < DiyActivity.diyBackgroundIds.length; i++) {
                    PrefUtils.putBoolean(context, DiyActivity.diyBackgroundIds[i], PrefUtils.getBoolean(context, DiyActivity.diyBackgroundCheckIds[i], DiyActivity.diyBackgroundDefaults[i]));
                }
                // the drawer's picture kept in DIY becomes the drawer's own (RefreshTask copies it the other way)
                if (PrefUtils.getBoolean(context, R.string.key_diy_parts_type_drawer_background_outside, R.bool.diy_drawer_background_custom_default)) {
                    Storage.copy(context, Storage.PATH_BACKGROUND, Storage.NAME_DIY_DRAWER_BACKGROUND, Storage.PATH_BACKGROUND, Storage.NAME_DRAWER_BACKGROUND);
                }
                for (int i = 0; i < DiyActivity.toggleKeyIds.length; i++) {
                    PrefUtils.putBoolean(context, DiyActivity.toggleKeyIds[i], PrefUtils.getBoolean(context, DiyActivity.toggleAltKeyIds[i], DiyActivity.toggleDefaultIds[i]));
                }
                PrefUtils.putLong(context, R.string.key_change_theme_timestamp, System.currentTimeMillis());
        }
        emitter.onComplete();
    }
}
