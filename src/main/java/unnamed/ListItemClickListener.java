/*
 * Handles a tap in a multi-choice alert list. The tapped row's checked state is copied into the
 * params array when there is one, then reported with the dialog to the multi-choice listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialogParams params;
    public final AlertController$RecycleListView listView;
    public final DialogHolder dialog;

    public ListItemClickListener(AlertDialogParams alertDialogParams, AlertController$RecycleListView recycleListView, DialogHolder dialogHolder) {
        this.params = alertDialogParams;
        this.listView = recycleListView;
        this.dialog = dialogHolder;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {

        if (this.params.checkedItems != null) {
            // The position is used as given, so the array must be at least as long as the list.
            this.params.checkedItems[i] = this.listView.isItemChecked(i);
        }
        this.params.multiChoiceListener.onClick(this.dialog.dialog, i, this.listView.isItemChecked(i));
    }
}
