/*
 * WebViewClient that, depending on kind, intercepts navigations and turns them into callbacks or
 * hands them on.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MacroWebViewClient extends WebViewClient
{
    public final int kind;
    public final Object delegate;
    
    public MacroWebViewClient(final Object delegate, final int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }
    
    /**
     * Only kind 0 intercepts string URLs. The click and close addresses call onStart and onStop;
     * the choice prefix parses the rest of the URL as a position. Any other URL returns false, so
     * the WebView loads it normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        switch (this.kind) {
            default: {
                return super.shouldOverrideUrlLoading(webView, s);
            }
            case 0: {
                final PlaybackCallbacks playbackCallbacks = (PlaybackCallbacks)this.delegate;
                boolean b = true;
                int positionChanged = 0;
                if (s.equals("https://macro.fivecdm.com/click")) {
                    playbackCallbacks.onStart();
                }
                else if (s.equals("https://macro.fivecdm.com/close")) {
                    playbackCallbacks.onStop();
                }
                else if (s.startsWith("https://macro.fivecdm.com/choice")) {
                    // Example: the prefix followed by 3 gives position 3; the bare prefix parses
                    // an empty string, which fails, so onError2 runs and −1 is reported.
                    try {
                        positionChanged = Integer.parseInt(s.replace("https://macro.fivecdm.com/choice", ""));
                    }
                    catch (Throwable t) {
                        playbackCallbacks.onError2(t);
                        positionChanged = -1;
                    }
                    playbackCallbacks.onPositionChanged(positionChanged);
                }
                else {
                    b = false;
                }
                return b;
            }
        }
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        switch (this.kind) {
            default: {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
            case 1: {
                final ads_mobile_sdk.iy0 handler = ((ads_mobile_sdk.xw0)this.delegate).a;
                final Uri url = webResourceRequest.getUrl();
                handler.a(url);
                return true;
            }
        }
    }
}
