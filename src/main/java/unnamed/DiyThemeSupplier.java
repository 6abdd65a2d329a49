/*
 * Supplies, on demand, a Completable that applies the chosen theme's wallpaper through the DIY
 * host activity. When the fragment's host is not a DiyActivity, or the theme names no wallpaper
 * resource, an already completed Completable is returned instead.
 */
package unnamed;

import android.content.Context;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Supplier;
import android.os.Build;

import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;

public final class DiyThemeSupplier implements Supplier {
    public final DiySelectFragment fragment;
    public final ThemeInfo params;

    public DiyThemeSupplier(DiySelectFragment fragment, ThemeInfo themeAppInfo) {
        this.fragment = fragment;
        this.params = themeAppInfo;
    }

    @Override
    public final Object get() {
        String tag = DiySelectFragment.homeTag;
        Context context = this.fragment.getHostActivity();
        if (!(context instanceof DiyActivity)) {
            return Completable.complete();
        }
        Context applicationContext = context.getApplicationContext();
        ThemeInfo themeAppInfo = this.params;
        String wallpaperName = themeAppInfo.resourceName;
        if (wallpaperName == null) {
            return Completable.complete();
        }
        // On Android 15 and later the activity is flagged first: wallpaperChanged is set and
        // systemWallpaperChanged is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            DiyActivity activity = (DiyActivity) context;
            activity.wallpaperChanged = true;
            activity.systemWallpaperChanged = false;
        }
        // The wallpaper is loaded from the theme's package by resource name, for the change target
        // the activity currently holds.
        return WallpaperBlur.loadWallpaperFromPackage(applicationContext, themeAppInfo.packageName, wallpaperName, ((DiyActivity) context).wallpaperChangeTarget);
    }
}
