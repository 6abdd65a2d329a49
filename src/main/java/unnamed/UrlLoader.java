/*
 * Contract for fetching URLs and resolving ad requests, several of whose methods take a
 * continuation. Two static helpers fill in defaults from a bit mask before delegating to the
 * interface methods.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public interface UrlLoader {
    static Object fetchAdWithDefaults(UrlLoader urlLoader, ads_mobile_sdk.y11 adRequest, RequestOptions options, RequestContinuation continuation, int flags) {
        // Bit 2 drops options, bit 8 clears enabled and bit 16 sets force; the headers map is
        // always null. Example: flags 10 passes null options, enabled false and force false.
        RequestOptions resolvedOptions = (flags & 2) != 0 ? null : options;
        boolean enabled = (flags & 8) == 0;
        return urlLoader.resolveAdWithHeaders(adRequest, resolvedOptions, null, enabled, (flags & 16) != 0, continuation);
    }

    static Object fetchWithDefaults(UrlLoader urlLoader, URL url, Map map, RequestContinuation continuation, int flags) throws MalformedURLException {
        // Bit 4 replaces map with null and bit 16 sets force. Example: flags 20 passes a null map
        // with force true.
        boolean dropMap = (flags & 4) != 0;
        boolean force = (flags & 16) != 0;
        if (dropMap) {
            map = null;
        }
        return urlLoader.fetchUrl(url, map, force, continuation);
    }

    Object resolveSlot(int slot, long value, ads_mobile_sdk.l5 callback);

    void dispatchEvent(ads_mobile_sdk.hs event);

    void dispatchMessage(ads_mobile_sdk.w81 message);

    Object fetchUrl(URL url, Map map, boolean force, RequestContinuation continuation) throws MalformedURLException;

    Object fetchUrlSimple(URL url, ResultContinuation continuation);

    Object fetchUrlWithSpec(URL url, ads_mobile_sdk.bn0 spec, ResultContinuation continuation) throws MalformedURLException;

    Object resolveAd(ads_mobile_sdk.y11 adRequest, RequestOptions options, ads_mobile_sdk.x22 target);

    Object resolveAdWithHeaders(ads_mobile_sdk.y11 adRequest, RequestOptions options, Map map, boolean enabled, boolean force, RequestContinuation continuation);

    Object resolveRequest(ads_mobile_sdk.ef1 request);

    Object sendRequest(String str, Map map, ResultContinuation continuation);
}
