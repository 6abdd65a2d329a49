/*
 * Extends BaseRequest with four extra values fixed at construction and hands them back unchanged
 * through the RequestExtras getters. The first nine constructor arguments go straight to the base
 * constructor, and the class holds no logic beyond storing and exposing these references.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class ExtendedRequest extends BaseRequest implements RequestExtras {
    public final RequestConfig config;
    public final List items;
    public final RequestOptions options;
    public final boolean enabled;

    public ExtendedRequest(String name, LinkedHashSet itemSet, String label, LinkedHashMap valueMap, Bundle bundle, HashSet firstGroup, HashSet secondGroup, LinkedHashMap extraMap, String suffix, RequestConfig config, List items, RequestOptions options, boolean enabled) {
        // The base fields are set before the extras; the list and options are kept as the same
        // references, so later changes by the caller show through the getters.
        super(name, itemSet, label, valueMap, bundle, firstGroup, secondGroup, extraMap, suffix);
        this.config = config;
        this.items = items;
        this.options = options;
        this.enabled = enabled;
    }

    @Override  // unnamed.RequestExtras
    public final RequestOptions getOptions() {
        return this.options;
    }

    @Override  // unnamed.RequestExtras
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override  // unnamed.RequestExtras
    public final List getItems() {
        return this.items;
    }

    @Override  // unnamed.RequestExtras
    public final RequestConfig getConfig() {
        return this.config;
    }
}
