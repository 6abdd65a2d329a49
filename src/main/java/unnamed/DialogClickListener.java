/*
 * Sends a dialog button click to one of three static handlers in com.inmobi.media.ij. Each handler
 * receives the JsResult of the pending JavaScript dialog, the dialog and the clicked button.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;
    /**
     * Chooses the handler: 0 calls ij.a, 1 calls ij.b, and any other value calls ij.c.
     */
    public final int kind;

    public DialogClickListener(JsResult jsResult, int kind) {
        this.kind = kind;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        JsResult jsResult = this.result;
        switch (kind) {
            case 0:
                com.inmobi.media.ij.a(jsResult, dialogInterface, which);
                return;
            case 1:
                com.inmobi.media.ij.b(jsResult, dialogInterface, which);
                return;
            default:
                com.inmobi.media.ij.c(jsResult, dialogInterface, which);
                return;
        }
    }
}
