package unnamed;

/**
 * Why an ad failed.
 */
public enum ErrorCode {
    NETWORK_ERROR, INTERNAL_ERROR, STORAGE_ERROR
}
