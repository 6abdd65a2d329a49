/*
 * Turns an InvocationHandler into a WebViewNavigationBoundaryInterface proxy and obtains the peer
 * object that the boundary keeps for it.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.util.Objects;

import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;

public final class WebViewNavigationWrapper {
    public WebViewNavigationBoundaryInterface mBoundaryInterface;

    public static void wrapHandler(InvocationHandler invocationHandler) {
        WebViewNavigationBoundaryInterface boundaryInterface = (WebViewNavigationBoundaryInterface) NetworkUtils.createProxy(WebViewNavigationBoundaryInterface.class, invocationHandler);
        // getOrCreatePeer returns the existing peer or builds one with the BoundaryPeerFactory. A
        // null peer fails requireNonNull, and a peer of another class fails the cast below.
        Object peer = boundaryInterface.getOrCreatePeer(new BoundaryPeerFactory(boundaryInterface, 4));
        Objects.requireNonNull(peer);
        WebViewNavigationWrapper viewNavigation = (WebViewNavigationWrapper) peer;
    }

}
