package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.evbelio.android.launcher.R;

/** Holder of a theme list row: the row itself, its thumbnail, the loading overlay and the title. */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final ImageView imageView;
    public final View overlayView;
    public final TextView titleView;

    public ItemViewHolder(View view) {
        super(view);
        this.rootView = view;
        this.imageView = view.findViewById(R.id.image);
        this.overlayView = view.findViewById(R.id.overlay);
        this.titleView = view.findViewById(R.id.title);
    }
}
