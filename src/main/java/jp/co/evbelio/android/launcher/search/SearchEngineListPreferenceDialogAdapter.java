/*
 * Fills the search engine choice dialog. Each row shows an entry's label, with its icon as a left
 * compound drawable, and a radio button that is checked only at the index given to the
 * constructor.
 */
package jp.co.evbelio.android.launcher.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class SearchEngineListPreferenceDialogAdapter extends ArrayAdapter<CharSequence> {
    public static final String TAG
            = SearchEngineListPreferenceDialogAdapter.class.getName();

    private final LayoutInflater mInflater;

    private final CharSequence[] mEntries;

    private final List<Integer> mIcons;

    /**
     * The checked row is fixed at construction, so the radio does not follow taps unless a new
     * adapter is built.
     */
    private final int mIndex;

    public SearchEngineListPreferenceDialogAdapter(Context context,
                                            CharSequence[] entries,
                                            List<Integer> icons,
                                            int index) {
        super(context, R.layout.dialog_setting_startup_app, entries);
        Log.d(TAG);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mEntries = entries;
        mIcons = icons;
        mIndex = index;
    }

    /**
     * Reuses convertView when one is passed in. mIcons needs at least as many items as mEntries,
     * and an icon id of 0 shows no drawable.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG);

        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.dialog_setting_startup_app, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.title);
        textView.setText(mEntries[position]);
        textView.setVisibility(View.VISIBLE);

        RadioButton radio = convertView.findViewById(R.id.radio);
        // Set on every row, because a recycled view still carries the previous row's checked
        // state.
        radio.setChecked(mIndex == position);

        textView.setCompoundDrawablesWithIntrinsicBounds(mIcons.get(position), 0, 0, 0);

        return convertView;
    }
}
