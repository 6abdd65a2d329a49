/*
 * Runs the my-page tab screen. On view creation it registers with the event bus, shows a loading
 * state, and restores the saved theme list or reads the starting tab from the launching intent. It
 * then starts an asynchronous load: a TypedHolder source runs on the io scheduler and a
 * StateHolder3 receives the result on the main thread. setupTabs binds the ViewPager2 to the
 * TabLayout, gives the first three tabs a custom title and icon view coloured by selection,
 * attaches one selection listener, and applies the pending initialTab once. The themes list is
 * saved under "themesInfo", and the bus registration is undone in onDestroy.
 */
package jp.co.evbelio.android.launcher.theme.mypage;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.AbstractThemesTabFragment;

import unnamed.AdPresenter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.ActionHandler2;
import unnamed.ScreenItemRefreshObserver;
import io.reactivex.rxjava3.core.Single;
import unnamed.DeviceUtils;
import unnamed.BaseActivity;
import unnamed.HostActivity;
import androidx.lifecycle.Lifecycle;
import unnamed.ArgumentStateThrower;
import unnamed.MenuProviderAdapter;
import unnamed.StateHolder3;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.google.android.material.tabs.TabLayoutMediator;
import unnamed.TabPagerAdapter;
import unnamed.TabSelectionListener;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import unnamed.ThemeDetailActivity;
import unnamed.TypedHolder;
import unnamed.ViewStateManager;
import jp.co.evbelio.android.launcher.BusProvider;

/**
 * マイページのタブレイアウトに表示されるフラグメント。
 */
public class MyPageTabFragment extends AbstractThemesTabFragment {
    public static final String TAG = MyPageTabFragment.class.getName();


    /**
     * Serves as both the default for the "initialTab" intent extra and the marker that no tab jump
     * is pending.
     */
    public static final int DEFAULT_TAB = 0;

    /**
     * Tab that the next setupTabs jumps to. It is set from the intent only on a fresh start and
     * reset to DEFAULT_TAB once handled, so the jump happens at most once.
     */
    public int initialTab = DEFAULT_TAB;
    /**
     * Saved and restored under "themesInfo". On restore it is cleared and refilled in place,
     * because the field is final.
     */
    public final ArrayList<ThemeInfo> themes = new ArrayList<>();
    public final ViewStateManager viewStates = new ViewStateManager();
    /**
     * Result of AdPresenter.loadFiveAd. It is assigned only when DeviceUtils reports that ads are
     * available; otherwise it stays false.
     */
    public boolean adLoaded;

    /**
     * Holds the listener currently attached to the TabLayout, so a repeated setupTabs can remove
     * it before adding a new one and only one stays attached.
     */
    public TabSelectionListener tabListener = null;

    public MyPageTabFragment() {
    }

    /**
     * Returns quietly when there is no host or view, and does nothing when the layout has no
     * R.id.viewpager. Each call builds a new adapter and mediator.
     */
    public final void setupTabs() {
        Context host = getHostActivity();
        if (host == null) {
            return;
        }
        View fragmentView = getView();
        if (fragmentView == null) {
            return;
        }
        Context app = host.getApplicationContext();
        ViewPager2 viewPager = fragmentView.findViewById(R.id.viewpager);
        if (viewPager != null) {
            TabPagerAdapter adapter = new TabPagerAdapter(MyPageTabFragment.this, 0);
            viewPager.setAdapter(adapter);

            TabLayout tab = fragmentView.findViewById(R.id.tabs);
            // attach() creates the tabs from the adapter's item count, so it must run before the
            // getTabAt loop below, or that loop finds no tabs.
            new TabLayoutMediator(tab, viewPager, new ActionHandler2(22)).attach();
            // The pager is held through a WeakReference, so this inherited field does not keep the
            // view reachable.
            tabLayoutReference = new WeakReference<>(viewPager);
            // ここから下はTAB表示をカスタマイズするため
            for (int i = 0; i < 3; i++) {
                Tab t = tab.getTabAt(i);
                if (t != null) {
                    // Inflates with the tab view as parent for layout params, but does not attach,
                    // since setCustomView does the attaching.
                    t.setCustomView(LayoutInflater.from(t.view.getContext()).inflate(R.layout.tab_home_layout, t.view, false));
                    TabLayout.TabView tabView = t.view;
                    if (tabView != null) {
                        // setCustomView above has already updated the tab view
                        Tab viewTab = tabView.getTab();
                        // Marks the TabView selected only when its tab is the TabLayout's selected
                        // one. For example, with selected position 1, only tab 1 is marked, and -1
                        // (no selection) marks none.
                        boolean selected;
                        if (viewTab != null) {
                            TabLayout viewTabParent = viewTab.parent;
                            if (viewTabParent == null) {
                                // A tab without a parent is handed to throwIllegalArgument. If
                                // that call returns, the return ends setupTabs.
                                ArgumentStateThrower.throwIllegalArgument("Tab not attached to a TabLayout");
                                return;
                            }
                            int viewTabSelectedPosition = viewTabParent.getSelectedTabPosition();
                            selected = viewTabSelectedPosition != -1 && viewTabSelectedPosition == viewTab.getPosition();
                        } else {
                            selected = false;
                        }
                        tabView.setSelected(selected);
                    }
                    View d = t.getCustomView();
                    // A tab without a custom view ends the whole method, so later tabs, the
                    // listener and the initial-tab jump are skipped.
                    if (d == null) {
                        return;
                    }
                    TextView tabText = d.findViewById(R.id.tabTitle);
                    ImageView tabIcon = d.findViewById(R.id.tabImage);
                    tabText.setText(getString(TabPagerAdapter.titleResIds[i]));
                    tabIcon.setImageResource(TabPagerAdapter.iconResIds[i]);
                    // The text appearance is applied before updateTabColor below, so the selection
                    // colour set afterwards wins over any colour in the style.
                    tabText.setTextAppearance(R.style.RobotoTabTextStyle);
                    TabLayout parent = t.parent;
                    if (parent == null) {
                        ArgumentStateThrower.throwIllegalArgument("Tab not attached to a TabLayout");
                        return;
                    }
                    int selectedTabPosition = parent.getSelectedTabPosition();
                    // Example: with position 0 selected, tab 0 gets tabTextSelected and tabs 1 and
                    // 2 get tabTextNormal.
                    int initTabColorResource = (selectedTabPosition != -1 && selectedTabPosition == t.getPosition()) ? R.color.tabTextSelected : R.color.tabTextNormal;
                    updateTabColor(t, initTabColorResource);
                }

            }
            // Removes the listener from a previous call so selection events are not handled twice.
            if (tabListener != null) {
                tab.removeOnTabSelectedListener(tabListener);
                tabListener = null;
            }

            tabListener = new TabSelectionListener(MyPageTabFragment.this, 0);
            {
                tab.addOnTabSelectedListener(tabListener);
            }
            // Runs only for a non-default tab. With initialTab 2 and three pages, it calls
            // setCurrentItem(2, false) with no animation; initialTab 5 is ignored. In both cases
            // the value is reset.
            if (initialTab != DEFAULT_TAB) {
                if (viewPager.getAdapter() != null && initialTab < viewPager.getAdapter().getItemCount()) {
                    viewPager.setCurrentItem(initialTab, false);
                }
                initialTab = DEFAULT_TAB;
            }
        }
    }

