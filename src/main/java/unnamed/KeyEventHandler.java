/*
 * Compose delegatable node that receives raw Android key events and returns a boolean.
 */
package unnamed;

import android.view.KeyEvent;
import androidx.compose.ui.node.DelegatableNode;

public interface KeyEventHandler extends DelegatableNode {
    boolean dispatchKeyEvent(KeyEvent keyEvent);
}
