package unnamed;

/**
 * Looks up the launcher's blurred background and hands it to the callback.
 */
public interface BackgroundLoader {
    void loadBackground(BitmapCallback callback);
}
