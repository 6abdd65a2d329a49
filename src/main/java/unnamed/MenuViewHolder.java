package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a home menu row: the row view and its label.
 */
public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public final View view;
    public final TextView textView;

    public MenuViewHolder(View view, TextView textView) {
        super(view);
        this.view = view;
        this.textView = textView;
    }
}
