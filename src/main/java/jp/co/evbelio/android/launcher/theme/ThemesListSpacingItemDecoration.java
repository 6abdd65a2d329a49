/*
 * Adds horizontal gaps around RecyclerView items, either on both sides of every item or only
 * between neighbours.
 */
package jp.co.evbelio.android.launcher.theme;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ThemesListSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = ThemesListSpacingItemDecoration.class.getName();
    private final int mSpacing;
    private final boolean mIncludeEdge;

    ThemesListSpacingItemDecoration(int spacing, boolean includeEdge) {
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // With includeEdge, neighbours sit 2 × spacing apart and each end gets one spacing;
        // without it, only items after the first get a left gap, so the gap between items is one
        // spacing and the ends get none. A view with no adapter position (-1) gets no offset.
        if (mIncludeEdge) {
            outRect.left = mSpacing;
            outRect.right = mSpacing;
        } else {
            if (position > 0) {
                outRect.left = mSpacing;
            }
        }
    }
}
