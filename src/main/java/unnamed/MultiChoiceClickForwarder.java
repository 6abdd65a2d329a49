package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A tap on a multi-choice alert list item records the new checked state in the params' array (if
 * any) and tells the params' checkbox listener.
 */
public final class MultiChoiceClickForwarder implements AdapterView.OnItemClickListener {
    public final AlertDialogParams params;
    public final ListView listView;
    public final DialogController controller;

    public MultiChoiceClickForwarder(AlertDialogParams params, ListView listView, DialogController controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        boolean checked = this.listView.isItemChecked(position);
        if (this.params.checkedItems != null) {
            this.params.checkedItems[position] = checked;
        }
        this.params.onCheckboxClickListener.onClick(this.controller.dialog, position, checked);
    }
}
