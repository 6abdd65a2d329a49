/*
 * Binds each ListDialogItem to a dialog_item TextView, reusing the recycled row when one is passed
 * in, and puts the item's icon, scaled to the medium icon size, at the row's start.
 */
package jp.co.evbelio.android.launcher.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.evbelio.android.launcher.R;

/**
 * The rows of an action choice dialog (ListDialogItem): the title, with the item's icon at the
 * start when icons are shown.
 */
public class ActionListAdapter extends ArrayAdapter<ListDialogItem> {

    private final LayoutInflater mInflater;
    private final boolean mShowIcon;
    private final int mIconSize;

    public ActionListAdapter(Context context, List<ListDialogItem> items, boolean showIcon) {
        super(context, 0, items);
        mInflater = LayoutInflater.from(context);
        mShowIcon = showIcon;
        mIconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) (convertView != null
                ? convertView : mInflater.inflate(R.layout.dialog_item, parent, false));
        ListDialogItem item = getItem(position);
        text.setText(item.title);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first;
        // without them the icon could draw at zero size.
        if (mShowIcon && item.icon != null) {
            item.icon.setBounds(0, 0, mIconSize, mIconSize);
            text.setCompoundDrawables(item.icon, null, null, null);
        } else {
            // A recycled row may still carry an earlier item's icon, so it is cleared here.
            text.setCompoundDrawables(null, null, null, null);
        }
        return text;
    }
}
