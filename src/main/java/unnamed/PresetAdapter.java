/*
 * Rows are bound from the list as given, and each tap builds a fresh EditActionAdapter over an
 * empty list to handle the tapped row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The DIY preset list: each row is {label id, icon id}; a tap runs the row's add action as the
 * edit list does.
 */
public final class PresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Fragment fragment;
    public final BaseActivity activity;
    public final List<int[]> items;

    public PresetAdapter(Fragment fragment, BaseActivity activity, List<int[]> items) {
        this.fragment = fragment;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform simple_list_item_1 layout's root is a single TextView, which is what the
        // cast in onBindViewHolder relies on.
        final View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int[] item = this.items.get(position);
        final TextView label = (TextView) holder.itemView;
        // item[0] goes to setText(int), so it must be a string resource id.
        label.setText(item[0]);
        // item[1] is drawn on the left; a 0 there leaves the row without an icon.
        label.setCompoundDrawablesWithIntrinsicBounds(item[1], 0, 0, 0);
        label.setOnClickListener(v -> new EditActionAdapter(this.activity, new ArrayList()).handleAction(item));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
