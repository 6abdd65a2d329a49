package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends ItemViewHolder {
    public final TextView detailView;
    public final RecyclerView listView;
    public final TextView titleView;

    /**
     * Each child view is looked up once. A field stays null if its id is absent from the inflated
     * layout.
     */
    public SectionViewHolder(View view) {
        super(view);
        this.titleView = (TextView)view.findViewById(2131297485);
        this.detailView = (TextView)view.findViewById(2131296491);
        this.listView = (RecyclerView)view.findViewById(2131297249);
    }
}
