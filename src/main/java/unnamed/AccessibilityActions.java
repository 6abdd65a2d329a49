/*
 * Returns an accessibility action obtained from ResourceHandle.newAccessibilityAction, with no
 * further setup.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityActions {
    public static AccessibilityNodeInfo.AccessibilityAction getAccessibilityAction() {
        return ResourceHandle.newAccessibilityAction();
    }
}
