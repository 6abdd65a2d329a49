package unnamed;

/**
 * A request for a media codec (AdCache.createCodecAdapter).
 */
public final class CodecRequest {
}
