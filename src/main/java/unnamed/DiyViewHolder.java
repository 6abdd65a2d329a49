package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the DIY selector rows.
 */
public class DiyViewHolder extends RecyclerView.ViewHolder {
    public DiyViewHolder(View view) {
        super(view);
    }
}
