/*
 * Hosts a category's detail screen: a ViewPager2 of sort tabs linked to a TabLayout and titled
 * with the category name. Its arguments give the category tag, display name and uniqueKey. The key
 * goes to the pager adapter, and each CategoryDetailFragment reads the tag field back when it
 * builds its request. It also adds a menu provider, hides MyPageActivity's header tabs and sets
 * the action bar title inside ThemeDetailActivity.
 */
package jp.co.evbelio.android.launcher.theme.category;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.AbstractThemesTabFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;

import androidx.appcompat.app.ActionBar;
import unnamed.AnimUtils;
import unnamed.CategoryPagerAdapter;
import unnamed.ComponentAdapter;
import unnamed.HostActivity;
import androidx.lifecycle.Lifecycle;
import unnamed.MenuProviderAdapter;
import com.google.android.material.tabs.TabLayoutMediator;
import unnamed.TaskRunner;
import unnamed.ThemeDetailActivity;

/**
 * カテゴリ詳細ViewPager表示Fragment
 *
 */
public class CategoryDetailTabFragment extends AbstractThemesTabFragment {
    public static final String TAG = CategoryDetailTabFragment.class.getName();


    public static final int DEFAULT_INDEX = 0;

    // カテゴリ情報
    public String tag = "";
    /**
     * Set in onViewCreated to title_category_detail, then replaced by the "name" argument when
     * that is non-empty.
     */
    public String title = null;

    /**
     * CategoryDetailFragment finds its parent by the fragment tag made of this class name, "_" and
     * uniqueKey, so this key links the pages to this fragment.
     */
    public static CategoryDetailTabFragment newInstance(final String tag, final String name, final String uiqueKey) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("name", name);
        args.putString("uniqueKey", uiqueKey);
        CategoryDetailTabFragment fragment = new CategoryDetailTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // オプションメニュー表示
        this.requireActivity().addMenuProvider(new MenuProviderAdapter(this, 0), getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        final HostActivity activity = getHostActivity();
        // MyPageActivityの場合、ツールバーの項目を非表示にする
        if (activity instanceof MyPageActivity) {
            final View tabs = ((MyPageActivity) activity).findViewById(R.id.header_tabs);
            if (tabs != null) {
                tabs.setVisibility(View.GONE);
            }
        }
        final Context context = getHostActivity();
        if (context != null) {
            final Context appCtx = context.getApplicationContext();
            final View rootView = getView();
            if (rootView != null) {
                String uniqueKey = null;
                final Bundle args = getArguments();
                title = getString(R.string.title_category_detail);
                if (args != null) {
                    // This is null when the arguments lack "tag"; CategoryDetailFragment treats
                    // null and empty the same way.
                    tag = args.getString("tag");
                    String categoryName = args.getString("name");
                    if (!TextUtils.isEmpty(categoryName)) {
                        title = categoryName;
                    }
                    uniqueKey = args.getString("uniqueKey");
                }
                // Without a key, a fresh one is generated and handed to the pager adapter.
                if (TextUtils.isEmpty(uniqueKey)) {
                    uniqueKey = AnimUtils.createUniqueKey();
                }
                final String category = uniqueKey;
                final ViewPager2 viewPager = rootView.findViewById(R.id.viewpager);
                viewPager.setAdapter(new CategoryPagerAdapter(this, category));
                // ピックアップカテゴリの場合のみ実行
                if (getString(R.string.tag_pickup_category).equals(tag)) {
                    rootView.post(new TaskRunner(viewPager, 7));
                }
                TabLayout tabs = rootView.findViewById(R.id.tabs);
                new TabLayoutMediator(tabs, viewPager, new ComponentAdapter(this, 11)).attach();
                // Held weakly, so this field does not keep the pager alive on its own.
                tabLayoutReference = new WeakReference<>(viewPager);
            }
        }

        if (activity instanceof ThemeDetailActivity) {
            final ActionBar actionBarHelper = activity.getSupportActionBar();
            if (actionBarHelper != null) {
                actionBarHelper.setTitle(title);
            }
            // Pushes the title only on first creation, so a recreated view does not push it a
            // second time.
            if (savedInstanceState == null) {
                ((ThemeDetailActivity) activity).pushActionBarTitle(title);
            }
        }
    }
}
