package unnamed;

/**
 * Drops the drawer's cached ad items. Carries no data.
 */
public final class ClearAdsEvent {
}
