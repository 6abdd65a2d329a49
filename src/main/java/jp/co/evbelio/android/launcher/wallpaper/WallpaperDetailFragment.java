/*
 * Shows a single wallpaper in detail and applies it. onViewCreated reads the "selectedPosition"
 * and "actionFromSelf" arguments, wires the apply button and the scroll switch preference, and
 * loads a native ad when available. Between onStart and onStop the fragment is registered on the
 * bus; a ThemeChangedEvent calls applyWallpaperChange, which reaches applyTheme directly or
 * through a target screen choice. applyTheme takes the wallpaper at the pager's current item from
 * WallpaperActivity.wallpapers, starts ThemeChangeActivity with it, and finishes the host.
 * changeDone survives recreation, so a later onStart finishes the host instead of showing the
 * screen again.
 */
package jp.co.evbelio.android.launcher.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.ThemeChangeActivity;

import androidx.appcompat.app.ActionBar;
import unnamed.AdPresenter;
import unnamed.AdCallbacks;
import unnamed.BaseActivity;
import unnamed.ClickDispatcher2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import unnamed.DelegatingHandler;
import unnamed.HostActivity;
import unnamed.LayoutListener;
import unnamed.MenuProviderAdapter;
import unnamed.PrefsFragment;
import unnamed.PrefUtils;
import unnamed.Utf8Processor;
import unnamed.SwitchListener;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import unnamed.ThemeChangedEvent;
import unnamed.ThirdPartyFeature;
import unnamed.DeviceUtils;
import androidx.lifecycle.Lifecycle;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * 壁紙詳細画面用。
 */
public class WallpaperDetailFragment extends PrefsFragment {

    public static final String TAG = "jp.co.evbelio.android.launcher.wallpaper.WallpaperDetailFragment";

    public static final int DEFAULT_INDEX = 0;
    /**
     * Read from the "selectedPosition" argument, with 0 when absent.
     */
    public int selectedPosition;
    /**
     * Raw reference, read as a WeakReference to a ViewPager in getCurrentWallpaper. If it is null
     * or cleared, no wallpaper is found.
     */
    public WeakReference pagerRef;
    public boolean actionFromSelf;
    /**
     * Created only when ads are available. It is destroyed and cleared in onDestroy.
     */
    public AdPresenter adHelper;
    /**
     * Set by applyTheme and saved under "changeDone". It makes onStart finish the host.
     */
    public boolean changeDone = false;
    /**
     * Tracks whether onStart registered the fragment. onStart returns early when changeDone is
     * set, so without this flag onStop would unregister an object Otto never registered, which
     * Otto rejects.
     */
    private boolean busRegistered = false;

