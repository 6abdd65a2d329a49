/*
 * Spinner adapter over (key, label) pairs that shows the label in both the closed spinner and its
 * dropdown, and maps positions to keys and back.
 */
package jp.co.evbelio.android.launcher.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.ArrayList;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

class ProfileSpinnerAdapter extends ArrayAdapter<Pair<String, String>> {

    public static final String TAG = ProfileSpinnerAdapter.class.getName();

    /**
     * The same list passed to super; getCount and the key lookups read it directly.
     */
    private final ArrayList<Pair<String, String>> mCategories;

    ProfileSpinnerAdapter(Context context,
                          int resource,
                          @NonNull ArrayList<Pair<String, String>> categories) {
        super(context, resource, categories);
        Log.d(TAG);
        this.mCategories = categories;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // NOTE: ドロップダウンリストの選択項目
        final View v = super.getView(position, convertView, parent);
        // Replacing the text shows the label instead of the Pair's default text. Views that are
        // not TextViews are returned as the base adapter made them.
        if (v instanceof TextView) {
            final Pair<String, String> category = getItem(position);
            if (category != null) {
                ((TextView) v).setText(category.second);
            }
        }
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // NOTE: ドロップリストの選択肢
        final View v = super.getDropDownView(position, convertView, parent);
        if (v instanceof TextView) {
            final Pair<String, String> category = getItem(position);
            if (category != null) {
                ((TextView) v).setText(category.second);
            }
        }
        return v;
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    /**
     * A position outside 0 to getCount() - 1 throws, as List.get does.
     */
    @NonNull
    public String getKey(final int position) {
        Log.d(TAG);
        return mCategories.get(position).first;
    }

    @NonNull
    public String getValue(final int position) {
        Log.d(TAG);
        return mCategories.get(position).second;
    }

    /**
     * Linear search that returns the first matching key, or -1 when there is none. For
     * [("a","A"),("b","B")], "b" gives 1 and "c" gives -1. This overloads
     * ArrayAdapter.getPosition, which takes a Pair.
     */
    int getPosition(@NonNull String key) {
        Log.d(TAG);
        for (int i = 0; i < getCount(); i++) {
            if (getKey(i).equals(key))
                return i;
        }
        return -1;
    }
}
