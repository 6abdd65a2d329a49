/*
 * Holds two public, mutable references to a safe-browsing response, the framework one and the
 * support boundary interface, with no behaviour of its own.
 */
package unnamed;

import android.webkit.SafeBrowsingResponse;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

public final class SafeBrowsingResponseWrapper extends SafeBrowsingResponseBase {
    public SafeBrowsingResponseBoundaryInterface supportResponse;
    public SafeBrowsingResponse frameworkResponse;
}