    public WallpaperDetailFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper_detail, container, false);
    }

    @Override
    public final void onDestroy() {
        if (adHelper != null) {
            // The ad is destroyed before super.onDestroy, and the field is cleared so it is not
            // destroyed twice.
            adHelper.destroyAll();
            adHelper = null;
        }
        super.onDestroy();
        // Cancels pending Picasso requests tagged with this class name.
        PicassoManager.getInstance().cancelTag(WallpaperDetailFragment.class.getName());
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Any IllegalStateException from Picasso is swallowed, so pausing image loads never breaks
        // the lifecycle call.
        try {
            Picasso.get().pauseTag(WallpaperDetailFragment.class.getName());
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Picasso.get().resumeTag(WallpaperDetailFragment.class.getName());
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Restored in onViewCreated, and only when arguments exist.
        outState.putBoolean("changeDone", changeDone);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Activity w = getHostActivity();
        if (w == null) {
            return;
        }
        // After a wallpaper has been applied, returning to this screen closes the host rather than
        // showing it again.
        if (changeDone) {
            w.finish();
            return;
        }
        BusProvider.getInstance().register(this);
        busRegistered = true;

        View view = getView();
        if (view != null) {
            // A new LayoutListener is added on each start.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 12));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        BaseActivity activity = getHostActivity();
        if (activity != null) {
            ActionBar actionBarHelper = activity.getSupportActionBar();
            if (actionBarHelper != null) {
                // Restores the chooser's action bar state. The bus unregistration and pager
                // teardown below also run only when an action bar exists.
                actionBarHelper.setHomeButtonEnabled(false);
                actionBarHelper.setDisplayHomeAsUpEnabled(false);
                actionBarHelper.setTitle(R.string.action_choice_wallpaper);

                if (busRegistered) {
                    BusProvider.getInstance().unregister(this);
                    busRegistered = false;
                }
                View view = getView();
                if (view != null) {
                    ViewPager wallpaperPreviewContainer = view.findViewById(R.id.wallpaperPreviewContainer);
                    wallpaperPreviewContainer.destroyDrawingCache();
                    // Detaching the adapter drops the preview pages, and System.gc only requests a
                    // collection.
                    wallpaperPreviewContainer.setAdapter(null);
                    System.gc();
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        requireActivity().addMenuProvider(new MenuProviderAdapter(this, 11), getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        BaseActivity w = getHostActivity();
        if (w == null) {
            return;
        }
        View applyCurrentWallpaperButton = view.findViewById(R.id.applyCurrentWallpaperButton);
        // INVISIBLE hides the button but keeps its layout space.
        applyCurrentWallpaperButton.setVisibility(View.INVISIBLE);

        BaseBundle arguments = getArguments();
        // All setup below, including the buttons and the ad, runs only when arguments were
        // supplied.
        if (arguments != null) {
            // フラグメント引数取得
            selectedPosition = arguments.getInt("selectedPosition", DEFAULT_INDEX);
            actionFromSelf = arguments.getBoolean("actionFromSelf", false);
            // The wallpaper settings container is shown only when the screen was opened with
            // actionFromSelf.
            if (!actionFromSelf) {
                View wallpaperContainer = view.findViewById(R.id.wallpaperContainer);
                wallpaperContainer.setVisibility(View.GONE);
            }
            if (savedInstanceState != null) {
                changeDone = savedInstanceState.getBoolean("changeDone");
            }

            View layout = w.findViewById(R.id.wallpaperDetailLayout);
            CoordinatorLayout coordinator = (CoordinatorLayout) layout;

            AppBarLayout appbar = w.findViewById(R.id.appbar);
            // The app bar's layout params must be CoordinatorLayout.LayoutParams, or this cast
            // fails.
            CoordinatorLayout.LayoutParams paramsBehavior = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) paramsBehavior.getBehavior();

            Context host = getHostActivity();
            if (host != null) {
                View fragment = getView();
                if (fragment != null) {
                    Context app = host.getApplicationContext();
                    Button applyWallpaperButton = fragment.findViewById(R.id.applyWallpaperButton);
                    applyWallpaperButton.setOnClickListener(new ClickDispatcher2(this, 21));
                    SwitchCompat wallpaperScrollSwitch = fragment.findViewById(R.id.wallpaperScrollSwitch);
                    {
                        // The switch reflects pref_key_wallpaper_scroll, which defaults to true
                        // when unset.
                        boolean sw = PrefUtils.getBoolean(app, R.string.pref_key_wallpaper_scroll, true);
                        wallpaperScrollSwitch.setChecked(sw);
                    }
                    wallpaperScrollSwitch.setOnClickListener(new SwitchListener(app, 2));
                }
            }

            Context appContext = w.getApplicationContext();
            boolean unlocked = DeviceUtils.isAdAvailable(appContext, null);
            if (unlocked) {
                ViewGroup view1 = view.findViewById(R.id.adFrame);
                adHelper = new AdPresenter(appContext, WallpaperDetailFragment.class.getName());
                adHelper.loadNativeAd(w, R.string.admob_unit_id_wallpaper_detail, view1, AdCallbacks.DEFAULT, new ThirdPartyFeature(this, 11));
            }
        }
    }

    /**
     * changeDone is set before any check, so even when the host is not a WallpaperActivity or no
     * wallpaper is found, the next onStart finishes the host. The steps run in order: result OK,
     * preview teardown, theme flag reset, start ThemeChangeActivity, finish. position becomes
     * "targetScreenIndex".
     */
    public final void applyTheme(int position) {
        changeDone = true;
        HostActivity w = getHostActivity();
        if (!(w instanceof WallpaperActivity)) {
            return;
        }
        Context app = w.getApplicationContext();

        ThemeInfo info = getCurrentWallpaper();
        if (info == null) {
            return;
        }
        w.setResult(Activity.RESULT_OK, null);

        View view = getView();
        if (view != null) {
            ViewPager wallpaperPreviewContainer = view.findViewById(R.id.wallpaperPreviewContainer);
            wallpaperPreviewContainer.destroyDrawingCache();
            wallpaperPreviewContainer.setAdapter(null);
            System.gc();
        }
        ThemeChangeActivity.resetThemeFlags(w);
        Intent intent = new Intent(app, ThemeChangeActivity.class);
        intent.putExtra("OPEN_THEME_PACKAGE", info.packageName);
        intent.putExtra("wallpaperResourceName", info.resourceName);
        intent.putExtra("actionGoHome", actionFromSelf);
        intent.putExtra("targetScreenIndex", position);
        Utf8Processor.startActivitySafely(w, intent, Activity.RESULT_OK);
        w.finish();
    }

    /**
     * Returns null unless the host is a WallpaperActivity and pagerRef still holds a pager. For
     * example, with the pager at item 2 it returns wallpapers.get(2). The index must lie inside
     * the list, or get throws.
     */
    public final ThemeInfo getCurrentWallpaper() {
        HostActivity w = getHostActivity();
        if (!(w instanceof WallpaperActivity)) {
            return null;
        }
        WallpaperActivity activity = (WallpaperActivity) w;

        WeakReference<ViewPager> viewPagerRef = pagerRef;
        if (viewPagerRef != null) {
            ViewPager viewPager = viewPagerRef.get();
            if (viewPager != null) {
                int currentItem = viewPager.getCurrentItem();
                return activity.wallpapers.get(currentItem);
            }
        }
        return null;
    }

    /**
     * Without actionFromSelf, applies to the home page index read from resources. Otherwise it
     * asks for the target screen (home, lock or both; TargetScreenSelector, registered under "wt4").
     */
    public final void applyWallpaperChange() {
        if (!actionFromSelf) {
            Context host = getHostActivity();
            if (host == null) {
                return;
            }
            // The home page index comes from the viewpager_home_page_index integer resource.
            applyTheme(host.getApplicationContext().getResources().getInteger(R.integer.viewpager_home_page_index));
        } else {
            HostActivity w = getHostActivity();
            if (w == null) {
                return;
            }
            // The selector is registered under "wt4" before show, and the chosen item is routed
            // through DelegatingHandler.
            TargetScreenSelector task = new TargetScreenSelector(w);
            subscribe2("wt4", task);
            task.show(new DelegatingHandler(WallpaperDetailFragment.this, 6)::onItemSelected, 0);
        }
    }

    @Subscribe
    public void subscribe(@NonNull ThemeChangedEvent event) {
        applyWallpaperChange();
    }

}
