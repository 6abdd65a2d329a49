package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of a row that shows a nested horizontal list (type 105). */
public final class RecyclerHolder extends ItemViewHolder {
    public RecyclerView recyclerView;

    public RecyclerHolder(View view) {
        super(view);
    }
}
