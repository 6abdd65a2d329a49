/*
 * RecyclerView holder that looks up the android.R.id.title TextView once, at construction, for
 * reuse when binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TitleOnlyViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final TextView titleView;

    public TitleOnlyViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(android.R.id.title);
    }
}
