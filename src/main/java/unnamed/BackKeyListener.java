/*
 * Acts on the back key only: it dismisses the dialog, then hands the current position of
 * host.cached, as AdContent, to onClose2 of host.secondary, as VideoAdController.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * {@link android.content.DialogInterface.OnKeyListener} の実装クラス。
 *
 * 端末のバックキー押下時だけを捕捉し、ダイアログを閉じて再生位置を通知する。
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final CacheDispatchHub host;

    public BackKeyListener(CacheDispatchHub host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }

        dialog.dismiss();
        ((VideoAdController) host.secondary).onClose2(((AdContent) host.cached).getCurrentPosition());
        // Returning true consumes the key, so the dialog's own back handling does not also run.
        return true;
    }

}
