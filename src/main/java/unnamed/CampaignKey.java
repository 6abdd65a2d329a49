package unnamed;

/**
 * The campaign of an ad (Ad.ccId).
 */
public final class CampaignKey {
}
