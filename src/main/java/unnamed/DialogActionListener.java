package unnamed;

import android.content.DialogInterface;

/**
 * The OK button of the theme notice dialogs (kind 3: theme detail, kind 7: theme preview); it
 * holds nothing else, so a click only closes the dialog.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
