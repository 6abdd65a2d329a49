package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that just closes the dialog (kind 8: the weather search error dialog's cancel).
 */
public final class DialogActionDispatcher implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogActionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
