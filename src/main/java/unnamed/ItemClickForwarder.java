package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an alert list item goes to the params' click listener; the dialog then closes unless
 * the list is single-choice.
 */
public final class ItemClickForwarder implements AdapterView.OnItemClickListener {
    public final AlertDialogParams params;
    public final DialogController controller;

    public ItemClickForwarder(AlertDialogParams params, DialogController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.params.onClickListener.onClick(this.controller.dialog, position);
        if (!this.params.isSingleChoice) {
            this.controller.dialog.dismiss();
        }
    }
}
