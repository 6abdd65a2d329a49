/*
 * Cancels the dialog whose button was clicked, whatever kind or button index was given.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A dialog's cancel button: cancels the dialog.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // cancel() lets the dialog's cancel listener run before dismissing.
        dialog.cancel();
    }
}
