/*
 * Adapts WebView's boundary start-up callback to ProfileWriter. onSuccess proxies the raw
 * InvocationHandler to the result interface and wraps its blocking and asynchronous start-up
 * location lists as StartUpLocation objects. It then passes both lists and the proxy on in an
 * ActionConfig.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;

public final class StartUpCallbackAdapter implements WebViewStartUpCallbackBoundaryInterface {
    public final ProfileWriter callback;

    public StartUpCallbackAdapter(ProfileWriter profileWriter) {
        this.callback = profileWriter;
    }

    @Override
    public final void onSuccess(InvocationHandler invocationHandler) {
        // The result arrives as an InvocationHandler and has to be proxied to the boundary
        // interface before its methods can be called.
        WebViewStartUpResultBoundaryInterface webViewStartUpResultBoundaryInterface = (WebViewStartUpResultBoundaryInterface) NetworkUtils.createProxy(WebViewStartUpResultBoundaryInterface.class, invocationHandler);
        Objects.requireNonNull(webViewStartUpResultBoundaryInterface);
        List<Throwable> blockingStartUpLocations = webViewStartUpResultBoundaryInterface.getBlockingStartUpLocations();
        ArrayList arrayList = new ArrayList();
        // Each Throwable is wrapped one to one, keeping the list order.
        for (Throwable next : blockingStartUpLocations) {
            arrayList.add(new StartUpLocation(next));
        }
        ArrayList arrayList2;
        // Asynchronous locations are read only when the ASYNC_STARTUP_LOCATIONS feature is
        // supported. Otherwise the list is null rather than empty, so consumers must check for
        // null.
        if (StartUpFlags.ASYNC_STARTUP_LOCATIONS.isSupported()) {
            List<Throwable> asyncStartUpLocations = webViewStartUpResultBoundaryInterface.getAsyncStartUpLocations();
            arrayList2 = new ArrayList();
            for (Throwable location : asyncStartUpLocations) {
                arrayList2.add(new StartUpLocation(location));
            }
        } else {
            arrayList2 = null;
        }
        // The proxy is passed along too, so the consumer can still query the raw result.
        ActionConfig actionConfig = new ActionConfig(arrayList, arrayList2, webViewStartUpResultBoundaryInterface);
        this.callback.onSuccess(actionConfig);
    }
}
