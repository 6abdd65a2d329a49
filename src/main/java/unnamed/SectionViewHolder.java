/*
 * Holds a section row's title label, detail text view and nested RecyclerView, each found once by
 * id when the holder is built.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import jp.co.evbelio.android.launcher.R;

public final class SectionViewHolder extends ItemViewHolder {
    public final TextView detailView;
    public final RecyclerView listView;
    public final TextView titleView;

    public SectionViewHolder(View view) {
        super(view);
        this.titleView = (TextView)view.findViewById(R.id.themes_label);
        // The detail text is looked up under the button id.
        this.detailView = (TextView)view.findViewById(R.id.button);
        this.listView = (RecyclerView)view.findViewById(R.id.recycler_view);
    }
}
