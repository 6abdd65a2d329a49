/*
 * Builds a themed drawer and loads its items through the event bus. The central step is populate,
 * which runs on resume, on a type 3 ItemChangedEvent, and on an ItemsLoadedEvent carrying this
 * class's tag. While items is null, populate posts a tagged request and sets pendingLoad, and
 * LoaderReadyEvent re-sends it. With items present, populate styles the three tabs, the tab text
 * colours, the menu and edit buttons, the page indicator and the background. It then disposes any
 * earlier loadDisposable and starts a Single on the io scheduler that reports to the main thread.
 * viewReady makes the tab text scale apply only once per view, and the Picasso tag is paused,
 * resumed and cancelled with the lifecycle.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.BlurredFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerRelativeLayout;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.ComponentHolder;
import unnamed.ConnectivityMonitor;
import com.squareup.otto.Subscribe;
import unnamed.ActivityUtils;
import io.reactivex.rxjava3.core.Single;
import unnamed.AppHelper2;
import unnamed.IconResolver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.PrefUtils;
import unnamed.AnimUtils;
import unnamed.ItemIconBackgroundFactory;
import unnamed.ItemsRequestEvent;
import unnamed.ThemeUtils;
import unnamed.LoaderReadyEvent;
import unnamed.ContextUtils;
import unnamed.FontApplier;
import unnamed.ItemsLoadedEvent;
import unnamed.ViewStateManager;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.ItemChangedEvent;
import io.reactivex.rxjava3.core.SingleObserver;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * ランチャー - DIYドロワー
 */
public class DiyDrawerFragment extends BlurredFragment {

    /**
     * Initial value of selectedIndex.
     */
    public static final int NO_TAB = 0;

    public final ArrayList tabs = new ArrayList<>();

    public int selectedIndex = NO_TAB;

    public final ViewStateManager layoutHelper = new ViewStateManager();

    public int rows;

    public int columns;
    /** 要素数 */
    public int cellCount;

    /**
     * False until populate finishes; styleTab scales tab text only while it is false, so repeated
     * populates do not compound the scale. For example 14px at scale 1.2 becomes 16.8px once, not
     * 20.16px on a second pass. Reset in onDestroyView for the next view.
     */
    public boolean viewReady = false;

    /**
     * Stored exactly as received from ItemsLoadedEvent; null means a request is still outstanding.
     */
    public List items;
    public boolean pendingLoad;
    /**
     * Disposed and cleared in onDestroy and before each new load in populate.
     */
    public Disposable loadDisposable = null;

