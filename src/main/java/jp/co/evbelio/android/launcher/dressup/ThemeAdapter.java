package jp.co.evbelio.android.launcher.dressup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The themes a dress-up part can take, as the single-choice rows (icon and title) of
 * DressupPartsListPreference's dialog. The row layout is the platform's single-choice row.
 */
public class ThemeAdapter extends ArrayAdapter<ThemeInfo> {
    public ThemeAdapter(final Context context, final int resource, final List<ThemeInfo> items) {
        super(context, android.R.layout.select_dialog_singlechoice, items);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final TextView view = (TextView) super.getView(position, convertView, parent);
        final ThemeInfo theme = getItem(position);
        view.setText(theme.title);
        view.setCompoundDrawablesWithIntrinsicBounds(theme.icon, null, null, null);
        return view;
    }
}
