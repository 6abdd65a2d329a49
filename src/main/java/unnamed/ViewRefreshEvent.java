package unnamed;

/**
 * The DIY views are refreshed. Carries no data.
 */
public final class ViewRefreshEvent {
}
