package unnamed;

/**
 * The host of a video ad (VideoAdController).
 */
public interface HostBridge {
}
