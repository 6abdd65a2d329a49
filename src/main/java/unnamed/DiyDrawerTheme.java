/*
 * Configures DrawerItemBinder for the DIY drawer: each override returns a constant, either the key
 * "diyDrawer" or a string resource ID, and the constructor forwards every argument unchanged.
 */
package unnamed;

import android.content.Context;

import jp.co.evbelio.android.launcher.R;

import java.util.Map;

public final class DiyDrawerTheme extends DrawerItemBinder {
    @Override
    public final String getDrawerKey() {
        return "diyDrawer";
    }

    @Override
    public final int getPackageKeyRes() {
        return R.string.key_diy_parts_type_drawer_frame;
    }

    /**
     * Returns the drawer icon part-type key; the two getters below return the text and text color
     * part-type keys.
     */
    @Override
    public final int getPendingTextRes() {
        return R.string.key_diy_parts_type_drawer_icon;
    }

    @Override
    public final int getEnabledRes() {
        return R.string.key_diy_parts_type_drawer_text;
    }

    @Override
    public final int getDisabledRes() {
        return R.string.key_diy_parts_type_drawer_text_color;
    }

    /**
     * Returns the key for whether the drawer page text is shown.
     */
    @Override
    public final int getPrefKeyRes() {
        return R.string.key_diy_drawer_page_text_show;
    }

    @Override
    public final int getTitleResId() {
        return R.string.key_diy_parts_type_drawer_icon_size;
    }

    public DiyDrawerTheme(Context context, BaseActivity baseActivity, ItemIconBackgroundFactory itemViewFactory, PageItemClickDropHandler options, boolean firstFlag, Map map, boolean secondFlag, float scale) {
        super(context, baseActivity, itemViewFactory, options, firstFlag, map, secondFlag, scale);
    }
}
