package unnamed;

import android.view.View;
import android.widget.TextView;

/** Holder of a list header (type 104): its title and its action button or text. */
public final class HeaderViewHolder extends ItemViewHolder {
    public TextView titleView;
    public View actionView;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
