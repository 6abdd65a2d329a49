package unnamed;

/**
 * The app that shows the ad, for the analytics URL (AnalyticsUrlBuilder).
 */
public final class AppInfo {
}
