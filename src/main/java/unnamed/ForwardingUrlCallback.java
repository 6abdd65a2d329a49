/*
 * Wraps another Cronet UrlRequest.Callback and forwards each of its six callbacks unchanged to it.
 * The three forwards that can raise checked exceptions catch any Throwable and rethrow the same
 * object through sneakyThrow, so these overrides need no throws clause and callers still see the
 * original exception. sneakyThrow never returns normally; its RuntimeException return type only
 * lets call sites write throw.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public final class ForwardingUrlCallback extends UrlRequest.Callback {
    public final UrlRequest.Callback delegate;

    public ForwardingUrlCallback(UrlRequest.Callback delegate) {
        this.delegate = delegate;
    }

    @Override // org.chromium.net.UrlRequest.Callback
    public final void onCanceled(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
        this.delegate.onCanceled(urlRequest, urlResponseInfo);
    }

    @Override // org.chromium.net.UrlRequest.Callback
    public final void onFailed(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, CronetException cronetException) {
        this.delegate.onFailed(urlRequest, urlResponseInfo, cronetException);
    }

    @Override // org.chromium.net.UrlRequest.Callback
    public final void onReadCompleted(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, ByteBuffer byteBuffer) {
        try {
            this.delegate.onReadCompleted(urlRequest, urlResponseInfo, byteBuffer);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // org.chromium.net.UrlRequest.Callback
    public final void onRedirectReceived(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, String str) {
        try {
            this.delegate.onRedirectReceived(urlRequest, urlResponseInfo, str);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // org.chromium.net.UrlRequest.Callback
    public final void onResponseStarted(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
        try {
            this.delegate.onResponseStarted(urlRequest, urlResponseInfo);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // org.chromium.net.UrlRequest.Callback
    public final void onSucceeded(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
        this.delegate.onSucceeded(urlRequest, urlResponseInfo);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
