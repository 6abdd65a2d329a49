package unnamed;

/**
 * Registers and removes listeners for picture-in-picture mode changes.
 */
public interface PictureInPictureListenerRegistry {
    void addOnPictureInPictureModeChangedListener(ValueConsumer listener);

    /**
     * Pass the same instance that was given to add, so it can be removed.
     */
    void removeOnPictureInPictureModeChangedListener(ValueConsumer listener);
}
