package unnamed;

/**
 * Told when an ad load has finished (AdPresenter.loadAd, loadNativeAd, loadAdMobBanner).
 */
public interface AdFinishCallback {
}
