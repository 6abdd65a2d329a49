/*
 * Hosts theme pages in a ViewPager2 linked to a TabLayout. setupPager builds the pager in
 * onViewCreated when the device is online. Otherwise it runs later in onHiddenChanged, once the
 * fragment is shown and no pager exists yet. When offline, onViewCreated instead hands the view to
 * AdPresenter.loadFiveAd. A null tabLayoutReference means no pager has been set up. currentTab and
 * initializeTabOnActivityCreated survive recreation through the saved-state bundle.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;

import unnamed.ActionHandler2;
import unnamed.AdPresenter;
import unnamed.BaseActivity;
import androidx.lifecycle.Lifecycle;
import unnamed.MenuProviderAdapter;
import unnamed.NetworkUtils;
import unnamed.TabPagerAdapter;
import com.google.android.material.tabs.TabLayoutMediator;

public class ThemesTabFragment
        extends AbstractThemesTabFragment {
    public static final String TAG = ThemesTabFragment.class.getName();

    /**
     * Page index to select. It defaults to 1 in onViewCreated and is refreshed from the live pager
     * when state is saved.
     */
    public int currentTab;
    public boolean initializeTabOnActivityCreated;
    public boolean isRefreshing;

    /**
     * Does nothing without an attached activity and a view. It builds the pager adapter and links
     * the tabs through TabLayoutMediator, with ActionHandler2 as the tab configuration strategy.
     * It then stores a weak reference to the pager, which marks it as set up.
     */
    public final void setupPager() {
        final Context context = getHostActivity();
        if (context == null) {
            return;
        }

        final View container = getView();
        if (container == null) {
            return;
        }

        context.getApplicationContext();

        ViewPager2 viewPager = container.findViewById(R.id.viewpager);
        viewPager.setAdapter(new ThemesPagerAdapter(this, context));
        TabLayout tabLayout = container.findViewById(R.id.tabs);

        ActionHandler2 tabConfigurationStrategy = new ActionHandler2(this, 5);
        new TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy).attach();

        tabLayoutReference = new WeakReference<>(viewPager);
    }

    /**
     * True only when the view and pager exist and the pager shows the given page; for example,
     * page 1 while the second page is shown.
     */
    public final boolean isCurrentPage(final int page) {
        View container = getView();
        if (container != null) {
            ViewPager2 viewPager = container.findViewById(R.id.viewpager);
            if (viewPager != null && page == viewPager.getCurrentItem()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // If the fragment is shown with no pager yet, as after an offline onViewCreated, this
        // builds the pager and selects the stored tab.
        initializeTabOnActivityCreated = !hidden;
        if (!hidden && tabLayoutReference == null) {
            setupPager();
            selectTab(currentTab);
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The live pager position overrides the stored field whenever the weak reference still
        // resolves.
        if (tabLayoutReference != null) {
            ViewPager2 pager = (ViewPager2) tabLayoutReference.get();
            if (pager != null) {
                currentTab = pager.getCurrentItem();
            }
        }
        outState.putInt("currentTab", currentTab);
        outState.putBoolean("initializeTabOnActivityCreated", initializeTabOnActivityCreated);
    }

    @Override
    public final void onViewCreated(View view,
                                    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MenuProviderAdapter menuHost = new MenuProviderAdapter(this, 10);
        requireActivity().addMenuProvider(menuHost, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        // These defaults apply on first creation; a saved bundle overrides both.
        currentTab = 1;
        initializeTabOnActivityCreated = true;
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("currentTab");
            initializeTabOnActivityCreated = savedInstanceState
                    .getBoolean("initializeTabOnActivityCreated");
        }

        BaseActivity activity2 = getHostActivity();
        if (activity2 == null) {
            return;
        }
        final Context context = activity2.getApplicationContext();
        // When offline, no pager is built here, and the result of loadFiveAd is kept in
        // isRefreshing.
        if (NetworkUtils.isOffline(context)) {
            isRefreshing = AdPresenter.loadFiveAd(activity2,
                    this, view, context.getString(R.string.theme_title));
        } else {
            setupPager();

            selectTab(currentTab);
        }
    }
}
