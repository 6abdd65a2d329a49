package unnamed;

import android.content.Context;

public final class DefaultDrawableFactory extends ItemViewFactory2 {
    @Override
    public final ThemeUtils createAppView() {
        float dimension;

        DiyHomeStyle diyHomeStyle = new DiyHomeStyle(this.context, null, this.compact, this.large, true);
        if (diyHomeStyle.large) {
            dimension = (float) PrefUtils.dimensionOf(this.context, 2131887039, 2131166511);
        } else {
            dimension = (float) PrefUtils.dimensionOf(this.context, 2131887030, 2131166505);
        }
        float scaledDimension = (int) (dimension * this.scale);
        diyHomeStyle.size = (int) (diyHomeStyle.computeSize(this.context) * scaledDimension);
        return diyHomeStyle;
    }

    @Override
    public final ItemViewBase createWidgetView() {
        int styleAttr;
        if (this.large) {
            styleAttr = 0;
        } else if (this.compact) {
            styleAttr = 2130772000;
        } else {
            styleAttr = 2130772019;
        }
        return new SizedItemView(this.context, null, styleAttr, this.scale);
    }

    public DefaultDrawableFactory(Context context, PageItemAdapter adapter, boolean compact, boolean large, float scale) {
        super(context, adapter, compact, large, scale);
    }
}
