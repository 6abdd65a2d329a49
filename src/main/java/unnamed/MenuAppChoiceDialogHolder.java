/*
 * Holds an app-choice AlertDialog and the lists around it, and lets the Clearable contract dismiss
 * that dialog.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import androidx.appcompat.app.AlertDialog;

public final class MenuAppChoiceDialogHolder implements Clearable {
    public final ArrayList observers;
    public List items;
    public final ArrayList listeners;
    public final ArrayList pending;
    public AlertDialog dialog;
    /**
     * Weak, so this holder does not keep the activity alive.
     */
    public final WeakReference activityRef;

    public static final int DEFAULT_STATE = 0;

    @Override
    public final void clear() {
        Dialog dialog = this.dialog;
        // Dismisses only a dialog that exists and is showing, so clear does nothing when no dialog
        // was created or it is already closed.
        if((dialog != null) && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public MenuAppChoiceDialogHolder(BaseActivity activity) {
        this.activityRef = new WeakReference(activity);

        this.items = null;
        this.dialog = null;

        this.listeners = new ArrayList();
        this.observers = new ArrayList();
        this.pending = new ArrayList();
    }
}
