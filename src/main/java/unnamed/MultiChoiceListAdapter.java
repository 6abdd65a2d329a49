/*
 * Shows the alert items as text rows (android.R.id.text1 in the given layout), and as each row is
 * built, marks it checked in the list view when its checkedItems entry is true.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The items of a multi-choice alert list; a row whose entry in the params' checkedItems is set
 * shows checked.
 */
public final class MultiChoiceListAdapter extends ArrayAdapter {
    public final AlertDialogParams params;
    public final ListView listView;

    public MultiChoiceListAdapter(AlertDialogParams params, Context context, int layout, CharSequence[] items, ListView listView) {
        super(context, layout, android.R.id.text1, items);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        boolean[] checkedItems = this.params.checkedItems;
        // Only true entries are pushed: a false entry never unchecks a row, and null checkedItems
        // leaves the list's own state as is. Position must lie within checkedItems.
        if (checkedItems != null && checkedItems[position]) {
            this.listView.setItemChecked(position, true);
        }
        return view;
    }
}
