/*
 * RecyclerView holder that looks up the title, subtitle and icon views once at construction, so
 * binding code can use them without further lookups. If the layout lacks one of these ids, that
 * field is null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;

public final class ItemViewHolder2
extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;

    public ItemViewHolder2(View view) {
        super(view);
        this.titleView = (TextView)view.findViewById(R.id.title);
        this.subtitleView = (TextView)view.findViewById(R.id.item_subtitle);
        this.iconView = (ImageView)view.findViewById(R.id.diy_view_03cb);
    }
}
