/*
 * Runs one of three ad-ready actions chosen by type, each given a host object and a loaded ad.
 * Type 2 hands a rewarded ad to a bottom sheet fragment and reloads it. Type 5 shows an
 * interstitial over a shuffle fragment's activity, and type 9 cancels a theme-change timeout and
 * shows an interstitial over that activity. Each branch first checks that its host is still
 * attached or alive and otherwise does nothing; any other type is ignored.
 */
package unnamed;





import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

public final class LoadedAdShowRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public LoadedAdShowRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object target = this.target;
        Object argument = this.argument;
        switch (i) {
            case 2:
                RewardBottomSheetFragment adFragment = (RewardBottomSheetFragment) target;
                RewardedAd loadedAd = (RewardedAd) argument;
                // If the fragment is no longer added, the ad is dropped and nothing changes.
                if (adFragment.isAdded()) {
                    adFragment.loadedAd = loadedAd;
                    // The ad and the loading flag are set before reload, so reload sees the new
                    // state.
                    adFragment.loading = false;
                    adFragment.reload();
                    return;
                }
                return;
            case 5:
                ThirdPartyFeature shuffleCallback = (ThirdPartyFeature) target;
                InterstitialAd shuffleAd = (InterstitialAd) argument;
                ShuffleAdFragment shuffleAdFragment = (ShuffleAdFragment) shuffleCallback.host;
                if (shuffleAdFragment.isAdded() && shuffleAdFragment.getActivity() != null) {
                    if (!shuffleAdFragment.getActivity().isFinishing()) {
                        InterstitialAd ad = shuffleAd;
                        // The callback is attached before show so that display events reach it;
                        // this branch passes 0 where the theme branch passes 1.
                        ad.setAdEventCallback(new AdStateCallback(shuffleCallback, 0));
                        androidx.fragment.app.FragmentActivity requireActivity = shuffleAdFragment.requireActivity();
                        ad.show(requireActivity);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                LauncherActionHandler themeCallback = (LauncherActionHandler) target;
                InterstitialAd themeAd = (InterstitialAd) argument;
                ThemeChangeActivity themeChangeActivity = (ThemeChangeActivity) themeCallback.target;
                // The timeout is removed first on every path, so it no longer runs once an ad has
                // arrived.
                themeChangeActivity.mainHandler.removeCallbacks(themeChangeActivity.timeoutRunnable);
                // The ad is shown only while timeoutPending is still set and the activity is
                // neither finishing nor destroyed.
                if (themeChangeActivity.timeoutPending && !themeChangeActivity.isFinishing()) {
                    if (!themeChangeActivity.isDestroyed()) {
                        InterstitialAd loadedThemeAd = themeAd;
                        loadedThemeAd.setAdEventCallback(new AdStateCallback(themeCallback, 1));
                        // Records the first theme change in preferences, then hides the loading
                        // view before showing the ad.
                        PrefUtils.putBoolean(themeChangeActivity.getApplicationContext(), R.string.pref_key_is_first_theme_changed, true);
                        themeChangeActivity.hideLoading();
                        loadedThemeAd.show(themeChangeActivity);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
