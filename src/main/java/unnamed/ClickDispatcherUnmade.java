package unnamed;

// The default action of unnamed.ClickDispatcher's onClick (moved out verbatim): the wallpaper
// detail opened from a WallpaperMenuController. No file makes a ClickDispatcher with that target
// (built files make kinds 0 and 2; nothing makes a WallpaperMenuController), and the
// FragmentTransitionHelper it builds is in no file.
// Not in the build (README, "Not in the build").

import androidx.fragment.app.FragmentManager;
import jp.co.evbelio.android.launcher.R;

final class ClickDispatcherUnmade {
    public final void onClick(android.view.View view) {
        switch (action) {
            default: {
                androidx.fragment.app.FragmentActivity wallpaperActivity = (BaseActivity) ((WallpaperMenuController) target).activityRef.get();
                // The detail fragment replaces the current one only while the activity is
                // available.
                if (!ActivityViewUtils.isUnavailable(wallpaperActivity)) {
                    FragmentManager backStackHost = wallpaperActivity.getSupportFragmentManager();
                    new FragmentTransitionHelper(this, 9).replaceFragment(backStackHost, R.id.fragment_container, "jp.co.evbelio.android.launcher.wallpaper.WallpaperDetailFragment", R.anim.wallpaper_detail_enter, R.anim.wallpaper_detail_exit, R.anim.wallpaper_detail_pop_enter, R.anim.wallpaper_detail_pop_exit, "jp.co.evbelio.android.launcher.wallpaper.WallpaperFragment");
                }
            }
        }
    }
}
