/*
 * Margin layout parameters that also carry decoration state for a child: a view holder, a bounds
 * rectangle, and visible and pending-layout flags. Every constructor only forwards to a superclass
 * constructor, so the decoration fields start at their defaults in each new instance, copies
 * included.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class DecorLayoutParams extends ViewGroup.MarginLayoutParams {
    public androidx.recyclerview.widget.RecyclerView.ViewHolder decorator;
    public final Rect decorBounds = new Rect();
    public boolean visible = true;
    public boolean pendingLayout = false;

    public DecorLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public DecorLayoutParams(int width, int height) {
        super(width, height);
    }

    public DecorLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public DecorLayoutParams(final ViewGroup.LayoutParams source) {
        super(source);
    }

    public DecorLayoutParams(DecorLayoutParams source) {
        // The cast selects the ViewGroup.LayoutParams copy constructor.
        super((ViewGroup.LayoutParams) source);
    }
}
