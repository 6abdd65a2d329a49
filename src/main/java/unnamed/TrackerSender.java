package unnamed;

/**
 * Sends the tracking beacons of a video ad (VideoAdController).
 */
public final class TrackerSender {
}
