/*
 * Builds a clickable, focusable image button that forwards clicks to an ActionCallback. It centers
 * its background's touch hotspot on the padded content.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

public final class ClickableImageView extends AppCompatImageView implements ActionItemView {
    public final ActionCallback callback;

    public ClickableImageView(ActionCallback callback, Context context) {
        // Passes no attribute set and a fixed default style attribute.
        super(context, null, 2130968609);
        this.callback = callback;
        setClickable(true);
        setFocusable(true);
        setVisibility(0);
        setEnabled(true);
        AndroidxAppCompat.setTooltipText(this, getContentDescription());
        setOnTouchListener(new MenuActionProvider(this, this));
    }

    @Override
    public final boolean isInteractive() {
        return false;
    }

    @Override
    public final boolean isSticky() {
        return false;
    }

    @Override
    public final boolean performClick() {
        // If a click listener has already handled the click, the method stops here. Otherwise the
        // click sound plays and the callback runs, and in both cases the click counts as handled.
        if (super.performClick()) {
            return true;
        }
        playSoundEffect(0);
        this.callback.onActionClick();
        return true;
    }

    @Override
    public final boolean setFrame(int i, int i2, int i3, int i4) {
        boolean frame = super.setFrame(i, i2, i3, i4);
        if (getDrawable() != null) {
            Drawable background = getBackground();
            if (background != null) {
                int width = getWidth();
                int height = getHeight();
                // The hotspot is a square of side max(width, height) centered on the
                // padding-shifted center. For width 100, height 60 and left padding 10, this gives
                // bounds (5, -20, 105, 80).
                int max = Math.max(width, height) / 2;
                int paddingOffsetX = getPaddingLeft() - getPaddingRight();
                int paddingOffsetY = getPaddingTop() - getPaddingBottom();
                int centerX = (width + paddingOffsetX) / 2;
                int centerY = (height + paddingOffsetY) / 2;
                background.setHotspotBounds(centerX - max, centerY - max, centerX + max, centerY + max);
            }
        }
        return frame;
    }
}
