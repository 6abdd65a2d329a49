package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Holder of a promotion card (type 111): the theme name and its promotion image. */
public final class ThemeViewHolder extends ItemViewHolder {
    public TextView nameView;
    public ImageView thumbnail;

    public ThemeViewHolder(View view) {
        super(view);
    }
}
