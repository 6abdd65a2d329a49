/*
 * ThemeUtils variant named "diyHome" that only supplies fixed resource ids through its overrides
 * and passes every constructor argument straight to ThemeUtils.
 */
package unnamed;

import android.content.Context;
import jp.co.evbelio.android.launcher.R;

public final class DiyHomeStyle extends ThemeUtils {

    @Override
    public final int getTitleResId() {
        return R.string.key_diy_parts_type_icon_size;
    }

    @Override
    public final String getStyleName() {
        return "diyHome";
    }

    @Override
    public final int getSubtitleResId() {
        return R.string.key_diy_parts_type_icon;
    }

    @Override
    public final int getDescriptionResId() {
        return R.string.key_diy_parts_type_text;
    }

    @Override
    public final int getIconResId() {
        // Returns a string resource id, not a drawable, as every getter here does except
        // getImageResId.
        return R.string.key_diy_parts_type_text_background;
    }

    @Override
    public final int getActionResId() {
        return R.string.key_diy_parts_type_text_background_transparency;
    }

    @Override
    public final int getFooterResId() {
        return R.string.key_diy_parts_type_text_color;
    }

    @Override
    public final int getHintResId() {
        return R.string.key_diy_screen_page_text_show;
    }

    @Override
    public final int getImageResId() {
        // This is a dimension resource id, so callers must resolve it as a dimen, not as a string.
        return R.dimen.diy_home_style_size;
    }

    /**
     * The three flags are passed through unchanged, and this class reads none of them.
     */
    public DiyHomeStyle(Context context, PageItemAdapter adapter, boolean cascadingMenuPopup, boolean fullPopup, boolean pageEdgeHintEnabled) {
        super(context, adapter, cascadingMenuPopup, fullPopup, pageEdgeHintEnabled);
    }
}
