package unnamed;

/**
 * Told of the ad view playback (PanelHolder).
 */
public interface AdParams {
}
