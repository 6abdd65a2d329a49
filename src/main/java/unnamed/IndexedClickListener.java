/*
 * Click listener that closes the dialog it holds whenever its view is clicked.
 */
package unnamed;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    public final int index;
    public final BaseDialogFragment dialog;

    public IndexedClickListener(BaseDialogFragment dialog, int i) {
        this.index = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseDialogFragment baseDialogFragment = this.dialog;
        // Index 0 and every other index take the same branch, so each click closes the dialog.
        switch (this.index) {
            case 0:
                baseDialogFragment.close();
                return;
            default:
                baseDialogFragment.close();
                return;
        }
    }
}
