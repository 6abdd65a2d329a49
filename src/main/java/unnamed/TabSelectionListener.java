/*
 * Moves a pager to the selected tab, with kind choosing the target. Kind 0 is a MyPageTabFragment
 * whose referenced ViewPager2 is moved and whose tabs are recolored. Kind 1 is a plain ViewPager,
 * and any other value is a ViewPager2 with smooth scrolling. Reselecting a tab does nothing.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.Reference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object target;

    public TabSelectionListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        int kind = this.kind;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int kind = this.kind;
        Object target = this.target;
        switch(kind) {
            case 0:
                MyPageTabFragment myPageTabFragment = (MyPageTabFragment)target;
                // The reference holds the ViewPager2. When the reference is null or cleared,
                // neither the color nor the page changes.
                Reference pagerReference = myPageTabFragment.tabLayoutReference;
                if (pagerReference != null) {
                    ViewPager2 viewPager = (ViewPager2) pagerReference.get();
                    if (viewPager != null) {
                        myPageTabFragment.updateTabColor(tab,R.color.text_color);
                        viewPager.setCurrentItem(tab.getPosition());
                    }
                }
                return;
            case 1:
                ((ViewPager)target).setCurrentItem(tab.getPosition());
                return;
            default:
                ((ViewPager2)target).setCurrentItem(tab.getPosition(),true);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        switch(kind) {
            case 0:
                // Only kind 0 recolors an unselected tab, and it skips a null tab. A newly
                // selected tab gets text_color instead.
                if (tab != null) {
                    ((MyPageTabFragment) target).updateTabColor(tab, R.color.mypage_tab_selected);
                }
        }
    }

}
