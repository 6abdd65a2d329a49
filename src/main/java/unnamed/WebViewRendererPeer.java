/*
 * Maps WebView render processes to peer objects. forProcess returns the cached peer for a
 * WebViewRenderProcess, or creates one and caches it. Because the cache is a WeakHashMap, an entry
 * can be dropped once its process object is no longer reachable elsewhere. fromHandler casts an
 * InvocationHandler to the renderer boundary interface and asks that object for its peer,
 * supplying a PeerCreator for when none exists.
 */
package unnamed;

import android.webkit.WebViewRenderProcess;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class WebViewRendererPeer
extends RenderProcessHandle {
    public static final WeakHashMap peerCache = new WeakHashMap<>();
    public WebViewRendererBoundaryInterface boundary;

    public static WebViewRendererPeer forProcess(WebViewRenderProcess process) {
        WeakHashMap cache = peerCache;
        // A cache hit returns the same peer, so repeated calls for one process share a single
        // instance.
        WebViewRendererPeer existing = (WebViewRendererPeer)cache.get(process);
        if (existing != null) {
            return existing;
        }
        WebViewRendererPeer created = new WebViewRendererPeer();
        new WeakReference<>(process);
        cache.put(process, created);
        return created;
    }

    public static WebViewRendererPeer fromHandler(InvocationHandler handler) {
        IsomorphicObjectBoundaryInterface boundaryObject = (WebViewRendererBoundaryInterface)NetworkUtils.castTo(WebViewRendererBoundaryInterface.class, handler);
        return (WebViewRendererPeer)boundaryObject.getOrCreatePeer(new PeerCreator(boundaryObject, 8));
    }
}
