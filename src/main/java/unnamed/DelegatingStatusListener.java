/*
 * Forwards each Cronet UrlRequest status code unchanged to the wrapped StatusListener, adding no
 * filtering or state of its own.
 */
package unnamed;

import org.chromium.net.UrlRequest;

public final class DelegatingStatusListener extends UrlRequest.StatusListener {
    public final UrlRequest.StatusListener delegate;

    public DelegatingStatusListener(UrlRequest.StatusListener statusListener) {
        this.delegate = statusListener;
    }

    @Override
    public final void onStatus(int i) {
        this.delegate.onStatus(i);
    }
}
