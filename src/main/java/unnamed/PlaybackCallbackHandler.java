package unnamed;

/**
 * Takes the playback callbacks of the ad player screen (PlayerScreenController).
 */
public interface PlaybackCallbackHandler {
}
