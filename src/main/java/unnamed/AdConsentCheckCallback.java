package unnamed;

/**
 * Answer of the ad consent check (AdConsentManager.checkConsent): true when ads may be loaded now,
 * false when they may not, so the ad slot stays empty.
 */
public interface AdConsentCheckCallback {
    void onResult(boolean success);
}
