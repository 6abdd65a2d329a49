/*
 * Bottom navigation item that supplies its margin and layout resources and, under an UNSPECIFIED
 * height spec, measures at least as tall as the spec's size.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.navigation.NavigationBarItemView;

import jp.co.evbelio.android.launcher.R;

public final class BottomNavItemView extends NavigationBarItemView {
    public BottomNavItemView(Context context) {
        super(context);
    }

    @Override // com.google.android.material.navigation.NavigationBarItemView
    public final int getItemDefaultMarginResId() {
        return R.dimen.mtrl_bottomnav_item_margin;
    }

    @Override // com.google.android.material.navigation.NavigationBarItemView
    public final int getItemLayoutResId() {
        return R.layout.bottom_navigation_item;
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        if (View.MeasureSpec.getMode(i2) == View.MeasureSpec.UNSPECIFIED) {
            // Keeps the width and its state bits, but raises the height to the spec size, e.g.
            // measured 40 with a spec size of 56 gives 56.
            setMeasuredDimension(getMeasuredWidthAndState(), Math.max(getMeasuredHeight(), View.MeasureSpec.getSize(i2)));
        }
    }
}
