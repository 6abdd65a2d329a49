/*
 * Supplies a fragment on request by treating target as a ThemesActivity and passing its launch
 * intent's extras plus its first unique key to CategoryDetailTabFragment.newInstance.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.theme.ThemesActivity;
import jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment;

/**
 * Kind 7: opens the category named by ThemesActivity's intent ("tag", "name") with the
 * activity's unique key.
 */
public final class CategoryDetailOpener extends ClampUtil {
    public final Object target;
    public final int kind;

    public CategoryDetailOpener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Fragment createFragment() {
        ThemesActivity activity = (ThemesActivity) this.target;
        Intent intent = activity.getIntent();
        // A missing "tag" or "name" extra arrives as null, since getStringExtra returns null for
        // an absent key.
        return CategoryDetailTabFragment.newInstance(intent.getStringExtra("tag"), intent.getStringExtra("name"), activity.firstUniqueKey);
    }
}
