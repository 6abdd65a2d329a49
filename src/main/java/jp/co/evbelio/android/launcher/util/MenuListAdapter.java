package jp.co.evbelio.android.launcher.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.evbelio.android.launcher.R;

/**
 * The rows of the old screens' popup menus: each item pairs a string resource id (first) with a
 * drawable resource id (second), shown as the row's text with its icon at the start.
 */
public class MenuListAdapter extends ArrayAdapter<Pair<Integer, Integer>> {

    private final LayoutInflater mInflater;

    public MenuListAdapter(Context context, int textViewResourceId, List<Pair<Integer, Integer>> objects) {
        super(context, textViewResourceId, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) (convertView != null
                ? convertView : mInflater.inflate(R.layout.belvevo_search_text_menu_list, parent, false));
        Pair<Integer, Integer> item = getItem(position);
        text.setText(item.first);
        Drawable icon = getContext().getResources().getDrawable(item.second, null);
        text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        return text;
    }
}
