/*
 * Ad listener for the theme change screen's banner that hides the banner frame when no ad loads,
 * so no empty space is left.
 */
package jp.co.evbelio.android.launcher.theme;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import jp.co.evbelio.android.launcher.R;

/** ThemesChangeActivity's banner: the frame shows only with an ad in it. */
final class BannerLoadListener extends AdListener {
    private final ThemesChangeActivity activity;

    BannerLoadListener(ThemesChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // GONE rather than INVISIBLE frees the frame's layout space.
        activity.findViewById(R.id.themes_change_banner).setVisibility(android.view.View.GONE);
    }
}
