package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;

/**
 * Drawer header buttons. Kind 0, the edit-mode button, switches edit mode; kind 1, the button
 * shown beside it, applies the deletes marked in edit mode (one confirmation each).
 */
public final class DrawerClickListener implements View.OnClickListener {
    public final DrawerFragment fragment;
    public final int kind;

    public DrawerClickListener(DrawerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 0) {
            this.fragment.updateEditMode(!this.fragment.editMode, true);
            view.setSelected(this.fragment.editMode);
        } else {
            this.fragment.showDeleteDialog(true);
        }
    }
}
