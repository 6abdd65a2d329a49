package unnamed;

import android.view.View;
import android.widget.ImageView;

import jp.co.evbelio.android.launcher.R;

/**
 * A DIY selector row showing a widget preview image.
 */
public final class ImageViewHolder extends DiyViewHolder {
    public final ImageView image;

    public ImageViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id.preview_image);
    }
}
