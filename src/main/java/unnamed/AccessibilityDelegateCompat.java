/*
 * Adapts a platform View.AccessibilityDelegate to a compat API. Most callbacks forward straight to
 * the wrapped delegate, node info is unwrapped from NodeInfoWrapper, and a node provider is
 * wrapped in DispatchHandler. performAccessibilityAction adds handling around the delegate: it
 * first tries actions stored in a view tag and, after the delegate, clicks a ClickableSpan
 * registered in another view tag. The bridge is built in the constructor with a reference back to
 * this object, so both fields are fixed once construction ends.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import jp.co.evbelio.android.launcher.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * AccessibilityDelegate compatibility implementation.
 */
public class AccessibilityDelegateCompat {
    /**
     * Created per instance from this compat object and final, so it keeps referring back to the
     * object that built it.
     */
    public final DelegateBridge bridge;
    /**
     * Target of each forwarded call; the no-argument constructor supplies DEFAULT_DELEGATE.
     */
    public final View.AccessibilityDelegate delegate;

    /**
     * One shared plain View.AccessibilityDelegate, created once when the class loads and reused by
     * every instance made with the no-argument constructor.
     */
    public final static View.AccessibilityDelegate DEFAULT_DELEGATE;

    static {
        DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    }

    public AccessibilityDelegateCompat(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        this.bridge = new DelegateBridge(this);
    }

    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(view, event);
    }

    public DispatchHandler getAccessibilityNodeProvider(View view) {
        AccessibilityNodeProvider provider = this.delegate.getAccessibilityNodeProvider(view);
        if (provider != null) {
            // A null provider from the delegate yields null rather than a wrapper; a non-null one
            // is wrapped together with the fixed value 3.
            return new DispatchHandler(provider, 3);
        } else {
            return null;
        }
    }

    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(view, event);
    }

    public void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper info) {
        // info must be non-null, since its nodeInfo field is read to reach the platform node.
        this.delegate.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
    }

    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        this.delegate.onPopulateAccessibilityEvent(view, event);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup group, View view, AccessibilityEvent event) {
        return this.delegate.onRequestSendAccessibilityEvent(group, view, event);
    }

    public boolean performAccessibilityAction(View view, int actionId, Bundle args) {
        // The tag holds the view's compat actions; an absent tag is treated as an empty list, so
        // the loop does nothing.
        List<AccessibilityAction> actions = (List<AccessibilityAction>) view.getTag(R.id.tag_accessibility_actions);

        if (actions == null) {
            actions = Collections.emptyList();
        }

        boolean handled = false;

        for (int i = 0; i < actions.size(); i++) {
            AccessibilityAction action = actions.get(i);

            // Only the first entry whose id matches is considered. The loop breaks after it even
            // when its command is null, which leaves handled false so the later stages still run.
            if (action.getId() == actionId) {
                Class argClass = action.commandClass;
                ViewCommand command = action.command;

                if (command != null) {
                    if (argClass != null) {
                        // Any exception while building the argument instance is caught and logged,
                        // and execution continues to the command below without an argument.
                        try {
                            Object argInstance = argClass.getDeclaredConstructor().newInstance();

                            if (argInstance == null) {
                                throw null;
                            } else {
                                throw new ClassCastException();
                            }
                        } catch (Exception e) {
                            String className = argClass.getName();
                            Log.e(
                                    "A11yActionCompat",
                                    "Failed to execute command with argument class ViewCommandArgument: " + className,
                                    e
                            );
                        }
                    }
                    // The command's own result decides whether the wrapped delegate is skipped.
                    handled = command.execute(view);
                }
                break;
            }
        }

        if (!handled) {
            // Reached when no tagged action matched or when its command returned false.
            handled = this.delegate.performAccessibilityAction(view, actionId, args);
        }

        // args is required because the span id travels in the bundle.
        if (!handled && actionId == R.id.accessibility_action_clickable_span && args != null) {
            // A missing id gives -1, which is then looked up like any other key.
            int spanId = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray<WeakReference<ClickableSpan>> spanRefs =
                    (SparseArray<WeakReference<ClickableSpan>>)
                            view.getTag(R.id.tag_accessibility_clickable_spans);

            if (spanRefs != null) {
                // SparseArray.get returns null for an unknown id, ending this stage with handled
                // false.
                WeakReference<ClickableSpan> spanRef = spanRefs.get(spanId);
                if (spanRef != null) {
                    // The span is held weakly and may have been collected, in which case nothing
                    // is clicked.
                    ClickableSpan targetSpan = spanRef.get();

                    if (targetSpan != null) {
                        // The node text is rebuilt so the span is clicked only if it is still
                        // attached to the view's current text; text that is not Spanned leaves
                        // spans null and skips the loop.
                        CharSequence text = view.createAccessibilityNodeInfo().getText();

                        ClickableSpan[] spans = null;

                        if (text instanceof Spanned) {
                            spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        }

                        boolean spanFound = false;

                        int i = 0;

                        while (spans != null && i < spans.length) {
                            // Matching uses equals against each ClickableSpan over the full text.
                            // Example: id 2 maps to a live span that has since been removed from
                            // the text, so no element matches and the method returns false.
                            if (targetSpan.equals(spans[i])) {
                                targetSpan.onClick(view);
                                spanFound = true;
                                break;
                            }

                            i = i + 1;
                        }

                        handled = spanFound;
                    }
                }
            }
        }

        return handled;
    }

    public void sendAccessibilityEvent(View view, int eventType) {
        this.delegate.sendAccessibilityEvent(view, eventType);
    }

    public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event) {
        this.delegate.sendAccessibilityEventUnchecked(view, event);
    }

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }
}
