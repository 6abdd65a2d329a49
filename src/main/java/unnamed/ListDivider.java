/*
 * Reserves a strip below every list row and paints a translucent rectangle into it, so each row
 * ends in a thin line; the strip height is fixed once from the screen density.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-dp line under each row of a vertical list (the memory-release app list).
 */
public final class ListDivider extends RecyclerView.ItemDecoration {
    public final int height;
    public final Paint paint = new Paint();

    public ListDivider(Resources resources) {
        // Rounds the density and keeps at least one pixel: a density of 2.75 gives 3 px, and 0.4
        // rounds to 0, which becomes 1.
        this.height = Math.max(1, Math.round(resources.getDisplayMetrics().density));
        this.paint.setColor(0x1F000000);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, this.height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float top = child.getBottom();
            // Paints into the gap that getItemOffsets leaves, from the child's bottom edge down by
            // the same height.
            canvas.drawRect(child.getLeft(), top, child.getRight(), top + this.height, this.paint);
        }
    }
}
