/*
 * Builds app and widget item views from the context, flags and scale kept by the base factory. The
 * app view's size is a preference dimension, scaled and truncated, times the style's computed
 * size.
 */
package unnamed;

import android.content.Context;
import jp.co.evbelio.android.launcher.R;

public final class DefaultDrawableFactory extends HomePageItemViewFactory {
    @Override
    public final ThemeUtils createAppView() {
        float dimension;

        DiyHomeStyle diyHomeStyle = new DiyHomeStyle(this.context, null, this.compact, this.large, true);
        if (diyHomeStyle.large) {
            dimension = (float) PrefUtils.dimensionOf(this.context, R.string.key_default_drawable_size, R.dimen.default_icon_size);
        } else {
            dimension = (float) PrefUtils.dimensionOf(this.context, R.string.key_default_drawable_size_large, R.dimen.default_drawable_size_large);
        }
        // The truncation to int happens before the multiply, e.g. dimension 48 at scale 1.3 gives
        // 62.4, kept as 62.
        float scaledDimension = (int) (dimension * this.scale);
        diyHomeStyle.size = (int) (diyHomeStyle.computeSize(this.context) * scaledDimension);
        return diyHomeStyle;
    }

    @Override
    public final ItemViewBase createWidgetView() {
        int styleAttr;
        // Large is checked first, so with both flags set the attribute is 0.
        if (this.large) {
            styleAttr = 0;
        } else if (this.compact) {
            styleAttr = R.anim.created_item;
        } else {
            styleAttr = R.anim.fade_in;
        }
        return new SizedItemView(this.context, null, styleAttr, this.scale);
    }

    public DefaultDrawableFactory(Context context, PageItemAdapter adapter, boolean compact, boolean large, float scale) {
        super(context, adapter, compact, large, scale);
    }
}
