package unnamed;

import android.app.Activity;
import android.graphics.Rect;

import jp.co.evbelio.android.launcher.old.image.ImageRotateView;
import jp.co.evbelio.android.launcher.old.image.ImageRotator;

/**
 * The old image editor's rotate state as its activity reads and writes it: the drag angles and
 * scale, the view bounds, the 90-degree rotation (with the one to restore), the rotate view, and
 * whether rotating keeps the whole image inside (aspectLocked, ImageRotator's "outside"), which
 * ImageCropper reads through isOutside().
 */
public final class ImageEditState extends ImageRotator {
    public boolean rotating;
    public boolean aspectLocked;
    public double startAngle;
    public double baseAngle;
    public double lastAngle;
    public double scale = 1.0;
    public Rect viewBounds;
    public ImageRotateView rotateView;
    public int rotation;
    public int initialRotation;

    @Override
    public boolean isOutside() {
        return aspectLocked;
    }

    /**
     * Shows on the footer which of the two rotate modes is on.
     */
    public final void refresh(Activity activity) {
        setOutside(aspectLocked);
        refreshModeSelected(activity);
    }
}
