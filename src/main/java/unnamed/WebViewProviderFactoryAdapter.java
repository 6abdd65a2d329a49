/*
 * Adapts a WebView provider factory boundary interface to WebViewProviderFactory. startUp wraps
 * the start-up config and the profile writer in handler objects, each inside a ProxyWrapper,
 * before passing them across the boundary. The getters forward to the delegate. Those returning
 * boundary objects convert the result to the expected interface with NetworkUtils.cast, while
 * getSupportedFeatures returns the delegate's array as is.
 */
package unnamed;

import android.webkit.WebView;

import androidx.webkit.WebViewStartUpConfig;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class WebViewProviderFactoryAdapter implements WebViewProviderFactory {
    public final WebViewProviderFactoryBoundaryInterface delegate;

    public WebViewProviderFactoryAdapter(WebViewProviderFactoryBoundaryInterface delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void startUp(WebViewStartUpConfig config, ProfileWriter profileWriter) {
        // The config goes through DelegatingHandler with tag 7 and the writer through
        // StartUpCallbackAdapter, in the argument order startUpWebView takes.
        delegate.startUpWebView(
                new ProxyWrapper(new DelegatingHandler(config, 7)),
                new ProxyWrapper(new StartUpCallbackAdapter(profileWriter)));
    }

    @Override
    public final String[] getSupportedFeatures() {
        return this.delegate.getSupportedFeatures();
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // Each cast names the target interface class, so the returned object is exposed as that
        // boundary type.
        return (WebViewProviderBoundaryInterface) NetworkUtils.cast(WebViewProviderBoundaryInterface.class, this.delegate.createWebView(webView));
    }

    @Override
    public final ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) NetworkUtils.cast(ProfileStoreBoundaryInterface.class, this.delegate.getProfileStore());
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) NetworkUtils.cast(StaticsBoundaryInterface.class, this.delegate.getStatics());
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) NetworkUtils.cast(WebkitToCompatConverterBoundaryInterface.class, this.delegate.getWebkitToCompatConverter());
    }
}
