/*
 * Builds the tab fragment for one category on demand, pairing the theme's tag and name with the
 * category tag stored here.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment;

public final class CategoryDetailFactory extends FragmentProvider {
    public final String categoryTag;
    public final CategoryDetailClickListener themeSource;

    public CategoryDetailFactory(CategoryDetailClickListener categoryDetailClickListener, String str) {
        this.themeSource = categoryDetailClickListener;
        this.categoryTag = str;
    }

    @Override
    public final Fragment createFragment() {
        // The theme info is read at each call rather than when the factory is made, so the item
        // holder current at creation time is used.
        ThemesGson.ThemeInfo themeInfo = this.themeSource.itemHolder.themeInfo;
        return CategoryDetailTabFragment.newInstance(themeInfo.tag, themeInfo.name, this.categoryTag);
    }
}
