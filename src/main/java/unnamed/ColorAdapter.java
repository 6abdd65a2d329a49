/*
 * Supplies one round swatch view per colour of an integer array resource for a grid, and rings the
 * colour saved under the preference key. The constructor reads the colour list and the saved
 * colour once, so a later change to the preference shows only in a new adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.setting.ColorSelectorPreference;

/**
 * The swatch grid of a colour dialog: one round swatch per colour of the array resource. The
 * colour stored under the preference key (the default colour when none is stored) gets a ring.
 */
public final class ColorAdapter extends BaseAdapter {
    public final Context context;
    public final String key;
    public final int[] colors;
    public final int selectedColor;

    public ColorAdapter(Context context, String key, int colorsResId, int defaultColor) {
        this.context = context;
        this.key = key;
        this.colors = context.getResources().getIntArray(colorsResId);
        this.selectedColor = PreferenceHelper.getPreferences(context).getInt(key, defaultColor);
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = new View(context);
            // Each cell fills its column's width and is four spacing units tall. A recycled view
            // keeps the layout parameters it already has.
            int size = context.getResources().getDimensionPixelSize(R.dimen.color_selector_spacing) * 4;
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        // A fresh drawable is built on every call, so a recycled view never keeps the ring of the
        // row it showed before.
        GradientDrawable swatch = new GradientDrawable();
        ColorSelectorPreference.applySwatchStyle(context, swatch, colors[position], GradientDrawable.OVAL, 255);
        if (colors[position] == selectedColor) {
            // The ring is half a spacing unit wide, so a spacing of 8 px gives a 4 px grey ring.
            swatch.setStroke(context.getResources().getDimensionPixelSize(R.dimen.color_selector_spacing) / 2, 0xFF888888);
        }
        view.setBackground(swatch);
        return view;
    }
}
