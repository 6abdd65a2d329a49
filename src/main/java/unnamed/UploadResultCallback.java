package unnamed;

/**
 * Told of an upload result (PanelHolder).
 */
public interface UploadResultCallback {
}
