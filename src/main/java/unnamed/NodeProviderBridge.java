/*
 * An accessibility node provider that forwards every request to a DispatchHandler. Node creation
 * and focus lookup unwrap the node from the returned NodeInfoWrapper, and a null wrapper comes
 * back as null. Actions go straight to the host, and text search always returns null.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class NodeProviderBridge extends AccessibilityNodeProvider
{
    public final DispatchHandler host;

    public NodeProviderBridge(DispatchHandler host)
    {
        this.host = host;
    }


    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper root = this.host.createChildSession(virtualViewId);
        if (root == null) {
            return null;
        }
        return root.node;
    }


    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoWrapper wrapper = this.host.findChildSession(focus);
        if (wrapper == null) {
            return null;
        }
        return wrapper.node;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // The host's boolean result is returned to the framework unchanged.
        return this.host.performAction(virtualViewId, action, arguments);
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        return null;
    }
}
