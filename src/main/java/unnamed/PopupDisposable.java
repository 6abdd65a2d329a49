/*
 * On dispose, runs the PopupLayout's own d step, clears its view-tree lifecycle owner tag, and
 * then removes the layout through removeViewImmediate on its q field.
 */
package unnamed;

import androidx.compose.ui.window.PopupLayout;

import com.tiktok.R;

public final class PopupDisposable implements DisposableHandle
{
    public final PopupLayout popupLayout;
    
    public PopupDisposable(final PopupLayout popupLayout) {
        this.popupLayout = popupLayout;
    }
    
    public final void dispose() {
        final PopupLayout popupLayout = this.popupLayout;
        popupLayout.d();
        popupLayout.setTag(R.id.view_tree_lifecycle_owner, null);
        popupLayout.q.removeViewImmediate(popupLayout);
    }
}
