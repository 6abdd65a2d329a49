/*
 * Passes the platform's request for extra accessibility data to the inherited host. The
 * AccessibilityNodeInfo is wrapped in a NodeInfoWrapper first, and the id, key and Bundle go
 * through unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityExtraDataDelegate extends NodeProviderBridge {
    public AccessibilityExtraDataDelegate(ViewHost viewHost) {
        super(viewHost);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int i, AccessibilityNodeInfo accessibilityNodeInfo, String str, Bundle bundle) {
        NodeInfoWrapper arrangementInfo = new NodeInfoWrapper(accessibilityNodeInfo);
        this.host.addExtraData(i, arrangementInfo, str, bundle);
    }
}
