/*
 * Accessibility delegate whose mode, fixed at construction, selects one behaviour. Mode 4 presents
 * a NestedScrollView host as a ScrollView: events and node info report its scroll state, and
 * performAction pages it up or down. The other modes only change the node info after the base
 * class's delegate has filled it: detaching the node from its parent, clearing the pane title,
 * clearing scrollable, or hiding the node. In mode 4 all three methods cast host to
 * NestedScrollView, so that mode needs such a host.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

public final class ScrollViewAccessibilityDelegate extends BaseAccessibilityDelegate {
    public final int mode;

    public ScrollViewAccessibilityDelegate(int i) {
        this.mode = i;
    }

    @Override // unnamed.BaseAccessibilityDelegate
    public final void onInitializeEvent(View host, AccessibilityEvent event) {
        switch (this.mode) {
            case 4:
                super.onInitializeEvent(host, event);
                NestedScrollView nestedScrollView = (NestedScrollView) host;
                event.setClassName(ScrollView.class.getName());
                // The event is scrollable only when there is content past the viewport, that is,
                // when the scroll range is above 0. The maximum Y is that range.
                event.setScrollable(nestedScrollView.getScrollRange() > 0);
                event.setScrollX(nestedScrollView.getScrollX());
                event.setScrollY(nestedScrollView.getScrollY());
                event.setMaxScrollX(nestedScrollView.getScrollX());
                event.setMaxScrollY(nestedScrollView.getScrollRange());
                return;
            default:
                super.onInitializeEvent(host, event);
                return;
        }
    }

    @Override // unnamed.BaseAccessibilityDelegate
    public final void onInitializeNodeInfo(View host, NodeInfoWrapper info) {
        switch (this.mode) {
            case 0:
                AccessibilityNodeInfo accessibilityNodeInfo = info.info;
                this.delegate.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo);
                int[] iArr = DrawerLayout.C;
                WeakHashMap map = ViewStateCache.cache;
                // With an importance value of 2 or 4, the node is cut off from its parent by
                // clearing the parent and setting parentVirtualId to -1; any other value leaves it
                // as the delegate set it.
                if (host.getImportantForAccessibility() == 4 || host.getImportantForAccessibility() == 2) {
                    info.parentVirtualId = -1;
                    accessibilityNodeInfo.setParent(null);
                    return;
                }
                return;
            case 1:
                this.delegate.onInitializeAccessibilityNodeInfo(host, info.info);
                // Modes 1 and 3 behave the same and drop any pane title the delegate set.
                info.setPaneTitle(null);
                return;
            case 2:
                this.delegate.onInitializeAccessibilityNodeInfo(host, info.info);
                info.setScrollable(false);
                return;
            case 3:
                this.delegate.onInitializeAccessibilityNodeInfo(host, info.info);
                info.setPaneTitle(null);
                return;
            case 4:
                this.delegate.onInitializeAccessibilityNodeInfo(host, info.info);
                NestedScrollView nestedScrollView = (NestedScrollView) host;
                info.setClassName(ScrollView.class.getName());
                // A disabled host, or one with nothing to scroll, keeps the ScrollView class name
                // but gets no scrollable flag and no scroll actions.
                if (nestedScrollView.isEnabled()) {
                    int scrollRange = nestedScrollView.getScrollRange();
                    if (scrollRange > 0) {
                        info.setScrollable(true);
                        // The actions follow the position: at scrollY 0 with a range of 500 only
                        // the down pair is added, at 500 only the up pair, and in between both
                        // pairs.
                        if (nestedScrollView.getScrollY() > 0) {
                            info.addAction(ActionCompat.SCROLL_UP);
                            info.addAction(ActionCompat.SCROLL_UP_ALT);
                        }
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            info.addAction(ActionCompat.SCROLL_DOWN);
                            info.addAction(ActionCompat.SCROLL_DOWN_ALT);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                AccessibilityNodeInfo nodeInfo = info.info;
                this.delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
                // Every mode not matched above hides the node from accessibility users while
                // keeping the delegate's other fields.
                nodeInfo.setVisibleToUser(false);
                return;
        }
    }

    @Override // unnamed.BaseAccessibilityDelegate
    public final boolean performAction(View host, int action, Bundle args) {
        switch (this.mode) {
            case 4:
                int min;
                // The base handling wins, so the paging below runs only for actions it did not
                // handle.
                boolean performAccessibilityAction = super.performAction(host, action, args);
                if (performAccessibilityAction) {
                    return true;
                }
                NestedScrollView nestedScrollView = (NestedScrollView) host;
                if (!nestedScrollView.isEnabled()) {
                    return false;
                }
                // The visible rect height replaces the view height only when the view has no
                // transform and the rect is obtained; otherwise the page size comes from
                // getHeight.
                boolean isIdentity = nestedScrollView.getMatrix().isIdentity();
                int scrollExtent = nestedScrollView.getHeight();
                Rect rect = new Rect();
                if (isIdentity && nestedScrollView.getGlobalVisibleRect(rect)) {
                    scrollExtent = rect.height();
                }
                // 4096 and 16908346 fall through to the forward page below, 8192 and 16908344 take
                // the backward page, and any other action returns the base result.
                if (action != 4096) {
                    if (action != 8192 && action != 16908344) {
                        if (action != 16908346) {
                            return performAccessibilityAction;
                        }
                    } else {
                        // One page is the extent minus vertical padding, clamped at 0. With extent
                        // 1000, padding 50 at top and bottom and scrollY 200, the target is
                        // max(200 - 900, 0) = 0, a move of -200.
                        min = Math.max(nestedScrollView.getScrollY() - ((scrollExtent - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()), 0);
                        if (min == nestedScrollView.getScrollY()) {
                            return performAccessibilityAction;
                        }
                        nestedScrollView.u(0 - nestedScrollView.getScrollX(), min - nestedScrollView.getScrollY(), true);
                        return true;
                    }
                }
                // Same page size, clamped at the scroll range. From scrollY 200 with a range of
                // 1500 the target is min(200 + 900, 1500) = 1100, a move of 900.
                min = Math.min(nestedScrollView.getScrollY() + ((scrollExtent - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop()), nestedScrollView.getScrollRange());
                // Already at the end: nothing scrolls and the base result, false at this point, is
                // returned.
                if (min == nestedScrollView.getScrollY()) {
                    return performAccessibilityAction;
                }
                nestedScrollView.u(0 - nestedScrollView.getScrollX(), min - nestedScrollView.getScrollY(), true);
                return true;
            default:
                return super.performAction(host, action, args);
        }
    }
}
