/*
 * Walks a tree of UI nodes depth-first and calls onPositioned on every node that carries the 256
 * kind bit, starting from traverseNodes on a root. A node's own chain is searched only when it is
 * attached, idle, has no pending measure or layout, is not deactivated and is placed. Children are
 * visited whenever the node is attached, even if its own chain was skipped. The kind, primary and
 * secondary fields are not read by the traversal.
 */
package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.Activity;
import io.reactivex.rxjava3.core.CompletableObserver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import io.reactivex.rxjava3.disposables.Disposable;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Copies of Jetpack Compose UI (node traversal) internals that R8 merged into unnamed.StateHolder3 (moved out verbatim);
 * nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class StateHolder3ComposeUi {
    public int kind;
    public Object primary;
    public Object secondary;

    // Notifies the matching nodes of this node, then recurses into its children.
    public static void traverseNodes(UiNode uiNode) {
        // A detached node (attachCount 0) is skipped together with its whole subtree, and its
        // needsDispatch flag is left as it was.
        if (uiNode.attachCount > 0) {
            // The head's aggregateKinds carries the union of the kinds further down the chain, so
            // a head without bit 256 means no link in this chain has to be notified.
            if (uiNode.layoutDelegate.state == LayoutState.Idle && !uiNode.isLayoutPending() && !uiNode.isMeasurePending() && !uiNode.deactivated && uiNode.isPlaced() && (((NodeLink) uiNode.nodes.head).aggregateKinds & 256) != 0) {
                NodeLink nodeLink = (NodeLink) uiNode.nodes.head;
                while (nodeLink != null) {
                    if ((nodeLink.kinds & 256) != 0) {
                        NodeLink node = nodeLink;
                        NodeList stack = null;
                        // Visits one link and any delegates that carry bit 256, using a lazily
                        // made stack for branches; the loop ends when the stack yields nothing
                        // more.
                        while (node != null) {
                            if (node instanceof PointerHandler) {
                                PointerHandler handler = (PointerHandler) node;
                                handler.onPositioned(ObjectUtils.requireCoordinator(handler, 256));
                            } else if ((node.kinds & 256) != 0 && (node instanceof DelegatingNode)) {
                                int i = 0;
                                for (NodeLink child = ((DelegatingNode) node).delegate; child != null; child = child.next) {
                                    if ((child.kinds & 256) != 0) {
                                        i++;
                                        // The first match becomes the next node directly. A second
                                        // match moves it, and each later match, onto the stack.
                                        // For matches A, B and C, the stack holds A, B and C and
                                        // node becomes null.
                                        if (i == 1) {
                                            node = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new NodeList(new NodeLink[16]);
                                            }
                                            if (node != null) {
                                                stack.add(node);
                                                node = null;
                                            }
                                            stack.add(child);
                                        }
                                    }
                                }
                                // With exactly one match the loop goes on with that child without
                                // touching the stack; with zero or several matches the next node
                                // is popped.
                                if (i == 1) {
                                    continue;
                                }
                            }
                            node = ObjectUtils.pop(stack);
                        }
                    }
                    // Once a link's aggregateKinds lacks bit 256, no later link can match, so the
                    // scan of this chain stops early.
                    if ((nodeLink.aggregateKinds & 256) == 0) {
                        break;
                    }
                    nodeLink = nodeLink.next;
                }
            }
            // The flag is cleared before the children are visited, whether or not this node's own
            // chain was searched.
            uiNode.needsDispatch = false;
            NodeList children = uiNode.getChildren();
            Object[] items = children.items;
            int length = children.size;
            // The size is read once, so children added while the recursion runs are not visited in
            // this pass.
            for (int i2 = 0; i2 < length; i2++) {
                traverseNodes((UiNode) items[i2]);
            }
        }
    }

}
