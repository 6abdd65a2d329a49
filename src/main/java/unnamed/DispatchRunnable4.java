package unnamed;





import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

/**
 * Runs one deferred call picked by type, casting target and argument to that case's types; a
 * mismatched pair fails with ClassCastException.
 */
public final class DispatchRunnable4 implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public DispatchRunnable4(int type, Object target, Object argument) {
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
                AdFragment adFragment = (AdFragment) target;
                ads_mobile_sdk.by2 loadedAd = (ads_mobile_sdk.by2) argument;
                // The loaded ad is dropped if the fragment is no longer added, so nothing renders
                // into a detached fragment.
                if (adFragment.isAdded()) {
                    adFragment.loadedAd = loadedAd;
                    adFragment.loading = false;
                    adFragment.renderAd();
                    return;
                }
                return;
            case 5:
                ShuffleAdCallback shuffleCallback = (ShuffleAdCallback) target;
                ShowableAd shuffleAd = (ShowableAd) argument;
                ShuffleAdFragment shuffleAdFragment = (ShuffleAdFragment) shuffleCallback.host;
                // Shows the ad only while the fragment is added and its activity exists and is not
                // finishing; otherwise the ad is dropped.
                if (shuffleAdFragment.isAdded() && shuffleAdFragment.getActivity() != null) {
                    if (!shuffleAdFragment.getActivity().isFinishing()) {
                        ads_mobile_sdk.xh1 ad = (ads_mobile_sdk.xh1) shuffleAd;
                        ad.c.setValue(ad, ads_mobile_sdk.xh1.e[0], new AdStateCallback(shuffleCallback, 0));
                        androidx.fragment.app.FragmentActivity requireActivity = shuffleAdFragment.requireActivity();
                        ad.b.a(requireActivity);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                ThemeAdCallback themeCallback = (ThemeAdCallback) target;
                ShowableAd themeAd = (ShowableAd) argument;
                ThemeChangeActivity themeChangeActivity = (ThemeChangeActivity) themeCallback.host;
                // The pending timeout is cancelled first, so it cannot fire even when the ad is
                // not shown.
                themeChangeActivity.handler.removeCallbacks(themeChangeActivity.timeoutRunnable);
                // Shows only if an ad was requested and the activity is neither finishing nor
                // destroyed.
                if (themeChangeActivity.adRequested && !themeChangeActivity.isFinishing()) {
                    if (!themeChangeActivity.isDestroyed()) {
                        ads_mobile_sdk.xh1 loadedThemeAd = (ads_mobile_sdk.xh1) themeAd;
                        loadedThemeAd.c.setValue(loadedThemeAd, ads_mobile_sdk.xh1.e[0], new AdStateCallback(themeCallback, 1));
                        // The preference is stored before the progress is hidden and the ad is
                        // shown.
                        PreferenceHelper.putBoolean(themeChangeActivity.getApplicationContext(), 2131886734, true);
                        themeChangeActivity.hideProgress();
                        loadedThemeAd.b.a(themeChangeActivity);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
