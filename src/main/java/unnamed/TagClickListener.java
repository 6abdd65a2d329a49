package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment;

/**
 * A theme tag's tap: opens that tag's category tabs over the current screen, under a fresh key,
 * with fragmentTag as the back-stack entry. A tap after the activity is gone does nothing.
 */
public final class TagClickListener implements View.OnClickListener {
    public final TagViewFactory factory;
    public final String tagId;
    public final String tagName;
    public final String fragmentTag;

    public TagClickListener(TagViewFactory factory, String tagId, String tagName, String fragmentTag) {
        this.factory = factory;
        this.tagId = tagId;
        this.tagName = tagName;
        this.fragmentTag = fragmentTag;
    }

    @Override
    public final void onClick(View view) {
        final String uniqueKey = AnimUtils.newUniqueKey();
        HostActivity activity = factory.activityRef.get();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        new FragmentProvider() {
            @Override
            public Fragment createFragment() {
                return CategoryDetailTabFragment.newInstance(tagId, tagName, uniqueKey);
            }
        }.show(fm, R.id.fragment_container,
                "jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment".concat("_").concat(uniqueKey),
                R.anim.category_detail_enter, R.anim.category_detail_exit, R.anim.category_detail_pop_enter, R.anim.category_detail_pop_exit, fragmentTag);
    }
}
