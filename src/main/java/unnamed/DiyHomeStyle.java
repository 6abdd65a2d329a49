package unnamed;

import android.content.Context;

/**
 * Supplies fixed resource ids and the style key "diyHome" to ThemeUtils. The ids are literal
 * numbers, so they must match the resource table generated for this build.
 */
public final class DiyHomeStyle extends ThemeUtils {

    @Override
    public final int getTitleResId() {
        return 2131886825;
    }

    @Override
    public final String getStyleName() {
        return "diyHome";
    }

    @Override
    public final int getSubtitleResId() {
        return 2131886824;
    }

    @Override
    public final int getDescriptionResId() {
        return 2131886834;
    }

    @Override
    public final int getIconResId() {
        return 2131886835;
    }

    @Override
    public final int getActionResId() {
        return 2131886836;
    }

    @Override
    public final int getFooterResId() {
        return 2131886837;
    }

    @Override
    public final int getHintResId() {
        return 2131886842;
    }

    @Override
    public final int getImageResId() {
        return 2131165374;
    }

    /**
     * All flags are passed to ThemeUtils unchanged.
     */
    public DiyHomeStyle(Context context, PageItemAdapter adapter, boolean cascadingMenuPopup, boolean fullPopup, boolean pageEdgeHintEnabled) {
        super(context, adapter, cascadingMenuPopup, fullPopup, pageEdgeHintEnabled);
    }
}
