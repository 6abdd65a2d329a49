package jp.co.evbelio.android.launcher.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a settings list dialog (ListDialogItem): each item's title, with its icon before it
 * when showIcons is set and the item has one.
 */
public class ActionListAdapter extends ArrayAdapter<ListDialogItem> {

    private final boolean showIcons;

    public ActionListAdapter(Context context, List<ListDialogItem> items, boolean showIcons) {
        super(context, android.R.layout.select_dialog_item, android.R.id.text1, items);
        this.showIcons = showIcons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TextView view = (TextView) super.getView(position, convertView, parent);
        final ListDialogItem item = getItem(position);
        view.setText(item.title);
        if (showIcons && item.icon != null) {
            final int size = (int) (32 * getContext().getResources().getDisplayMetrics().density);
            item.icon.setBounds(0, 0, size, size);
            view.setCompoundDrawables(item.icon, null, null, null);
            view.setCompoundDrawablePadding(size / 2);
        } else {
            view.setCompoundDrawables(null, null, null, null);
        }
        return view;
    }
}
