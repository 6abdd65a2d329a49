package unnamed;

import androidx.core.util.Consumer;

/**
 * Registers and removes listeners for picture-in-picture mode changes.
 */
public interface PictureInPictureListenerRegistry {
    void addOnPictureInPictureModeChangedListener(Consumer listener);

    /**
     * Pass the same instance that was given to add, so it can be removed.
     */
    void removeOnPictureInPictureModeChangedListener(Consumer listener);
}
