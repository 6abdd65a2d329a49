package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button (cancel, or a plain OK) that only closes its dialog; kind tells the dialogs apart.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
