/*
 * Fragment showing the pages of a StampsPagerAdapter in a ViewPager2, with a TabLayout kept in
 * step by a TabLayoutMediator. The mediator is created and attached in onViewCreated and detached
 * in onDestroyView, so it lasts as long as the view.
 */
package jp.co.evbelio.android.launcher.old.home.deco;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;

import unnamed.PrefsFragment;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * 一覧画面
 */

public class DecoTabFragment extends PrefsFragment {

    /**
     * Links the tabs to the pager; a new one is made for each created view.
     */
    public TabLayoutMediator tabMediator;

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_themes_tab, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // MAKE SURE TO UNREGISTER THE NECESSARY CALLBACKS.
        tabMediator.detach();
    }

    @Override
    public final void onViewCreated(
            @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a host activity no adapter, pager page or tabs are set up.
        Context context = getHostActivity();
        if (context == null) return;
        // ViewPager
        Context appContext = context.getApplicationContext();
        // The adapter and the tab titles both get the application context, not the activity.
        StampsPagerAdapter tabPagerAdapter = new StampsPagerAdapter(this, appContext);
        ViewPager2 viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setCurrentItem(0);
        // タブ
        TabLayout tabLayout = view.findViewById(R.id.tab_layout_theme);
        // Each tab's text is the adapter's title for that position; attach builds the tabs and
        // keeps them in sync with paging.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(tabPagerAdapter.getPageTitle(appContext, position)));
        tabMediator.attach();
    }
}
