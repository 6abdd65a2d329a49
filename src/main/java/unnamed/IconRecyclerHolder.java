/*
 * Holds the icon and the nested RecyclerView of one inflated row, each looked up once by id;
 * either is null if the row's layout lacks that id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.R;

public final class IconRecyclerHolder extends SimpleViewHolder {
    public final ImageView icon;
    public final RecyclerView list;

    public IconRecyclerHolder(View view) {
        super(view);
        this.icon = view.findViewById(R.id.icon);
        this.list = view.findViewById(R.id.recyclerView);
    }
}
