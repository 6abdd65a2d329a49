package unnamed;

/**
 * Items were removed from the drawer; the drawer drops its cached item list. Carries no data.
 */
public final class ClearAdsEvent {
}