    /**
     * タブのアイコンと文字の大きさを整えます
     */
    public final void styleTab(
        final Context context,
        final View root,
        final Resources resources,
        final int id,
        final int default_color_id,
        final int pressed_color_id,
        final int selected_color_id,
        final float scale
    ) {
        // All three drawables come from the drawer parts setting, keyed by the given colour
        // resource ids.
        final AppHelper2 appHelper = AppHelper2.getInstance(context);

        // StateListDrawable uses the first matching entry, so pressed must come before selected
        // and the wildcard default must come last as the fallback.
        final StateListDrawable states = new StateListDrawable();
        final Drawable pressed = appHelper.getDrawableById(R.string.key_diy_parts_type_drawer, pressed_color_id);
        states.addState(new int[]{ android.R.attr.state_pressed }, pressed);
        final Drawable selected = appHelper.getDrawableById(R.string.key_diy_parts_type_drawer, selected_color_id);
        states.addState(new int[]{ android.R.attr.state_selected }, selected);
        final Drawable default_color = appHelper.getDrawableById(R.string.key_diy_parts_type_drawer, default_color_id);
        states.addState(StateSet.WILD_CARD, default_color);
        // Example: a 32px icon dimension at scale 1.5 gives 48px square bounds.
        final int default_size = (int)(resources.getDimensionPixelSize(R.dimen.diy_drawer_tab_icon) * scale);
        // Explicit bounds are required because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws using the bounds already set.
        states.setBounds(0, 0, default_size, default_size);

        final ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
        // Fades are added only when the monitor is not restricted and reports animations enabled.
        final boolean animationEnabled = !ConnectivityMonitor.isRestricted() && monitor.animationEnabled;
        if (animationEnabled) {
            final int duration = resources.getInteger(R.integer.image_fade_duration);
            states.setEnterFadeDuration(duration);
            states.setExitFadeDuration(duration);
        }

        final TextView tab = (TextView)root.findViewById(id);
        // Resets the typeface to default before FontApplier applies the configured font.
        tab.setTypeface(null);
        // getTextSize returns pixels, so the new size is set in COMPLEX_UNIT_PX to keep the
        // multiplication exact.
        if (!viewReady) {
            final float textSize = tab.getTextSize();
            final float newSize = getItemScale() * textSize;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        }
        // Places the state drawable in the top slot, above the tab label.
        tab.setCompoundDrawables(null, states, null, null);
        FontApplier.getInstance(context).apply(tab);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.diy_drawer, container, false);
        final View tabs = root.findViewById(R.id.diy_drawer_tabs);
        // Without a tabs container the layout is returned unscaled.
        if (tabs == null) {
            return root;
        }
        final ViewGroup.LayoutParams params = tabs.getLayoutParams();
        final float base = params.height;
        final float scale = getItemScale();
        // Example: a 56px tab bar at scale 1.25 becomes 70px.
        final float height = scale * base;
        params.height = (int)height;
        return root;
    }

    public final float getItemScale() {
        final Context host = getHostActivity();
        if (host == null) {
            return 1f;
        }
        final Context application = host.getApplicationContext();
        final float default_scale = AnimUtils.getFloat(application, R.string.default_item_scale);
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return default_scale;
        }
        return arguments.getFloat("itemScale", default_scale);
    }

    @Override
    public void onViewCreated(@NonNull final View root, final Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        if (ContextUtils.findActivity(DiyDrawerFragment.this) == null) {
            return;
        }
        if (!(root instanceof ViewGroup)) {
            return;
        }
        final ViewGroup view_group = (ViewGroup)root;
        // Binds the page layout to the helper once the view exists and an activity is attached.
        layoutHelper.bind(R.id.diy_drawer_page_layout, view_group);
    }

    @Override
    public void onStart() {
        // Registration happens before the activity check, and onStop unregisters without a check.
        BusProvider.getInstance().register(this);

        if (ContextUtils.findActivity(DiyDrawerFragment.this) == null) {
            return;
        }

        final View root = getView();
        // Binds again with the current view on each start, the same as in onViewCreated.
        if (root instanceof ViewGroup) {
            final ViewGroup view_group = (ViewGroup)root;
            layoutHelper.bind(R.id.diy_drawer_page_layout, view_group);
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ContextUtils.findActivity(DiyDrawerFragment.this) == null) {
            return;
        }
        try {
            // Picasso.get throws IllegalStateException when it cannot obtain a context; that case
            // is ignored so populate still runs.
            final Picasso picasso = Picasso.get();
            // Resumes requests tagged with the drawer tag that were paused in onPause.
            picasso.resumeTag("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");
        } catch (final IllegalStateException e) {
            // なにもしない。
        }

        // Each resume restyles the drawer and reloads, or requests items if none have arrived.
        populate();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (ContextUtils.findActivity(DiyDrawerFragment.this) == null) {
            return;
        }
        try {
            // Pauses image requests under the shared drawer tag while this fragment is not
            // resumed.
            Picasso.get().pauseTag("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");
        } catch (final IllegalStateException e) {
            // なにもしない。
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first so the next view's tabs get their text scaled again.
        viewReady = false;

        final Context host = getHostActivity();
        if (host == null) {
            return;
        }

        final View view = getView();
        if (view == null) {
            return;
        }

        // Drops the wide background bitmap reference held by the drawer layout.
        if (view instanceof DrawerRelativeLayout) {
            final DrawerRelativeLayout root = (DrawerRelativeLayout)view;
            root.setWideBackground(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels outstanding image requests under the drawer tag for good.
        PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");

        // Disposes only a live subscription, then clears the field in every case.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        loadDisposable = null;
    }

    @Subscribe
    public void subscribe(@NonNull final ItemChangedEvent event) {
        // Only type 3 events are handled, and only while the fragment is visible.
        if (event.type != 3 || isHidden()) {
            return;
        }
        final Context host = getHostActivity();
        if (host == null) {
            return;
        }

        final Context application = host.getApplicationContext();
        IconResolver.getInstance(application).initProviders();
        PicassoManager.getInstance().clearMemoryCache();

        populate();
    }

    @Subscribe
    public void subscribe(@NonNull final ItemsLoadedEvent event) {
        // Replies tagged for other fragments, such as the dock, are skipped.
        if (!TextUtils.equals(event.tag, "jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment")) {
            return;
        }

        pendingLoad = false;
        // Unlike the dock, items are kept without conversion.
        items = event.items;
        populate();
    }

    @Subscribe
    public void subscribe(@NonNull final LoaderReadyEvent event) {
        if (!pendingLoad) {
            return;
        }

        BusProvider.getInstance().post(new ItemsRequestEvent("jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment"));
    }

    /**
     * ドロワーの表示を整え、アイテムを読み込みます
     */
    public final void populate() {
        // Without items nothing is styled; the request is posted and populate runs again when the
        // reply arrives.
        if (items == null) {
            pendingLoad = true;
            BusProvider.getInstance().post(new ItemsRequestEvent("jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment"));
            return;
        }

        final Context host = getHostActivity();
        if (host == null) {
            return;
        }
        final Context application = host.getApplicationContext();

        IconResolver.getInstance(application).initProviders();
        PicassoManager.getInstance().clearMemoryCache();

        final View root = getView();
        if (root == null) {
            return;
        }

        final AppHelper2 appHelper = AppHelper2.getInstance(application);
        final int key_id = R.string.key_diy_parts_type_drawer;
        final int bg_id = R.string.diy_drawer_background_wide_default;
        // Sets the inherited blur flag from the drawer setting; it is turned off later if a custom
        // background bitmap is applied.
        blurEnabled = appHelper.getBoolean2(key_id, bg_id);
        final Resources resources = application.getResources();

        final float scale = getItemScale();
        // The three tabs share the same scale and differ only in view id and icon resource ids.
        styleTab(
            application,
            root,
            resources,
            R.id.diy_drawer_tab_application,
            R.string.ic_diy_drawer_tab_apps,
            R.string.ic_diy_drawer_tab_apps_pressed,
            R.string.ic_diy_drawer_tab_apps_selected,
            scale
        );

        styleTab(
            application,
            root,
            resources,
            R.id.diy_drawer_tab_link,
            R.string.ic_diy_drawer_tab_link,
            R.string.ic_diy_drawer_tab_link_pressed,
            R.string.ic_diy_drawer_tab_link_selected,
            scale
        );

        styleTab(
            application,
            root,
            resources,
            R.id.diy_drawer_tab_folder,
            R.string.ic_diy_drawer_tab_folder,
            R.string.ic_diy_drawer_tab_folder_pressed,
            R.string.ic_diy_drawer_tab_folder_selected,
            scale
        );

        if (getHostActivity() != null) {
            // Active colour comes from the drawer text setting, with a resource default.
            final int active_text = ThemeUtils.resolveColor(
                application, appHelper, R.string.key_diy_parts_type_drawer_text, R.string.key_diy_parts_type_drawer_text_color, R.string.diy_drawer_tab_selected_default);
            // The ratio resource must parse as a float, or parseFloat throws
            // NumberFormatException.
            final float inactive_ratio =
                Float.parseFloat(application.getString(R.string.diy_drawer_tab_inactive_ratio));
            // Inactive colour keeps the RGB and scales only the alpha, for example alpha 255 with
            // ratio 0.4 gives round(102.0) = 102.
            final int inactive_rgb = Color.argb(
                Math.round(Color.alpha(active_text) * inactive_ratio),
                Color.red(active_text),
                Color.green(active_text),
                Color.blue(active_text)
            );

            final ViewGroup tab_layout = (ViewGroup)root.findViewById(R.id.diy_drawer_tabs);
            // Every child of the tab container is cast to TextView, so the layout may hold only
            // TextViews there.
            for (int index = 0; index < tab_layout.getChildCount(); index += 1) {
                final View view = tab_layout.getChildAt(index);
                final TextView tab = (TextView)view;
                if (tab == null) {
                    continue;
                }
                // The application tab is always marked selected here, and the other tabs are set
                // unselected with the dimmed colour.
                if (R.id.diy_drawer_tab_application == tab.getId()) {
                    tab.setSelected(true);
                    tab.setTextColor(active_text);
                } else {
                    tab.setSelected(false);
                    tab.setTextColor(inactive_rgb);
                }
            }
        }

        // The plain factory goes to the load observer; the drawer-keyed factory styles the menu
        // and edit buttons.
        final ItemIconBackgroundFactory factory = new ItemIconBackgroundFactory(application);
        final ItemIconBackgroundFactory exclusiveFactory = new ItemIconBackgroundFactory(application, R.string.key_diy_parts_type_drawer);

        final ImageView menu = (ImageView)root.findViewById(R.id.diy_drawer_menu);
        menu.setImageDrawable(
            appHelper.getDrawableById(R.string.key_diy_parts_type_drawer, R.string.diy_drawer_page_menu_image));
        final StateListDrawable menu_background = exclusiveFactory.createBackground(true);
        menu.setBackground(menu_background);

        final ImageView edit = (ImageView)root.findViewById(R.id.diy_drawer_edit);
        edit.setImageDrawable(
            appHelper.getDrawableById(R.string.key_diy_parts_type_drawer, R.string.diy_drawer_page_edit_image));
        final StateListDrawable edit_background = exclusiveFactory.createBackground(true);
        edit.setBackground(edit_background);

        // Selected shows the active indicator; the wildcard entry, added last, covers every other
        // state.
        final StateListDrawable indicators = new StateListDrawable();

        final Drawable active_indicator = appHelper.getDrawableById(
            R.string.key_diy_parts_type_drawer, R.string.diy_drawer_page_indicator_active_color);
        final int[] active_states = new int[]{ android.R.attr.state_selected };
        indicators.addState(active_states, active_indicator);

        final Drawable inactive_indicator = appHelper.getDrawableById(
            R.string.key_diy_parts_type_drawer, R.string.diy_drawer_page_indicator_inactive_color);
        final int[] default_states = StateSet.WILD_CARD;
        indicators.addState(default_states, inactive_indicator);
        // The fade duration is read once and shared by the indicator image and its background.
        final int duration = resources.getInteger(R.integer.image_fade_duration);
        final ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(application);
        final boolean animationEnabled = !ConnectivityMonitor.isRestricted() && monitor.animationEnabled;
        if (animationEnabled) {
            indicators.setEnterFadeDuration(duration);
            indicators.setExitFadeDuration(duration);
        }

        final ImageView page_indicator = (ImageView)root.findViewById(R.id.diy_drawer_page_indicator);
        page_indicator.setImageDrawable(indicators);

        final StateListDrawable page_indicator_background = new StateListDrawable();
        final Drawable active_background = appHelper.getDrawableById(
            R.string.key_diy_parts_type_drawer, R.string.diy_drawer_page_indicator_active_bg_color);
        final int[] active_bg_states = new int[]{ android.R.attr.state_selected };
        page_indicator_background.addState(active_bg_states, active_background);
        final Drawable inactive_background = appHelper.getDrawableById(
            R.string.key_diy_parts_type_drawer, R.string.diy_drawer_page_indicator_inactive_bg_color);
        final int[] default_bg_states = StateSet.WILD_CARD;
        page_indicator_background.addState(default_bg_states, inactive_background);
        if (animationEnabled) {
            page_indicator_background.setEnterFadeDuration(duration);
            page_indicator_background.setExitFadeDuration(duration);
        }
        page_indicator.setBackground(page_indicator_background);

        // Custom outside background flag, defaulting from a bool resource.
        final boolean custom_background = PrefUtils.getBoolean(
            application, R.string.key_diy_parts_type_drawer_background_outside, R.bool.diy_drawer_background_custom_default);
        boolean done = false;
        if (custom_background) {
            try {
                // Requests a collection before decoding a possibly large bitmap.
                System.gc();
                final Bitmap bitmap =
                    ActivityUtils.loadBitmap(application, "background", "diyDrawerBackground");
                // The bitmap is applied only when it loaded and the root is a
                // DrawerRelativeLayout.
                if (bitmap != null && root instanceof DrawerRelativeLayout) {
                    final DrawerRelativeLayout view_group = (DrawerRelativeLayout)root;
                    view_group.setWideBackground(bitmap);
                    done = true;
                }
                // An applied custom bitmap turns blur off. A failed one clears the preference, so
                // later populates skip straight to the sampled background.
                if (done) {
                    blurEnabled = false;
                } else {
                    PrefUtils.putBoolean(
                        application, R.string.key_diy_parts_type_drawer_background_outside, false);
                }
            } catch (final OutOfMemoryError ignore) {
                // なにもしない。
            }
        }

        if (!done) {
            try {
                // First tries the wide background with sample argument 1; on OutOfMemoryError it
                // collects and retries with argument 2.
                final Bitmap bitmap = appHelper.loadBitmapSampled(
                    R.string.key_diy_parts_type_drawer, 1, application.getString(R.string.diy_drawer_background_wide));
                if (bitmap != null && root instanceof DrawerRelativeLayout) {
                    final DrawerRelativeLayout normal_view_group = (DrawerRelativeLayout)root;
                    normal_view_group.setWideBackground(bitmap);
                    done = true;
                }
            } catch (final OutOfMemoryError ignore) {
                System.gc();

                try {
                    final Bitmap half_bitmap =
                        appHelper.loadBitmapSampled(
                            R.string.key_diy_parts_type_drawer, 2, application.getString(R.string.diy_drawer_background_wide));
                    if (half_bitmap != null && root instanceof DrawerRelativeLayout) {
                        final DrawerRelativeLayout small_view_group = (DrawerRelativeLayout)root;
                        small_view_group.setWideBackground(half_bitmap);
                        done = true;
                    }
                } catch (final OutOfMemoryError e) {
                    System.gc();
                }
            }
        }

        // Last fallback: clears any wide bitmap, then sets the themed page background drawable
        // directly on the root.
        if (!done) {

            if (root instanceof DrawerRelativeLayout) {
                final DrawerRelativeLayout drawer_view_group = (DrawerRelativeLayout)root;
                drawer_view_group.setWideBackground(null);
            }

            final Drawable background = appHelper.getDrawableById(
                R.string.key_diy_parts_type_drawer, R.string.diy_drawer_page_background);
            root.setBackground(background);
        }

        if (items == null) {
            pendingLoad = true;
            BusProvider.getInstance().post(new ItemsRequestEvent("jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment"));
        } else {
            final Resources res = application.getResources();
            rows = res.getInteger(R.integer.diy_drawer_rows);
            columns = res.getInteger(R.integer.diy_drawer_columns);
            // Cell count is rows times columns, for example 4 rows and 5 columns give 20.
            cellCount = rows * columns;

            // Any earlier load still running is disposed, so only the newest load reaches the UI.
            if (loadDisposable != null && !loadDisposable.isDisposed()) {
                loadDisposable.dispose();
            }
            loadDisposable = null;
            final ComponentHolder contextHolder = new ComponentHolder(this, 16);
            // ComponentHolder work runs on an io thread; the AppHelper2 observer receives the
            // result on the main thread together with this fragment and the plain factory.
            final Single observable = Single.create(contextHolder).subscribeOn(Schedulers.io());
            final Scheduler scheduler = AndroidSchedulers.mainThread();
            final AppHelper2 observer = new AppHelper2(26, this, factory);

            try {
                final SingleObserver observerWrapper = observer;
                observable.observeOn(scheduler).subscribe(observerWrapper);
            } catch (final NullPointerException e) {
                throw e;
            } catch (final Throwable e) {
                throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
            }
        }

        // Reached only on a full pass; early returns for a missing host or view leave the flag
        // unchanged.
        viewReady = true;
    }
}
