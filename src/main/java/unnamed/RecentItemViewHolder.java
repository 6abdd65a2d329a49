/*
 * Holds the views of one recent-item row, looked up once so a RecyclerView adapter can rebind them
 * without searching the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.R;

public final class RecentItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView countView;
    public final TextView dateView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Each lookup expects the id in the inflated row; a missing id leaves that field null.
     */
    public RecentItemViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.recent_item_title);
        iconView = (ImageView) view.findViewById(R.id.recent_item_icon);
        subtitleView = (TextView) view.findViewById(R.id.recent_item_subtitle);
        dateView = (TextView) view.findViewById(R.id.recent_item_date);
        countView = (TextView) view.findViewById(R.id.recent_item_count);
    }
}
