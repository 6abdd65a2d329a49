/*
 * Record for one request: errorCode starts at -1, source starts as unspecified, and the other
 * fields begin at Java defaults.
 */
package unnamed;

public final class RequestEvent {
    public long startTime;
    public int attempt;
    public Boolean isCached;
    public Bounds currentCache;
    public CronetSource source;
    public Bounds originalCache;
    public int errorCode;
    public int retryCount;

    public RequestEvent() {
        errorCode = -1;
        source = CronetSource.CRONET_SOURCE_UNSPECIFIED;
    }
}
