package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;
import jp.co.evbelio.android.launcher.old.image.ImageFramer;

/**
 * An option of the old image editor's panel; its tag is its index in the option list. Filter
 * redraws the image with the filter, frame lays the frame over it, masking puts the shape on
 * the edit view. The chosen option is highlighted.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final ImageEditActivity activity;
    public final int mode;
    public final Context context;

    public OptionClickListener(ImageEditActivity activity, int mode, Context context) {
        this.activity = activity;
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int index = (Integer) view.getTag();
        ImageEditActivity activity = this.activity;
        if (mode == ImageEditActivity.Mode.FILTER) {
            activity.filterIndex = index;
            activity.showBitmap(activity.bitmap, activity.imageView);
        } else if (mode == ImageEditActivity.Mode.FRAME) {
            activity.frameIndex = index;
            ImageView frameView = activity.findViewById(R.id.image_edit_frame_overlay);
            frameView.setImageDrawable(ImageFramer.loadFrame(context, index));
            frameView.setVisibility(View.VISIBLE);
        } else if (mode == ImageEditActivity.Mode.MASKING) {
            activity.shapeIndex = index;
            activity.setShapeImage(index);
        }
        activity.highlightSelected(context, mode, (ViewGroup) view.getParent());
    }
}
