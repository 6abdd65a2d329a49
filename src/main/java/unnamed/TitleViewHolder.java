/*
 * Holds a title view. If the item view is itself a TextView it is used directly and rootView stays
 * null; otherwise the R.id.title child is looked up and the view is kept as rootView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;

public final class TitleViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView titleView;
    public final View rootView;

    public TitleViewHolder(View view) {
        super(view);
        if (view instanceof TextView) {
            this.titleView = (TextView) view;
            this.rootView = null;
        } else {
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.rootView = view;
        }
    }
}