    /**
     * Resolves the colour through the application context. It applies the colour to the title text
     * and, with SRC_IN, to the icon, so the icon keeps its shape and alpha but takes the colour.
     * It does nothing without a host or custom view. The title view is required; the icon is
     * optional.
     */
    public final void updateTabColor(Tab tab, int colorResId) {
        Context host = getHostActivity();
        if (host == null) {
            return;
        }
        Context app = host.getApplicationContext();
        View d = tab.getCustomView();
        if (d != null) {
            TextView tabText = d.findViewById(R.id.tabTitle);
            ImageView tabIcon = d.findViewById(R.id.tabImage);

            int tabColor = app.getColor(colorResId);
            tabText.setTextColor(tabColor);
            if (tabIcon != null) {
                tabIcon.setColorFilter(tabColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the register call in onViewCreated.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back by onViewCreated under the same key.
        outState.putParcelableArrayList("themesInfo", themes);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu provider follows the view lifecycle: it is active only while the view is
        // RESUMED and is removed when the view is destroyed.
        requireActivity().addMenuProvider(new MenuProviderAdapter(this, 4), getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        HostActivity w = getHostActivity();
        if (w == null) {
            return;
        }
        if (w instanceof MyPageActivity) {
            View emptyScreen = ((MyPageActivity) w).findViewById(R.id.emptyScreen);
            if (emptyScreen != null) {
                emptyScreen.setVisibility(View.VISIBLE);
            }
        }

        // From here on the fragment receives bus events until onDestroy.
        BusProvider.getInstance().register(this);

        ViewGroup loading = view.findViewById(R.id.myPageLoading);
        // The container must be registered before showLoading, which looks it up by the same id.
        viewStates.addContainer(R.id.myPageLoading, loading);
        // On restore, themes are replaced and tabs are built at once. A missing list leaves themes
        // untouched and the tabs unbuilt. The title is pushed only on a fresh start with a
        // ThemeDetailActivity host.
        if (savedInstanceState != null) {
            ArrayList<ThemeInfo> saved = savedInstanceState.getParcelableArrayList("themesInfo");
            if (saved != null) {
                themes.clear();
                for (Parcelable parcel : saved) {
                    themes.add((ThemeInfo) parcel);
                }
                setupTabs();
            }
        } else if (w instanceof ThemeDetailActivity) {
            ThemeDetailActivity activity = (ThemeDetailActivity) w;
            String title = getString(R.string.action_mypage);
            activity.pushActionBarTitle(title);
        }

        // The intent extra is read only on a fresh start. On recreation, initialTab keeps
        // DEFAULT_TAB.
        if (savedInstanceState == null) {
            if (w.getIntent() != null) {
                initialTab = w.getIntent().getIntExtra("initialTab", DEFAULT_TAB);
            }
        }

        final Context host = getHostActivity();
        if (host != null) {
            Context app = host.getApplicationContext();
            // 読み込みを始める前に、ViewのステータスをLOADINGに変更する
            viewStates.showLoading(app, R.id.myPageLoading);
            // The load starts on every view creation, including after a restore.
            TypedHolder holder = new TypedHolder(MyPageTabFragment.this, app, false, 18);
            Single single = Single.create(holder).subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            StateHolder3 receiver = new StateHolder3(21, MyPageTabFragment.this, app);
            // A NullPointerException is rethrown as it is. Any other throwable is wrapped in a
            // NullPointerException with message "subscribeActual failed" and the original as
            // cause.
            try {
                single.observeOn(mainThread).subscribe(receiver);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
            }
        }

        if (DeviceUtils.isAdAvailable(w.getApplicationContext(), null)) {
            // The host is cast to BaseActivity here, so an ad-enabled host must be one.
            adLoaded = AdPresenter.loadFiveAd((BaseActivity) w, MyPageTabFragment.this, view, getString(R.string.admob_unit_id_theme_pickup));
        }
    }
}
