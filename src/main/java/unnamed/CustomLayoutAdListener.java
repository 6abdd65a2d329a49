package unnamed;

import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdListener;

import java.lang.ref.WeakReference;

/**
 * Listens to the FiveAd custom-layout ad of AdPresenter.loadFiveAd: the fragment (held weakly)
 * shows its ad container once the ad loads and hides it when the ad fails.
 */
public final class CustomLayoutAdListener implements FiveAdListener {
    public final WeakReference fragmentRef;

    public CustomLayoutAdListener(WeakReference fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public void onFiveAdLoad(FiveAdInterface ad) {
        AdPresenter.updateFragmentVisibility(this.fragmentRef, true);
    }

    @Override
    public void onFiveAdError(FiveAdInterface ad, FiveAdListener.ErrorCode errorCode) {
        AdPresenter.updateFragmentVisibility(this.fragmentRef, false);
    }

    @Override
    public void onFiveAdClick(FiveAdInterface ad) {
    }

    @Override
    public void onFiveAdClose(FiveAdInterface ad) {
    }

    @Override
    public void onFiveAdStart(FiveAdInterface ad) {
    }

    @Override
    public void onFiveAdPause(FiveAdInterface ad) {
    }

    @Override
    public void onFiveAdResume(FiveAdInterface ad) {
    }

    @Override
    public void onFiveAdViewThrough(FiveAdInterface ad) {
    }

    @Override
    public void onFiveAdReplay(FiveAdInterface ad) {
    }
}
