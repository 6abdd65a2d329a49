/*
 * Binds each menu row from a pair of resource ids: the first is the label's string id and the
 * second the left icon's drawable id. Row 0 shows only that icon. Every other row also shows a
 * right-hand check icon chosen from the stored history-enabled setting, which is read again on
 * each bind so that re-binding shows the current value.
 */
package jp.co.belvevo.android.zuckswidget.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class MenuPopupAdapter extends ArrayAdapter<Pair<Integer, Integer>> {

    private static final String TAG = "MenuPopupAdapter";

    private LayoutInflater mInflater;
    private Context mContext;

    public MenuPopupAdapter(Context context, int textViewResourceId,
            List<Pair<Integer, Integer>> objects) {
        super(context, textViewResourceId, objects);
        Log.d(TAG, "MenuPopupAdapter");
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Recycled rows are reused as they are. The layout's root must be a TextView, since the
        // view is cast to one below.
        if (null == view) {
            view = mInflater.inflate(R.layout.belvevo_search_text_menu_list, null);
        }

        Pair<Integer, Integer> struct = getItem(position);

        TextView text = (TextView) view;
        text.setText(struct.first);

        Drawable menu_icon = mContext.getResources().getDrawable(struct.second);
        // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to the
        // intrinsic size first; without them the icon would take no space.
        menu_icon.setBounds(0, 0, menu_icon.getIntrinsicWidth(), menu_icon.getIntrinsicHeight());
        if (position == 0) {
            text.setCompoundDrawables(menu_icon, null, null, null);
        } else {

            Drawable menu_icon_check;
            // The default is false, so the off check shows until the setting is first saved.
            if (Settings.getBoolean(mContext, Settings.Search.HISTORY_ENABLED, false)) {
                menu_icon_check = mContext.getResources().getDrawable(R.drawable.belvevo_search_check_on);
            } else {
                menu_icon_check = mContext.getResources().getDrawable(R.drawable.belvevo_search_check_off);
            }
            menu_icon_check.setBounds(0, 0, menu_icon_check.getIntrinsicWidth(), menu_icon_check.getIntrinsicHeight());
            text.setCompoundDrawables(menu_icon, null, menu_icon_check, null);
        }

        return view;
    }
}
