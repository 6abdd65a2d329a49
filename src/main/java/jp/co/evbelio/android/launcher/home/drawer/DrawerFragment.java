/*
 * Shows the launcher's app drawer as a paged grid of items, filtered by one of three tabs ("all",
 * "new", "favorite"), sorted by a stored preference, with an edit mode, a delete dialog and an ad
 * sheet below the last page. onViewCreated calls refreshViews, which themes the tabs and buttons,
 * picks a background and calls loadItems; that either copies the retained CachedDrawerState list
 * or loads items on an io thread, and populatePages then builds the pages and registers their drop
 * and hover targets with the host's ContainerView. The fields items, pageSize, itemCount,
 * filterType, editMode, pagedAdapter and animators are shared by every step, and onDestroyView
 * must rebuild the same target keys that populatePages registered. Bus events, received between
 * onStart and onStop, mostly clear the retained cache and reload or refresh the views.
 */
package jp.co.evbelio.android.launcher.home.drawer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.icu.text.AlphabeticIndex;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.R;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.RealmList;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Locale;
import java.util.Random;

import jp.co.evbelio.android.launcher.SwipedAdGroup;
import jp.co.evbelio.android.launcher.home.BlurredFragment;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.PageWaitingMovementListener;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.ActionClickListener2;
import unnamed.AdPresenter;
import unnamed.AdCallbacks;
import jp.co.evbelio.android.launcher.app.Actions;
import unnamed.ActivityUtil;
import unnamed.AdSwipeListener;
import unnamed.AlertDialogParams;
import unnamed.LauncherHelper;
import unnamed.AlphabetComparator;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.DialogHolder;
import unnamed.BaseActivity;
import unnamed.ThemeUtils;
import unnamed.BundleUtils;
import unnamed.CachedDrawerState;
import unnamed.TaskRunner;
import unnamed.CatalogEvent;
import unnamed.ClearAdsEvent;
import unnamed.ClearEvent;
import unnamed.ClickDispatcher;
import unnamed.PageItemClickDropHandler;
import unnamed.CollatorComparator;
import unnamed.ConfigCallbackHolder;
import unnamed.ConnectivityMonitor;
import unnamed.ContextHolder;
import unnamed.ContextUtils;
import unnamed.DelayedLayoutRunnable;
import io.reactivex.rxjava3.core.Single;
import unnamed.DeleteCancelListener;
import unnamed.DeleteConfirmListener;
import unnamed.DeviceUtils;
import unnamed.DrawerCancelListener;
import unnamed.DrawerClickListener;
import unnamed.DrawerEvent;
import unnamed.DrawerItemBinder;
import unnamed.DrawerItemFilter;
import unnamed.DrawerItemsLoader;
import unnamed.DrawerLoadTask;
import unnamed.DrawerPagerAdapter;
import unnamed.DrawerScrollFadeListener;
import unnamed.EditModeEvent;
import unnamed.ElementLoader;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.EventLogger;
import unnamed.ActivityUtils;
import unnamed.GridCell;
import unnamed.GuideConfig;
import unnamed.HostActivity;
import unnamed.ImageLoader;
import unnamed.ItemTitleEvent;
import unnamed.ItemIconBackgroundFactory;
import unnamed.LauncherActionHandler;
import unnamed.MovieInfo;
import unnamed.NameHolder;
import unnamed.NodeUtils;
import unnamed.ObfuscatedCodecHelper;
import unnamed.OpenEvent;
import unnamed.AppHelper2;
import unnamed.PageHoverTarget;
import unnamed.PageLoadQueue;
import unnamed.PageRefreshCallback;
import unnamed.PageScrollListener;
import unnamed.PreferenceHelper;
import unnamed.PrefUtils;
import unnamed.PriorityComparator;
import unnamed.ReceiverPair;
import unnamed.RefreshEvent;
import unnamed.PrefUtils;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.ShuffleRunnable;
import unnamed.AnimUtils;
import unnamed.TaggedDelegate;
import unnamed.TutorialRunnable;
import unnamed.TypedHolder;
import unnamed.UiUtils;
import unnamed.ViewHost;
import unnamed.ViewStateManager;
import unnamed.WaitingViewHolder;
import unnamed.ButtonClickListener;
import com.squareup.otto.Subscribe;
import io.reactivex.rxjava3.core.Completable;

/**
 * Extends BlurredFragment, whose blurEnabled flag refreshViews sets from the theme and turns off
 * again when a wide background bitmap is applied.
 */
public class DrawerFragment extends BlurredFragment {

    /**
     * Its value is the class's full name, the same string used as the Picasso tag, the GuideConfig
     * name and the ContainerView listener key below.
     */
    public static final String TAG = DrawerFragment.class.getName();
    public static final int NO_PAGE = 0;
    /**
     * Ad presenter for the sheet under the last page, created lazily by layoutSwipedAd and
     * destroyed and nulled by onDestroyView and by a ClearEvent.
     */
    public AdPresenter _adHelper = null;

    /**
     * Kept so refreshViews can remove the listener it added last time from pager.pageListeners
     * before adding a new one; without this, each refresh would stack another listener.
     */
    public PageScrollListener pageScrollListener;

    /**
     * When true, updateEditMode keeps the normal tabs shown and the edit tabs gone whatever mode
     * is asked for, and onResume does not start the drawer tutorial.
     */
    public boolean suppressed = false;
    /**
     * Main-thread handler for the delayed shuffle, layout and tutorial runnables; onDestroyView
     * removes all of its callbacks so none of them runs against a view that is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PageRefreshCallback pageRefreshCallback = new PageRefreshCallback(this);

    /**
     * Null until refreshViews reads the saved value (default "all"); selectTab sets it from the
     * chosen tab, and onStop writes it back to preferences.
     */
    public String filterType = null;
    /**
     * Current page of the "all" tab; saved and restored across instance state, clamped to the page
     * count in populatePages, and compared to the last page in scheduleAdLayout.
     */
    public int pageIndex = 0;
    public boolean editMode = false;
    /**
     * Grid size read from preferences by loadItems; pageSize is their product. All three start at
     * 1, so the page arithmetic never divides by zero before loadItems has run.
     */
    public int columnCount = 1;
    public int rowCount = 1;
    /**
     * Item count used for the pages last built; populatePages reads the old value to drop targets
     * of pages that no longer exist, and onDestroyView derives the page count from it.
     */
    public int itemCount = 0;
    public int pageSize = 1;
    /**
     * Reset to false and set to true inside populatePages around page creation.
     */
    public boolean pagesLoaded = false;

    /**
     * Items currently laid out, in grid order; filled from the retained cache or by the async
     * load, and walked cell by cell in updateEditMode.
     */
    public final ArrayList<Item> items = new ArrayList<>();
    /**
     * Confirmation dialog shown by showDeleteDialog; dismissed and cleared in onDestroyView.
     */
    public DialogHolder deleteDialog = null;

    /**
     * Adapter built in populatePages for the current items; updateEditMode keeps its editMode
     * field in step with the fragment's.
     */
    public DrawerPagerAdapter pagedAdapter = null;

    /**
     * Scroll listener that fades the ad sheet while pages move; layoutSwipedAd swaps it in
     * pager.pageListeners instead of adding a second one.
     */
    public DrawerScrollFadeListener swipeListener;

    /**
     * Running shake animators, with ObjectAnimator values, shared with DrawerItemBinder and
     * PageHoverTarget; resetAnimations cancels them all and empties the map.
     */
    public final HashMap animators = new HashMap<>();
    /**
     * Disposables of the item load and the drawer load; each is disposed before a new load starts
     * and again in onDestroy.
     */
    public Disposable loadDisposable = null;
    public Disposable drawerDisposable = null;

    /**
     * Shows and hides the marker view at R.id.drawer_badge_anchor; attached to the root in
     * onViewCreated and onStart, and switched by setMarkerVisible.
     */
    public final ViewStateManager badgeHelper = new ViewStateManager();
    /**
     * Items waiting for delete confirmation, keyed by item key; showDeleteDialog takes them one
     * per call, and loadDrawer sets the map back to null.
     */
    public HashMap<String, Item> pendingDeletes = null;
    public PopupWindow _popupWindow = null;

    /**
     * Collects the keys of top-level "app" items plus the keys of every non-null child of each
     * "folder", whatever the child's type. Null items and null keys are skipped, and the set drops
     * duplicates: app A, folder [B, C], then app A again gives {A, B, C}.
     */
    public static HashSet<String> collectAppKeys(Drawer d) {
        HashSet<String> result = new HashSet<>();
        for (Item item : d.getItems()) {
            if (item == null) continue;
            if ("app".equals(item.getType()) && item.getKey() != null) {
                result.add(item.getKey());
            } else if ("folder".equals(item.getType())) {
                for (Item subItem : item.getItems()) {
                    if (subItem != null && subItem.getKey() != null) {
                        result.add(subItem.getKey());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Gives the button its themed drawer image, a state-list background from the factory and the
     * click listener; the view found by buttonId must be an ImageView in root.
     */
    public static void setupIconButton(Context context, View root, ItemIconBackgroundFactory iconFactory, int buttonId, int normalResId, View.OnClickListener clickListener) {
        ImageView iv = (ImageView) root.findViewById(buttonId);
        iv.setImageDrawable(AppHelper2.getInstance(context).getDrawableById(R.string.key_parts_type_drawer, normalResId));
        StateListDrawable background = iconFactory.createDrawable(true);
        int state = ActivityUtil.state;
        iv.setBackground(background);
        iv.setOnClickListener(clickListener);
    }

    /**
     * Switches the drawer into or out of edit mode: swaps the tab rows, updates the adapter, hides
     * or schedules the ad, and rebinds every visible card so shake animations start or stop.
     * animate is true for the user's back action and false for an EditModeEvent.
     */
    public final void updateEditMode(boolean visible, boolean animate) {
        Context context = ContextUtils.getContext(this);
        if (context == null) return;

        View root = getView();
        if (root == null) return;

        View normalTabs = root.findViewById(R.id.drawer_normal_tabs);
        View editTabs = root.findViewById(R.id.drawer_edit_tabs);

        // Normal tabs go INVISIBLE in edit mode, so their space is kept; when suppressed they stay
        // VISIBLE and the edit tabs stay GONE in both modes.
        if (normalTabs != null) {
            normalTabs.setVisibility((suppressed || !visible) ? View.VISIBLE : View.INVISIBLE);
        }
        if (editTabs != null) {
            editTabs.setVisibility(suppressed ? View.GONE : visible ? View.VISIBLE : View.GONE);
        }
        // The adapter keeps its own copy of the mode, so cards bound later by page loads use the
        // same state as the ones rebound here.
        editMode = visible;
        if (pagedAdapter != null) {
            pagedAdapter.editMode = visible;
        }

        ViewGroup pager = (LoopingPagedView) root.findViewById(R.id.drawer_paged_view);
        BaseActivity hostActivity = getHostActivity();
        if (hostActivity != null) {
            ContainerView dragContainer = (ContainerView) hostActivity.findViewById(R.id.container);
            // Any drag in progress is ended first, so no dragged item is left mid-flight while the
            // cards are rebound.
            if (animate) {
                dragContainer.finishDrag();
            }

            // Without a store registry, the ad and the cards are left as they are and only the tab
            // rows and the toggle change.
            Map actionHandler = getStoreRegistry();
            if (actionHandler != null) {
                // The ad is hidden while editing, and the event is logged; leaving edit mode asks
                // for the ad to be laid out again, which only happens on the last page.
                if (visible) {
                    hideAdView();
                    LauncherHelper.logAnalyticsEvent(context,
                            context.getString(R.string.event_drawer_ad_hide), null);
                } else {
                    scheduleAdLayout();
                }

                if (pagedAdapter != null) {
                    ItemIconBackgroundFactory iconFactory = new ItemIconBackgroundFactory(context);
                    DrawerItemBinder binder = new DrawerItemBinder(context, hostActivity, iconFactory, pagedAdapter, visible, animators, false);

                    // itemIndex runs across all pages in cell order, so each card is paired with
                    // the item at the same position in items; cards past the end of the list are
                    // left untouched.
                    int itemIndex = 0;
                    int pageCount = pager.getChildCount();
                    for (int pageIdx = 0; pageIdx < pageCount; pageIdx++) {
                        ViewGroup page = (GridPageView) pager.getChildAt(pageIdx);
                        int childCount = page.getChildCount();
                        for (int childIdx = 0; childIdx < childCount; childIdx++) {
                            View card = page.getChildAt(childIdx);
                            if (itemIndex < items.size()) {
                                Item item = items.get(itemIndex++);
                                View titleView = card.findViewById(R.id.title);
                                titleView.setOnClickListener(null);

                                // The binder holds the host activity weakly; cards are only
                                // rebound while that activity is still alive and not destroyed.
                                BaseActivity hostRef = binder.listenerRef.get();
                                if (hostRef != null) {
                                    int state = ActivityUtil.state;
                                    if (!hostRef.isDestroyed()) {
                                        Context appContext = hostRef.getApplicationContext();
                                        binder.bindItemViews(appContext, card, item);
                                        binder.startShakeAnimation(appContext, hostRef, item, card, titleView);
                                    }
                                }
                            }
                        }
                    }

                    // Leaving edit mode cancels the shake animators and straightens the cards.
                    if (!visible) {
                        resetAnimations();
                    }
                }
            }
        }

        // The toggle's selected state picks the drawable for the selected state that refreshViews
        // set on this button.
        View editToggle = root.findViewById(R.id.drawer_edit_toggle);
        editToggle.setSelected(visible);
    }

    /**
     * Cancels every shake animator and empties the map, then sets rotation 0 on each card of each
     * page, because a cancelled ObjectAnimator leaves its view at the angle it had reached.
     */
    public final void resetAnimations() {
        for (Object value : animators.values()) {
            Animator animator = (ObjectAnimator) value;
            if (animator != null) animator.cancel();
        }
        animators.clear();

        View root = getView();
        if (root != null) {
            ViewGroup pager = (LoopingPagedView) root.findViewById(R.id.drawer_paged_view);
            if (pager != null) {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View child = pager.getChildAt(i);
                    if (child instanceof ViewGroup page) {
                        for (int j = 0; j < page.getChildCount(); j++) {
                            View pageChild = page.getChildAt(j);
                            if (pageChild != null) {
                                pageChild.setRotation(0.0F);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the ordered list for the current tab. "all" copies every top-level item, folders
     * included; other tabs flatten folders into their apps, filter them, sort them and keep only
     * the first page. Every item is copied through Item.immutableItem, so the list does not hold
     * the drawer's own objects.
     */
    public final ArrayList<Item> buildItemList(Context context, Drawer drawer) {
        RealmList<Item> items = drawer.getItems();
        ArrayList<Item> list = new ArrayList<>();

        if (TextUtils.equals(this.filterType, "all")) {
            for (Item item : items) {
                list.add(Item.immutableItem(item));
            }
        } else {
            ArrayList<Item> appItems = new ArrayList<>();
            for (Item item : items) {
                if ("app".equals(item.getType())) {
                    appItems.add(item);
                } else if ("folder".equals(item.getType())) {
                    for (Item subItem : item.getItems()) {
                        if (subItem != null && "app".equals(subItem.getType())) {
                            appItems.add(subItem);
                        }
                    }
                }
            }
            for (Item appItem : appItems) {
                // Each clause passes unless its tab is active: the "new" tab keeps apps whose
                // createdAt is not 0, the "favorite" tab keeps apps whose startedCount is not 0,
                // and any other tab keeps all apps.
                if ((!TextUtils.equals(this.filterType, "new") || appItem.getCreatedAt() != 0L)
                        && (!TextUtils.equals(this.filterType, "favorite") || appItem.getStartedCount() != 0)) {
                    list.add(Item.immutableItem(appItem));
                }
            }
        }

        String sortType = PrefUtils.getStringPref(context, R.string.key_drawer_sort_type,
                R.string.drawer_sort_default);
        // In the "all" tab with the custom sort, the drawer's stored order is returned unchanged,
        // so folders are not moved to the front.
        if (TextUtils.equals(this.filterType, "all")
                && TextUtils.equals(sortType, getString(R.string.drawer_sort_custom))) {
            return list;
        }

        // In every other case folders come first, ordered by name through the collator, followed
        // by the apps in their chosen order.
        ArrayList<Item> folders = new ArrayList<>();
        ArrayList<Item> apps = new ArrayList<>();

        for (Item item : list) {
            if ("folder".equals(item.getType())) {
                folders.add(item);
            } else {
                apps.add(item);
            }
        }

        // Collator for the first configured locale; SECONDARY strength tells accents apart but
        // treats letters differing only in case as equal.
        Collator collator = Collator.getInstance(context.getResources().getConfiguration().getLocales().get(0));
        collator.setStrength(Collator.SECONDARY);
        folders.sort(new CollatorComparator(collator, 0));

        // With the custom sort, apps keep their stored order and only the folder-first split is
        // applied.
        if (!TextUtils.equals(sortType, getString(R.string.drawer_sort_custom))) {
            Resources res = context.getResources();

            // The "new" tab always sorts newest first and the "favorite" tab always by frequency,
            // whatever sort is stored in preferences.
            String sortByType = sortType;
            if (TextUtils.equals(this.filterType, "new")) {
                sortByType = getString(R.string.drawer_sort_new);
            } else if (TextUtils.equals(this.filterType, "favorite")) {
                sortByType = getString(R.string.drawer_sort_frequency);
            }

            String sortName = res.getString(R.string.drawer_sort_name);
            String sortNameDesc = res.getString(R.string.drawer_sort_name_desc);
            String sortById = res.getString(R.string.drawer_sort_by_id);

            if (TextUtils.equals(sortByType, sortName) || TextUtils.equals(sortByType, sortNameDesc) || TextUtils.equals(sortByType, sortById)) {
                Locale appCtxLocale = context.getResources().getConfiguration().getLocales().get(0);

                // The name sort groups apps by the buckets of an AlphabeticIndex for the device
                // locale with the US labels added, so scripts other than the device's still get
                // index buckets; the other two modes use the collator comparator.
                if (TextUtils.equals(sortByType, sortName)) {
                    AlphabeticIndex<String> ai = new AlphabeticIndex<>(appCtxLocale);
                    ai.addLabels(Locale.US);
                    int bucketCount = ai.getBucketCount();
                    apps.sort(new AlphabetComparator(ai, bucketCount, collator));
                } else {
                    apps.sort(new CollatorComparator(collator, 1));
                }

                // The by-id order is the collator order reversed.
                if (TextUtils.equals(sortByType, sortById)) {
                    Collections.reverse(apps);
                }
            } else if (TextUtils.equals(sortByType, res.getString(R.string.drawer_sort_frequency))) {
                // Frequency uses priority mode 10; the new and old sorts share mode 11, and the
                // old sort is that order reversed.
                apps.sort(new PriorityComparator(10));
            } else if (TextUtils.equals(sortByType, res.getString(R.string.drawer_sort_new))
                    || TextUtils.equals(sortByType, res.getString(R.string.drawer_sort_old))) {
                apps.sort(new PriorityComparator(11));
                if (TextUtils.equals(sortByType, res.getString(R.string.drawer_sort_old))) {
                    Collections.reverse(apps);
                }
            }
        }

        list.clear();
        list.addAll(folders);
        list.addAll(apps);

        // Outside "all", the tab shows one page at most. With 4 columns and 5 rows pageSize is 20,
        // so 33 new apps are cut to the first 20; the sub-list is copied into a new list.
        if (!TextUtils.equals(this.filterType, "all")) {
            int maxCount = Math.min(this.pageSize, list.size());
            ArrayList<Item> paged = new ArrayList<>(list.subList(0, maxCount));
            return paged;
        } else {
            return list;
        }
    }

    /**
     * Maps filterType to the id of its tab; null or any unknown value maps to the "all" tab.
     */
    public final int currentTabViewId() {
        if (TextUtils.equals(this.filterType, "all"))
            return R.id.drawer_tab_all;
        if (TextUtils.equals(this.filterType, "new"))
            return R.id.drawer_tab_new;
        if (TextUtils.equals(this.filterType, "favorite"))
            return R.id.drawer_tab_favorite;
        return R.id.drawer_tab_all;
    }

    /**
     * The header is set GONE but the sheet only INVISIBLE, so the sheet keeps its space in the
     * layout.
     */
    public final void hideAdView() {
        View root = getView();
        if (root == null) return;
        View swipedBox = root.findViewById(R.id.drawer_ad_header);
        if (swipedBox != null) {
            swipedBox.setVisibility(View.GONE);
        }
        ViewGroup sheet = (ViewGroup) root.findViewById(R.id.drawer_ad_sheet);
        if (sheet != null) {
            sheet.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Themes one tab: a state list with pressed, selected and default drawables, fixed to the
     * medium icon size, set as the top compound drawable, with a ClickDispatcher for tabId.
     */
    public final void setupTab(Context context, View root, Resources res, int tabId, int titleColorRes, int pressedColorRes, int selectedColorRes) {
        AppHelper2 ownerRef = AppHelper2.getInstance(context);
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, ownerRef.getDrawableById(R.string.key_parts_type_drawer, pressedColorRes));
        sld.addState(new int[]{android.R.attr.state_selected}, ownerRef.getDrawableById(R.string.key_parts_type_drawer, selectedColorRes));
        // The WILD_CARD state must be added last, since a StateListDrawable uses the first state
        // that matches and the wildcard matches every state.
        sld.addState(StateSet.WILD_CARD, ownerRef.getDrawableById(R.string.key_parts_type_drawer, titleColorRes));

        int iconSizePx = res.getDimensionPixelSize(R.dimen.icon_size_medium);
        // Bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws a drawable at the bounds it already has.
        sld.setBounds(0, 0, iconSizePx, iconSizePx);

        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);
        boolean isPowerSaveMode = ConnectivityMonitor.isPowerSaveMode();
        // Fades between states only when power saving is off and the monitor is enabled; otherwise
        // the drawable switches at once.
        if (!isPowerSaveMode && monitor.enabled) {
            int duration = res.getInteger(R.integer.duration_long);

            sld.setEnterFadeDuration(duration);
            sld.setExitFadeDuration(duration);
        }

        TextView tabView = (TextView) root.findViewById(tabId);
        int state = ActivityUtil.state;
        tabView.setTypeface(null);
        tabView.setCompoundDrawables(null, sld, null, null);
        MovieInfo.getInstance(context).attachView(tabView);
        tabView.setOnClickListener(new ClickDispatcher(tabId, 0, this));
    }

    /**
     * Rebuilds the whole drawer UI from the theme and preferences, then loads the items. With
     * reload true the retained item cache may be used and loadDrawer is skipped; with false the
     * items are loaded afresh and the drawer is loaded too.
     */
    public final void refreshViews(boolean reload) {
        Context context = getHostActivity();
        if (context == null) return;

        Context appContext = context.getApplicationContext();
        View root = getView();
        if (root == null) return;

        this.blurEnabled = AppHelper2.getInstance(appContext).getBoolean2(R.string.key_parts_type_drawer, R.string.diy_drawer_background_wide_default);

        Resources res = appContext.getResources();

        setupTab(appContext, root, res, R.id.drawer_tab_all, R.string.theme_res_tab_all_normal, R.string.theme_res_tab_all_pressed,
                R.string.theme_res_tab_all_selected);
        setupTab(appContext, root, res, R.id.drawer_tab_new, R.string.theme_res_tab_new_normal, R.string.theme_res_tab_new_pressed,
                R.string.theme_res_tab_new_selected);
        setupTab(appContext, root, res, R.id.drawer_tab_favorite, R.string.theme_res_tab_favorite_normal, R.string.theme_res_tab_favorite_pressed,
                R.string.theme_res_tab_favorite_selected);

        // The saved tab is read only once; after that filterType keeps whatever selectTab last
        // set.
        if (this.filterType == null) {
            SharedPreferences prefs = PreferenceHelper.getPrefs(appContext);
            this.filterType = prefs.getString(appContext.getString(R.string.key_drawer_filter_type),
                    "all");
        }

        // selectTab also writes filterType back from the id, so a saved value that is not a known
        // tab ends up as "all".
        selectTab(currentTabViewId(), root);

        ItemIconBackgroundFactory factory = new ItemIconBackgroundFactory(appContext);
        ItemIconBackgroundFactory factoryWithListener = new ItemIconBackgroundFactory(appContext, R.string.key_parts_type_drawer);

        setupIconButton(appContext, root, factoryWithListener, R.id.drawer_button_0174, R.string.theme_res_drawer_button_0426, new DrawerClickListener(this, 1));
        setupIconButton(appContext, root, factoryWithListener, R.id.drawer_button_017b, R.string.theme_res_drawer_button_041f, new ActionClickListener2(3, this, appContext));

        // Edit mode button setup
        AppHelper2 ownerRef = AppHelper2.getInstance(appContext);
        StateListDrawable editModeDrawable = new StateListDrawable();
        editModeDrawable.addState(new int[]{android.R.attr.state_selected}, ownerRef.getDrawableById(R.string.key_parts_type_drawer, R.string.theme_res_edit_mode_selected));
        editModeDrawable.addState(StateSet.WILD_CARD, ownerRef.getDrawableById(R.string.key_parts_type_drawer, R.string.theme_res_edit_mode_normal));

        int duration = res.getInteger(R.integer.duration_long);
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(appContext);
        boolean isPowerSaveMode = ConnectivityMonitor.isPowerSaveMode();
        boolean shouldAnimate = !isPowerSaveMode && monitor.enabled;

        if (shouldAnimate) {
            editModeDrawable.setEnterFadeDuration(duration);
            editModeDrawable.setExitFadeDuration(duration);
        }

        ImageView editModeButton = (ImageView) root.findViewById(R.id.drawer_edit_toggle);
        editModeButton.setImageDrawable(editModeDrawable);
        editModeButton.setOnClickListener(new DrawerClickListener(this, 0));

        StateListDrawable alphaBadgeDrawable = new StateListDrawable();
        alphaBadgeDrawable.addState(new int[]{android.R.attr.state_selected}, ownerRef.getDrawableById(R.string.key_parts_type_drawer, R.string.key_theme_target_background_pressed));
        alphaBadgeDrawable.addState(StateSet.WILD_CARD, ownerRef.getDrawableById(R.string.key_parts_type_drawer, R.string.theme_res_badge_alpha_normal));
        if (shouldAnimate) {
            alphaBadgeDrawable.setEnterFadeDuration(duration);
            alphaBadgeDrawable.setExitFadeDuration(duration);
        }

        int version = ActivityUtil.state;
        editModeButton.setBackground(alphaBadgeDrawable);

        // Clearing the selection before setting it again gives the view a real state change, so
        // its new state-list drawables are drawn in the right state even if it was already
        // selected.
        if (editModeButton.isSelected()) {
            editModeButton.setSelected(false);
        }
        editModeButton.setSelected(this.editMode);

        // A cached outside wallpaper, when enabled and present, is used as the wide background and
        // blur is turned off. If it is missing, or the root is not a DrawerRelativeLayout, the
        // preference is switched off so it is not tried again; an OutOfMemoryError leaves
        // systemBgApplied false and the default background is used.
        boolean useSystemBg = PrefUtils.getBooleanPref(appContext, R.string.key_parts_type_drawer_background_outside, R.bool.diy_drawer_background_custom_default);
        boolean systemBgApplied = false;
        if (useSystemBg) {
            try {
                System.gc();
                Bitmap systemWallpaper = ActivityUtils.loadCachedBitmap(appContext, "background", "drawerBackground");
                if (systemWallpaper != null && root instanceof DrawerRelativeLayout drawerBg) {
                    drawerBg.setWideBackground(systemWallpaper);
                    this.blurEnabled = false;
                    systemBgApplied = true;
                } else {
                    PrefUtils.setBooleanPref(appContext, R.string.key_parts_type_drawer_background_outside, false);
                }
            } catch (OutOfMemoryError ex) {
            }
        }
        if (!systemBgApplied) {
            loadDefaultBackground(appContext, root);
        }

        // reload is passed as useCache, so the first view creation can show cached items at once
        // while an update uses a full load.
        loadItems(appContext, factory, reload);
        if (!reload) {
            loadDrawer(false);
        }

        // Slide-in animation for the shuffle ad, from a random side
        View drawerRoot = getView();
        if (drawerRoot != null) {
            ShuffleAdView ad = (ShuffleAdView) drawerRoot.findViewById(R.id.shuffle_ad_view);
            if (ad != null) {
                if (ad.shouldShow()) {
                    // nextInt(2) gives 0 or 1, so the ad comes in from the right or from the left
                    // with even odds.
                    int randId = new Random().nextInt(2) % 2;
                    boolean animFromRight = (randId == 0);

                    ViewGroup.LayoutParams lp = ad.getLayoutParams();
                    if (animFromRight && lp instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
                        // ALIGN_PARENT_RIGHT pins the ad to the right edge when it slides in from
                        // that side.
                        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        ad.setLayoutParams(rlp);
                    }

                    Resources adRes = appContext.getResources();
                    int adSize = adRes.getDimensionPixelSize(R.dimen.icon_size_medium);
                    // The ad starts one medium icon width off its edge and slides to 0; the hide
                    // animator runs the same path in reverse.
                    int translationX = animFromRight ? adSize : -adSize;
                    int duration2 = adRes.getInteger(R.integer.drag_scale_duration);

                    ObjectAnimator showAnim = ObjectAnimator.ofPropertyValuesHolder(ad,
                            new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.TRANSLATION_X, translationX, 0.0f)});
                    showAnim.setDuration(duration2);
                    ad.setShowAnimator(showAnim);

                    ObjectAnimator hideAnim = ObjectAnimator.ofPropertyValuesHolder(ad,
                            new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, translationX)});
                    hideAnim.setDuration(duration2);
                    ad.setHideAnimator(hideAnim);

                    LoopingPagedView pager = (LoopingPagedView) drawerRoot.findViewById(R.id.drawer_paged_view);
                    if (pager != null) {
                        // The old scroll listener is removed before the new one is added, so
                        // repeated refreshes keep a single listener.
                        ArrayList listeners = pager.pageListeners;
                        if (this.pageScrollListener != null) {
                            listeners.remove(this.pageScrollListener);
                        }
                        this.pageScrollListener = new PageScrollListener(this, appContext);
                        listeners.add(this.pageScrollListener);

                        ShuffleRunnable shuffleRunnable = new ShuffleRunnable(this, animFromRight);
                        long adDelay = adRes.getInteger(R.integer.page_load_delay);
                        // The shuffle runs after the page load delay; onDestroyView removes it if
                        // the view goes first.
                        handler.postDelayed(shuffleRunnable, adDelay);
                    }
                }
            }
        }

        View editModeBg = root.findViewById(R.id.drawer_edit_tabs);
        TextView editModeTitle = (TextView) root.findViewById(R.id.drawer_edit_title);
        if (editModeBg != null && editModeTitle != null) {
            // The edit title text, its leading icon and the outline of the edit tab row all use
            // the same resolved drawer icon color.
            int editModeColor = ThemeUtils.resolveColor(appContext, AppHelper2.getInstance(appContext), R.string.key_parts_type_drawer_icon, R.string.key_parts_type_drawer_text_color, R.string.diy_drawer_tab_selected_default);
            editModeTitle.setTextColor(editModeColor);

            Drawable[] drawables = editModeTitle.getCompoundDrawablesRelative();
            Drawable remote = drawables[0];
            if (remote != null) {
                // mutate gives this view its own drawable state, so the tint does not reach other
                // users of the same drawable resource.
                remote = remote.mutate();
                remote.setTint(editModeColor);
                editModeTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(remote, null, null, null);
            }

            Resources resources = appContext.getResources();
            int strokeWidth = resources.getDimensionPixelSize(R.dimen.drawer_stroke_width);
            int cornerRadius = resources.getDimensionPixelSize(R.dimen.drawer_corner_radius);

            // Rounded outline with a stroke in the title color and a transparent fill.
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(cornerRadius);
            bg.setStroke(strokeWidth, editModeColor);
            bg.setColor(Color.TRANSPARENT);

            editModeBg.setBackground(bg);
        }
    }

    /**
     * The activity-scoped model of the class, kept across configuration changes; null without an
     * activity.
     */
    public final androidx.lifecycle.ViewModel getRetainedModel(Class cls) {
        FragmentActivity activity = getActivity();
        return activity == null ? null : new androidx.lifecycle.ViewModelProvider(activity).get(cls);
    }

    /**
     * Fills the page now shown when its items are still waiting to be loaded, so a page reached
     * by scrolling does not wait for its turn.
     */
    public final void refreshPage() {
        View root = getView();
        if (root == null) return;
        LoopingPagedView pager = (LoopingPagedView) root.findViewById(R.id.drawer_paged_view);
        if (pager != null) {
            pager.scheduleRunnables(0L, root.getResources().getInteger(R.integer.page_load_delay));
        }
    }

    /**
     * Reloads the items without the retained cache, always through the async loader, as long as
     * the host and the view still exist.
     */
    public final void reloadItems() {
        Context context = getHostActivity();
        if (context == null) return;

        Context appContext = context.getApplicationContext();
        View root = getView();
        if (root == null) return;

        ItemIconBackgroundFactory cache = new ItemIconBackgroundFactory(appContext);
        loadItems(appContext, cache, false);
    }

    /**
     * Reads the grid size, then fills items either from the retained cache, building the pages
     * straight away, or through an async load. The ad is hidden first, since the page it is placed
     * under may change.
     */
    public final void loadItems(Context context, ItemIconBackgroundFactory cache, boolean useCache) {
        hideAdView();
        this.columnCount = PrefUtils.getIntPref(context, R.string.key_drawer_column,
                R.integer.drawer_column_default);
        this.rowCount = PrefUtils.getIntPref(context, R.string.key_drawer_row,
                R.integer.drawer_row_default);

        // For example, 4 columns and 5 rows give 20 items per page.
        this.pageSize = this.columnCount * rowCount;

        if (useCache) {
            CachedDrawerState cacheableState = (CachedDrawerState) getRetainedModel(CachedDrawerState.class);
            if (cacheableState != null) {
                ArrayList items = cacheableState.cachedItems;
                // An empty cache is treated as no cache, so the code falls through to the async
                // load.
                if (!items.isEmpty()) {
                    this.items.clear();
                    this.items.addAll(items);

                    populatePages(context, cache);
                    return;
                }
            }
        }

        // The marker stays up while the async load runs.
        setMarkerVisible(true);

        // Any earlier load still running is disposed, so its result is not delivered after the new
        // one starts.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        loadDisposable = null;
        // The loader runs on an io thread, and its result is delivered on the main thread to
        // ContextHolder, which gets the icon factory.
        ImageLoader callable = new ImageLoader(this, 19);
        Single single = Single.create(callable)
                .subscribeOn(Schedulers.io());

        Scheduler mainScheduler = AndroidSchedulers.mainThread();

        ContextHolder eh = new ContextHolder(28, this, cache);

        // A NullPointerException from subscribe is thrown again as it is; any other throwable is
        // wrapped in a NullPointerException with the original as its cause.
        try {
            single.observeOn(mainScheduler).subscribe(eh);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable t) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(t);
        }
    }

    /**
     * Loads the theme's wide background with sample size 1 and, after an OutOfMemoryError, tries
     * once more with sample size 2. When a bitmap is applied the method returns; otherwise the
     * wide background is cleared and the root gets the theme's plain page background.
     */
    private void loadDefaultBackground(Context context, @NonNull View root) {
        try {
            String key = context.getString(R.string.diy_drawer_background_wide);

            Bitmap defaultBg = AppHelper2.getInstance(context).loadBitmapSampled(R.string.key_parts_type_drawer, 1, key);

            if (defaultBg != null && root instanceof DrawerRelativeLayout) {
                ((DrawerRelativeLayout) root).setWideBackground(defaultBg);
                return;
            }
        } catch (OutOfMemoryError ex) {
            // Memory is reclaimed before the second, smaller decode.
            System.gc();

            // Retry once with a smaller sample size
            try {
                String key = context.getString(R.string.diy_drawer_background_wide);

                Bitmap smallerBg = AppHelper2.getInstance(context).loadBitmapSampled(R.string.key_parts_type_drawer, 2, key);

                if (smallerBg != null && root instanceof DrawerRelativeLayout) {
                    ((DrawerRelativeLayout) root).setWideBackground(smallerBg);
                    return;
                }
            } catch (OutOfMemoryError ex2) {
                System.gc();
            }
        }

        // Reached when both decodes failed or returned nothing, or when the root is not a
        // DrawerRelativeLayout.
        if (root instanceof DrawerRelativeLayout) {
            ((DrawerRelativeLayout) root).setWideBackground(null);
        }

        AppHelper2 ownerRef = AppHelper2.getInstance(context);
        Drawable backgroundDrawable = ownerRef.getDrawableById(R.string.key_parts_type_drawer, R.string.diy_drawer_page_background);
        int version = ActivityUtil.state;
        root.setBackground(backgroundDrawable);
    }

    /**
     * Marks the tab with selectedId as selected, dims the others and sets filterType to match.
     * Without a host activity it returns early and filterType is left as it was.
     */
    public final void selectTab(int selectedId, View root) {
        Context context = getHostActivity();
        if (context == null) return;

        Context appContext = context.getApplicationContext();
        AppHelper2 ownerRef = AppHelper2.getInstance(appContext);
        int normalHex = ThemeUtils.resolveColor(appContext, ownerRef, R.string.key_parts_type_drawer_text, R.string.key_parts_type_drawer_text_color, R.string.diy_drawer_tab_selected_default);
        float unselectedFactor = Float.parseFloat(appContext.getString(R.string.diy_drawer_tab_inactive_ratio));
        // Unselected tabs keep the selected color with alpha scaled by the ratio resource: alpha
        // 255 with a ratio of 0.5 gives round(127.5) = 128.
        int alpha = Math.round(Color.alpha(normalHex) * unselectedFactor);
        int unselectedHex = Color.argb(alpha, Color.red(normalHex), Color.green(normalHex), Color.blue(normalHex));
        // Every child of the normal tab row is cast to TextView, so that row may only hold tab
        // text views.
        ViewGroup tabContainer = (ViewGroup) root.findViewById(R.id.drawer_normal_tabs);

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tabView = (TextView) tabContainer.getChildAt(i);
            if (tabView != null) {
                if (selectedId == tabView.getId()) {
                    if (tabView.isSelected()) {
                        tabView.setSelected(false);
                    }
                    tabView.setSelected(true);
                    tabView.setTextColor(normalHex);
                } else {
                    tabView.setSelected(false);
                    tabView.setTextColor(unselectedHex);
                }
            }
        }

        // Any id that is not one of the three tabs selects "all".
        String filterType;
        if (selectedId == R.id.drawer_tab_all) {
            filterType = "all";
        } else if (selectedId == R.id.drawer_tab_new) {
            filterType = "new";
        } else if (selectedId == R.id.drawer_tab_favorite) {
            filterType = "favorite";
        } else {
            filterType = "all";
        }

        this.filterType = filterType;
    }

    public final void setMarkerVisible(boolean visible) {
        Context context = getHostActivity();
        if (context == null) return;

        Context appContext = context.getApplicationContext();
        if (visible) {
            this.badgeHelper.show(appContext, R.id.drawer_badge_anchor, true);
            return;
        }
        this.badgeHelper.hide(R.id.drawer_badge_anchor);
    }

    /**
     * Lays out the ad sheet only when the display rate allows an ad and the user is on the last
     * page. With no pages lastPage is -1, which no pageIndex equals, so nothing happens.
     */
    public final void scheduleAdLayout() {
        Context context = ContextUtils.getContext(this);
        if (context == null) return;
        if (!DeviceUtils.isAdAvailable(context, "ad_drawer_display_rate")) return;

        View v = getView();
        if (v == null) return;
        ViewGroup pager = (ViewGroup) v.findViewById(R.id.drawer_paged_view);
        if (pager == null) return;
        int lastPage = pager.getChildCount() - 1;
        if (this.pageIndex != lastPage) return;

        ViewGroup lastPageView = (ViewGroup) pager.getChildAt(lastPage);
        if (lastPageView == null) return;

        View lastChild = lastPageView.getChildAt(lastPageView.getChildCount() - 1);

        if (lastChild != null && lastChild.getBottom() != 0 && lastPageView.getMeasuredHeight() != 0) {
            // The ad goes into the free space below the last card: a page 1200 px tall whose last
            // card ends at 900 px leaves a gap of 300.
            int gap = lastPageView.getMeasuredHeight() - lastChild.getBottom();
            layoutSwipedAd(gap, lastPageView.getMeasuredHeight());
            return;
        }

        // A bottom or height of 0 means the page has not been laid out yet, so the measurement is
        // tried again after the page load delay.
        DelayedLayoutRunnable delayed = new DelayedLayoutRunnable(this,
                lastPageView, false, 7);
        long delayMs = context.getResources().getInteger(R.integer.page_load_delay);
        handler.postDelayed(delayed, delayMs);
    }

    /**
     * Sizes and loads the ad for the free space under the last page. Nothing happens unless the
     * space fits resolveAdSize's limits and the sheet has no children yet, so an ad already shown
     * is not laid out again.
     */
    public final void layoutSwipedAd(int gap, int pageHeight) {
        Context context = ContextUtils.getContext(this);
        if (context == null) return;

        Resources resources = context.getResources();
        View rootView = getView();
        if (rootView == null) return;

        SwipedAdGroup swipedAdGroup = (SwipedAdGroup) rootView.findViewById(R.id.drawer_ad_sheet);
        if (swipedAdGroup == null) return;

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) swipedAdGroup.getLayoutParams();
        if (lp == null) return;

        int bottomMargin = lp.bottomMargin;
        // The sheet's bottom margin is taken out of the gap before any size checks.
        int availableHeight = gap - bottomMargin;

        int targetHeight = resources.getDimensionPixelSize(R.dimen.dimen_006b);
        int minHeight = resources.getDimensionPixelOffset(R.dimen.dimen_010e);
        int maxHeight = resources.getDimensionPixelSize(R.dimen.dimen_0528);

        if (AdPresenter.resolveAdSize(availableHeight, targetHeight, minHeight, maxHeight) == null) return;

        BaseActivity hostActivity = getHostActivity();
        if (hostActivity == null) return;

        // Only an empty sheet is built; a ClearEvent empties it, which lets the next call build it
        // again.
        if (swipedAdGroup.getChildCount() <= 0) {
            GuideConfig sessionConfig = new GuideConfig(context, "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");
            sessionConfig.enabled = true;
            AdPresenter.loadStyle(context, sessionConfig);

            int verticalMargin = resources.getDimensionPixelSize(R.dimen.space_large);

            int containerWidth = rootView.getMeasuredWidth();
            // Before the root is measured its width is 0, so the screen width is used; the ad
            // margin is taken off both sides.
            int availableAdWidth = (containerWidth == 0 ? resources.getDisplayMetrics().widthPixels : containerWidth)
                    - resources.getDimensionPixelSize(R.dimen.drawer_ad_margin) * 2;

            View swipeableAd = rootView.findViewById(R.id.drawer_ad_header);
            int buttonSpacing = resources.getDimensionPixelSize(R.dimen.drawer_button_spacing);

            UiUtils.styleAsButton(swipeableAd, new ButtonClickListener(this, 14));

            // The header button is measured at the ad's width plus spacing. Its height is reserved
            // only when the ad still fits below it and ads are available.
            int buttonHeight = UiUtils.measureViewHeight(availableAdWidth, swipeableAd) + buttonSpacing;
            boolean adFits = availableHeight - verticalMargin >= minHeight + buttonHeight;
            swipeableAd.setVisibility(View.GONE);
            swipeableAd.setTag(false);

            if (adFits && DeviceUtils.isAdAvailable(context, null)) {
                availableHeight -= buttonHeight;
            }

            float maxHeightRatio = 0.4f;
            int ratioHeight = Math.round(pageHeight * maxHeightRatio);
            float maxHeightDp = resources.getInteger(R.integer.drawer_ad_max_height_dp);
            // The ad height is the smallest of the room left, 40% of the page and the dp cap. With
            // a page of 1500 px, 500 px room, a 32 px margin, density 3 and a cap of 150 dp:
            // min(468, min(600, 450)) = 450.
            int adHeight = Math.min(availableHeight - verticalMargin,
                    Math.min(ratioHeight, Math.round(resources.getDisplayMetrics().density * maxHeightDp)));

            // Too little room even for the target height hides both the sheet and its header.
            if (adHeight < targetHeight) {
                swipedAdGroup.setVisibility(View.GONE);
                swipeableAd.setVisibility(View.GONE);
                swipeableAd.setTag(false);
                return;
            }

            if (this._adHelper == null) {
                this._adHelper = new AdPresenter(context, sessionConfig);
            }

            // The chosen height in dp, 450 / 3 = 150 in the example above, is passed with the
            // width to pick the ad size.
            int widthDp = Math.round(adHeight / resources.getDisplayMetrics().density);
            _adHelper.getClass();
            AdCallbacks actions = AdPresenter.getAdSizeForWidth(resources, availableAdWidth, widthDp);

            // The final height is checked against the same limits as the raw gap before the sheet
            // is shown.
            if (AdPresenter.resolveAdSize(adHeight, targetHeight, minHeight, maxHeight) == null) {
                swipedAdGroup.setVisibility(View.GONE);
                swipeableAd.setVisibility(View.GONE);
                swipeableAd.setTag(false);
                return;
            }

            // The sheet takes exactly the computed height.
            ViewGroup.LayoutParams grlp = swipedAdGroup.getLayoutParams();
            grlp.height = adHeight;
            swipedAdGroup.setLayoutParams(grlp);
            swipedAdGroup.setVisibility(View.VISIBLE);

            AdPresenter _adHelper = this._adHelper;
            if (_adHelper == null) {
                sessionConfig.enabled = true;
                AdPresenter.loadStyle(context, sessionConfig);
                _adHelper = new AdPresenter(context, sessionConfig);
                this._adHelper = _adHelper;
            }

            // Heights at or above the minimum go through loadAd with an AdSwipeListener; smaller
            // ones load a banner whose callback holds the fragment, sheet, header and root.
            if (adHeight >= minHeight) {
                _adHelper.loadAd(hostActivity, R.string.option_0829,
                        swipedAdGroup, actions, new AdSwipeListener(this, swipedAdGroup,
                                swipeableAd, adFits, hostActivity, adHeight, resources,
                                availableAdWidth));
            } else {
                ConfigCallbackHolder callback = new ConfigCallbackHolder();
                callback.fragment = this;
                callback.group = swipedAdGroup;
                callback.swipeView = swipeableAd;
                callback.animate = adFits;
                callback.container = rootView;

                _adHelper.loadAdMobBanner(
                        hostActivity,
                        R.string.text_082b,
                        swipedAdGroup, actions, callback, null, false);
            }

            LoopingPagedView pagedView = (LoopingPagedView) rootView.findViewById(R.id.drawer_paged_view);
            if (pagedView != null) {
                ArrayList pageListeners = pagedView.pageListeners;
                // Swipes on the ad sheet are passed to the pager, and a single fade listener, with
                // the swipe rate read from a string resource, follows page scrolls.
                swipedAdGroup.setOnSwipeListener(new ImageLoader(pagedView, 18));

                float swipeRate = Float.parseFloat(context.getString(R.string.drawer_ad_swipe_rate));
                if (this.swipeListener != null) {
                    pageListeners.remove(this.swipeListener);
                }
                this.swipeListener = new DrawerScrollFadeListener(this,
                        swipedAdGroup, swipeableAd, swipeRate);
                pageListeners.add(this.swipeListener);
            }
        }
    }

    /**
     * Shows a confirmation for one pending delete per call. With nothing pending it reloads the
     * items, first showing a done toast when resetEditMode is set.
     */
    public final void showDeleteDialog(boolean resetEditMode) {
        Context context = getHostActivity();
        if (context == null) return;

        Context appContext = context.getApplicationContext();
        if (pendingDeletes == null || pendingDeletes.isEmpty()) {
            if (resetEditMode) {
                NodeUtils.showToast(appContext, AnimUtils.buildMessage(appContext, R.string.done_format, R.string.update_app_list));
            }
            reloadItems();
            return;
        }

        Object[] pending;
        // HashMap values come out in no set order, so which pending item is asked about first is
        // not fixed.
        pending = pendingDeletes.values().toArray();

        Object firstEntry = pending[0];
        // Only an Item entry is handled; it is taken out of the map before the dialog opens, and
        // the rest stay for later calls.
        if (firstEntry instanceof Item firstItem) {

            Item deletingItem = pendingDeletes.get(firstItem.getKey());

            pendingDeletes.remove(firstItem.getKey());

            String deletingItemTitle = firstItem.getTitle();
            // An item without a title is named with the generic app string in the message.
            if (TextUtils.isEmpty(deletingItemTitle)) {
                deletingItemTitle = getString(R.string.app);
            }

            ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(context, R.style.AppTheme_Dialog_Alert);
            AlertDialogParams c = (AlertDialogParams) builder.data;
            c.message = getString(R.string.drawer_delete_confirm, deletingItemTitle);
            // OK is the neutral button; its listener gets the item and resetEditMode, while cancel
            // and dismissal each get resetEditMode only.
            builder.setNeutralButton(android.R.string.ok, new DeleteConfirmListener(this, deletingItem, resetEditMode));
            builder.setNegativeButton(android.R.string.cancel, new DeleteCancelListener(this,
                    resetEditMode, 1));
            c.onCancelListener = new DrawerCancelListener(this, resetEditMode);
            this.deleteDialog = builder.create();
            this.deleteDialog.show();
        }
    }

    /**
     * Rebuilds every page for the current items and wires them into the host's drag container, the
     * page indicator and the empty message. Pages are filled later, one by one, by the
     * ElementLoader runnables scheduled at the end.
     */
    public final void populatePages(Context context, ItemIconBackgroundFactory cache) {
        BaseActivity hostActivity = getHostActivity();
        if (hostActivity == null) return;

        View root = getView();
        if (root == null) return;

        LoopingPagedView pager = (LoopingPagedView) root.findViewById(R.id.drawer_paged_view);
        pager.setOverlap(true);

        // Pending page runnables and any queued load are dropped first, so nothing scheduled for
        // the old pages runs into the new ones.
        SparseArray pageStates = pager.pendingRunnables;
        if (pageStates != null) {
            pageStates.clear();
            pager.pendingRunnables = null;
        }
        PageLoadQueue pendingLoad = pager.pendingLoad;
        if (pendingLoad != null) {
            pendingLoad.cancel();
        }

        pagesLoaded = false;
        pager.removeAllViews();
        resetAnimations();
        LayoutInflater inflater = LayoutInflater.from(context);
        ArrayList items = this.items;
        int previousCount = this.itemCount;
        this.itemCount = items.size();
        int fullPages = itemCount / pageSize;
        int remainingItems = itemCount % pageSize;
        // The page count rounds up: 45 items with a pageSize of 20 give 2 full pages plus 5 left
        // over, so 3 pages; no items give 0 pages.
        int pageCount = fullPages + (remainingItems != 0 ? 1 : 0);

        PageItemClickDropHandler oldAdapter = pagedAdapter;
        if (oldAdapter != null) {
            oldAdapter.clear();
        }

        // A fresh adapter per rebuild, holding the host weakly; the old one is cleared first.
        pagedAdapter = new DrawerPagerAdapter(
                new WeakReference<>(hostActivity), items, editMode, currentTabViewId());
        subscribe2("bd3", pagedAdapter);

        HashMap animators;
        DrawerItemBinder binder = new DrawerItemBinder(
                context, hostActivity, cache, pagedAdapter, editMode, animators = this.animators, true);

        Map actionHandler = getStoreRegistry();
        if (actionHandler != null) {
            ContainerView dragContainer = (ContainerView) hostActivity.findViewById(R.id.container);
            if (pagesLoaded) return;

            pagesLoaded = true;
            // The gap between the binder's icon pixel size and its scale is passed to every page
            // for cell sizing.
            int sizeDifference = binder.getIconPixelSize() - (int) binder.getIconScale();
            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                GridPageView pageView = (GridPageView) inflater.inflate(
                        R.layout.drawer_page, pager, false);
                pageView.setColSize(columnCount);
                pageView.setRowSize(rowCount);
                pageView.setItemSizeDifference(sizeDifference);

                WeakReference weakReference = new WeakReference<>(pageView);
                // Each page is added with a loader that fills it later; the page is held weakly,
                // so a loader still pending does not keep a removed page alive.
                pager.addPageWithRunnable(pageView,
                        new ElementLoader(this, weakReference, context, cache, pageIndex, 1));

                // The keys are "r61" and "u61" followed by the page index; the stale loop below
                // and onDestroyView build the same strings to unregister them, so all three must
                // stay in step.
                String targetId = "r61" + pageIndex;
                String hoverId = "u61" + pageIndex;

                // Drop and hover targets are registered only when filterType is set, and hover
                // targets only with an adapter present.
                String filterType = this.filterType;
                if (filterType != null) {
                    dragContainer.addDropTarget(targetId,
                            new DrawerItemFilter(targetId, pageView, filterType));

                    if (pagedAdapter != null) {
                        dragContainer.addHoverTarget(hoverId,
                                new PageHoverTarget(hoverId, pageView,
                                        new GridCell(0, columnCount, rowCount),
                                        pageIndex, this.filterType, items, pagedAdapter, animators));

                        // The edit tab row is registered once, on page 0, as a hover target under
                        // the WaitingViewHolder class name.
                        if (pageIndex == 0) {
                            View view2 = getView();
                            FragmentActivity activity = getHostActivity();
                            if (view2 != null && activity != null) {
                                View tabs = view2.findViewById(R.id.drawer_edit_tabs);
                                if (tabs != null) {
                                    String tag = WaitingViewHolder.class.getName();
                                    WaitingViewHolder handler = new WaitingViewHolder(tag,
                                            tabs, actionHandler, activity.getSupportFragmentManager());
                                    dragContainer.addHoverTarget(tag, handler);
                                }
                            }
                        }
                    }
                }
            }

            // Targets of pages beyond the new page count are dropped. A page never holds fewer
            // than one item, so the previous item count bounds the previous page count.
            for (int stale = pageCount; stale < previousCount; stale++) {
                dragContainer.mDropWells.remove("r61" + stale);
                dragContainer.removeHoverTarget("u61" + stale);
            }

            Context context1 = getHostActivity();
            if (context1 != null) {
                Context appContext = context1.getApplicationContext();
                PageIndicatorView indicator = (PageIndicatorView) root.findViewById(R.id.page_indicator);
                String filterType = this.filterType;
                // Only the "all" tab pages through its items and uses the indicator. A saved index
                // past the end is clamped: index 4 with 3 pages becomes 2, and with no pages
                // max(0, -1) gives 0.
                if (TextUtils.equals(filterType, "all")) {
                    if (this.pageIndex >= pager.getChildCount()) {
                        this.pageIndex = Math.max(0, pager.getChildCount() - 1);
                    }

                    pager.setPageIndex(this.pageIndex);

                    boolean isAdVisible = PrefUtils.isPrefEnabled(appContext, R.string.key_drawer_ad_visible, R.bool.drawer_indicator_show_default);
                    // With this preference on, the indicator is hidden and ViewHost follows page
                    // changes; otherwise the indicator is themed, sized to the page count and kept
                    // in step by its own listener.
                    if (isAdVisible) {
                        indicator.setVisibility(View.INVISIBLE);
                        pager.setOnPageChangedListener(new ViewHost(this, 23));
                    } else {
                        AppHelper2 ownerRef = AppHelper2.getInstance(appContext);
                        indicator.setVisibility(View.VISIBLE);
                        indicator.setCurrentDrawable(ownerRef.getDrawableById(R.string.key_parts_type_drawer_indicator, R.string.diy_drawer_page_indicator_active_color));
                        indicator.setOtherDrawable(ownerRef.getDrawableById(R.string.key_parts_type_drawer_indicator, R.string.diy_drawer_page_indicator_inactive_color));
                        indicator.setPageSize(pager.getChildCount());
                        indicator.setPageIndex(pager.getPageIndex());
                        indicator.invalidate();
                        pager.setOnPageChangedListener(new AppHelper2(29, this, indicator));
                    }
                } else {
                    // Other tabs hold a single page, so paging listeners are removed and the pager
                    // is reset to page 0.
                    pager.pageChangedListener = null;
                    pager.setPageIndex(0);
                    indicator.setVisibility(View.INVISIBLE);
                }
            }

            pager.setOnLoadCompletedListener(new ReceiverPair(0, this, binder));

            // Page loading starts at once, with the page load delay between pages.
            pager.scheduleRunnables(0L, context.getResources().getInteger(R.integer.page_load_delay));

            dragContainer.addPagedView(pager);

            // Registered under the class-name key, the same key onDestroyView removes from
            // mListeners.
            dragContainer.replaceListener("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment", this.pageRefreshCallback);

            // The waiting strips at both edges are tinted and wired only when there is more than
            // one page to move to.
            if (pageCount > 1) {
                int accentColor = AppHelper2.getInstance(context).getColorById(R.string.key_parts_type_drawer_icon, R.string.diy_drawer_tab_selected_default);

                View waitingMovementLeft = root.findViewById(R.id.drawer_waiting_left);
                waitingMovementLeft.setBackgroundColor(accentColor);

                View waitingMovementRight = root.findViewById(R.id.drawer_waiting_right);
                waitingMovementRight.setBackgroundColor(accentColor);

                pager.setOnPageWaitingMovementListener(new PageWaitingMovementListener(waitingMovementLeft, waitingMovementRight));
            }

            TextView emptyMessageLabel = (TextView) root.findViewById(R.id.drawer_empty_message);
            // An empty "all" tab shows no message; an empty "new" or "favorite" tab shows its own
            // text.
            if (items.isEmpty()) {
                AppHelper2 ownerRef = AppHelper2.getInstance(context);
                emptyMessageLabel.setTextColor(ownerRef.getColorById(R.string.key_parts_type_drawer, R.string.diy_drawer_tab_selected_default));

                if (TextUtils.equals(this.filterType, "all")) {
                    emptyMessageLabel.setVisibility(View.INVISIBLE);
                } else {
                    emptyMessageLabel.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(this.filterType, "new")) {
                        emptyMessageLabel.setText(R.string.drawer_empty_new);
                    } else if (TextUtils.equals(this.filterType, "favorite")) {
                        emptyMessageLabel.setText(R.string.drawer_empty_favorite);
                    }
                }
            } else {
                emptyMessageLabel.setVisibility(View.INVISIBLE);
            }

            root.setVisibility(View.VISIBLE);

            pager.post(new TaskRunner(this, 14));
        }
    }

    /**
     * Loads the drawer again: pending deletes are dropped, any earlier load is disposed, then
     * DrawerItemsLoader runs on an io thread and EventLogger gets the result on the main thread.
     * The marker is shown only when updateAdOnly is true.
     */
    public final void loadDrawer(boolean updateAdOnly) {
        this.pendingDeletes = null;

        if (updateAdOnly) {
            setMarkerVisible(true);
        }

        if (drawerDisposable != null && !drawerDisposable.isDisposed()) {
            drawerDisposable.dispose();
        }
        drawerDisposable = null;

        DrawerItemsLoader loaderObservable = new DrawerItemsLoader(this);

        Single single = Single.create(loaderObservable)
                .subscribeOn(Schedulers.io());

        Scheduler scheduler = AndroidSchedulers.mainThread();

        EventLogger fragmentRef = new EventLogger(this, updateAdOnly, 3);

        try {
            single.observeOn(scheduler).subscribe(fragmentRef);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable t) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(t);
        }
    }

    /**
     * With visible true the normal tabs are forced on and the edit tabs off; with false both rows
     * go back to what editMode calls for.
     */
    public final void setEditModeVisibility(boolean visible) {
        View root = getView();
        if (root == null) return;

        View editModeContainer = root.findViewById(R.id.drawer_normal_tabs);
        View editModeView = root.findViewById(R.id.drawer_edit_tabs);

        if (visible) {
            if (editModeView != null) {
                editModeView.setVisibility(View.GONE);
            }
            if (editModeContainer != null) {
                editModeContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (editModeContainer != null) {
                editModeContainer.setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
            }
            if (editModeView != null) {
                editModeView.setVisibility(editMode ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drawer, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels image requests tagged with this class's name, then disposes both loads so no
        // result arrives after destruction.
        PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");

        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        loadDisposable = null;
        if (drawerDisposable != null && !drawerDisposable.isDisposed()) {
            drawerDisposable.dispose();
        }
        drawerDisposable = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes every callback posted on the handler: the shuffle, the delayed ad layout and the
        // tutorial.
        handler.removeCallbacksAndMessages(null);

        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = null;

        BaseActivity hostActivity = getHostActivity();
        if (hostActivity == null) return;

        ContainerView container = (ContainerView) hostActivity.findViewById(R.id.container);

        // A drag left open in edit mode is ended before the pager is taken off the container.
        if (editMode) {
            container.finishDrag();
        }
        container.removeLastPagedView();

        // The page count is rebuilt with the same rounding as populatePages so the same "r61" and
        // "u61" keys are removed; it relies on itemCount and pageSize still holding the values
        // used when the pages were built.
        int itemCount = this.itemCount;
        int pageSize = this.pageSize;
        int fullPages = itemCount / pageSize;
        int remainingItems = itemCount % pageSize;
        if (remainingItems != 0) {
            fullPages += 1;
        }

        for (int i = 0; i < fullPages; i++) {
            String targetId = "r61" + i;
            container.mDropWells.remove(targetId);
            container.removeHoverTarget("u61" + i);
            container.removeHoverTarget(WaitingViewHolder.class.getName());
        }

        View root = getView();
        // The steps from here on, including freeing the ad helper and removing the container
        // listener, run only when the root is a DrawerRelativeLayout.
        if (!(root instanceof DrawerRelativeLayout)) return;

        ((DrawerRelativeLayout) root).setWideBackground(null);

        LoopingPagedView pager = (LoopingPagedView) root.findViewById(R.id.drawer_paged_view);
        if (pager != null) {
            pager.pageListeners.clear();
        }

        if (_adHelper != null) {
            _adHelper.destroyAll();
            _adHelper = null;
        }
        if (_popupWindow != null) {
            _popupWindow.dismiss();
            _popupWindow = null;
        }

        container.mListeners.remove("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");
    }

    @Override
    public final void onPause() {
        super.onPause();

        try {
            // An IllegalStateException from Picasso.get() is ignored, so the adapter is still
            // paused.
            Picasso.get()
                    .pauseTag("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");
        } catch (IllegalStateException ignored) {
        }

        DrawerPagerAdapter adapter = pagedAdapter;
        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            Picasso.get()
                    .resumeTag("jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");
        } catch (IllegalStateException ignored) {
        }

        Context context = ContextUtils.getContext(this);
        if (context == null) return;

        // The drawer tutorial is posted 500 ms after resume only once the home tutorial is done,
        // if the drawer tour has not been shown, and only outside edit mode and when not
        // suppressed.
        String key = context.getString(R.string.key_home_tutorial_done);
        SharedPreferences prefs = PreferenceHelper.getPrefs(context);
        boolean tourEnabled = prefs.getBoolean(key, false);

        if (tourEnabled) {
            key = context.getString(R.string.key_drawer_tour_03d3);
            prefs = PreferenceHelper.getPrefs(context);
            boolean tourShown = prefs.getBoolean(key, false);

            if (!tourShown && !editMode && !suppressed) {
                TutorialRunnable runnable = new TutorialRunnable(28, this, context);
                handler.postDelayed(runnable, 500L);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Same keys as the ones onViewCreated reads back.
        outState.putInt("drawerPageIndex", pageIndex);
        outState.putBoolean("editMode", editMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        // Registers on the bus before any refresh below, so events posted during the refresh are
        // received.
        BusProvider.getInstance().register(this);

        Context context = ContextUtils.getContext(this);
        if (context != null) {
            View root = getView();
            if (root instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) root;
                badgeHelper.attach(R.id.drawer_badge_anchor, vg);
            }

            String key = context.getString(R.string.key_updated_drawer);

            SharedPreferences prefs = PreferenceHelper.getPrefs(context);
            boolean
                    flag = prefs.getBoolean(key, false);

            // A pending drawer update clears both flags and the retained cache, then rebuilds the
            // UI with a full load when the view and store registry exist.
            if (flag) {
                PrefUtils.setBooleanPref(context, R.string.key_updated_drawer, false);
                PrefUtils.setBooleanPref(context, R.string.key_0484, false);
                CachedDrawerState cacheableState = (CachedDrawerState) getRetainedModel(CachedDrawerState.class);
                if (cacheableState != null) {
                    cacheableState.cachedItems.clear();
                }

                if (root != null && getStoreRegistry() != null) {
                    refreshViews(false);
                }
            } else {
                key = context.getString(R.string.key_0484);
                prefs = PreferenceHelper.getPrefs(context);
                flag = prefs.getBoolean(key, false);

                // Otherwise only the icon setting changed: the icons on the pager are updated in
                // place, the flag is cleared and the cache is dropped so a later cached load does
                // not bring back old icons.
                if (flag && root != null) {
                    LoopingPagedView pager = (LoopingPagedView) root.findViewById(R.id.drawer_paged_view);
                    LauncherHelper.updateFromPreferences(context, pager,
                            R.string.key_parts_type_drawer_icon);

                    PrefUtils.setBooleanPref(context, R.string.key_0484, false);
                    CachedDrawerState cacheableState = (CachedDrawerState) getRetainedModel(CachedDrawerState.class);
                    if (cacheableState != null) {
                        cacheableState.cachedItems.clear();
                    }
                }
            }

            super.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        BusProvider.getInstance().unregister(this);
        Context context = ContextUtils.getContext(this);
        if (context == null) return;

        // Saves the current tab so the next refreshViews opens on it.
        PrefUtils.setStringPref(context, R.string.key_drawer_filter_type, filterType);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = ContextUtils.getContext(this);
        if (context == null) return;

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            badgeHelper.attach(R.id.drawer_badge_anchor, vg);
        }

        String prefKey = context.getString(R.string.event_drawer_00b7);
        LauncherHelper.logAnalyticsEvent(context, prefKey, null);

        // Page and edit mode are restored first, so refreshViews builds the pages with them.
        pageIndex = BundleUtils.getInt("drawerPageIndex", 0,
                savedInstanceState);
        editMode = BundleUtils.getBoolean("editMode", false,
                savedInstanceState);

        prefKey = context.getString(R.string.key_updated_drawer);
        SharedPreferences prefs = PreferenceHelper.getPrefs(context);
        boolean
                flag = prefs.getBoolean(prefKey, false);

        // With neither update flag set, refreshViews(true) may reuse cached items; if either is
        // set both are cleared and the items are loaded afresh.
        if (!flag) {
            prefKey = context.getString(R.string.key_0484);
            prefs = PreferenceHelper.getPrefs(context);
            flag = prefs.getBoolean(prefKey, false);

            if (!flag) {
                refreshViews(true);
                return;
            }
        }

        PrefUtils.setBooleanPref(context, R.string.key_updated_drawer, false);
        PrefUtils.setBooleanPref(context, R.string.key_0484, false);
        refreshViews(false);
    }

    /**
     * Back action, handled in order: an open folder is closed, edit mode is left, page 0 clears
     * the back stack, and any other page scrolls back; scrollToPage gets the negated current
     * index, so -3 from page 3.
     */
    @Subscribe
    public void subscribe(@NonNull OpenEvent event) {
        FragmentActivity activity = getHostActivity();
        if (activity == null) return;
        FragmentManager fm = activity.getSupportFragmentManager();

        String folderTag = FolderFragment.TAG;
        Fragment folderFragment = fm.findFragmentByTag("jp.co.evbelio.android.launcher.home.folder.FolderFragment");
        if (folderFragment != null && folderFragment.isVisible()) {
            ActivityUtils.popFragment(activity.getSupportFragmentManager(), "jp.co.evbelio.android.launcher.home.folder.FolderFragment");
            return;
        }

        View view = getView();
        if (view == null) return;

        LoopingPagedView pager = (LoopingPagedView) view.findViewById(R.id.drawer_paged_view);
        if (pager == null) return;

        if (editMode)
            updateEditMode(false, true);
        else if (pager.getPageIndex() == 0)
            ActivityUtils.clearBackStack(activity.getSupportFragmentManager());
        else
            pager.scrollToPage(-pager.getPageIndex(),
                    null);
    }

    /**
     * A non-visible event always refreshes; a visible one refreshes only when a drawer update is
     * pending, clearing that flag.
     */
    @Subscribe
    public void subscribe(@NonNull RefreshEvent event) {
        Context context = ContextUtils.getContext(this);
        if (context == null) return;

        if (!event.visible) {
            refreshViews(false);
            return;
        }

        String key = context.getString(R.string.key_updated_drawer);
        SharedPreferences prefs = PreferenceHelper.getPrefs(context);
        boolean
                flag = prefs.getBoolean(key, false);

        if (flag) {
            PrefUtils.setBooleanPref(context, R.string.key_updated_drawer, false);
            refreshViews(false);
        }
    }

    /**
     * Only drops the retained item list; the next cached load then falls through to a full load.
     */
    @Subscribe
    public void subscribe(@NonNull ClearAdsEvent event) {
        CachedDrawerState cacheableState = (CachedDrawerState) getRetainedModel(CachedDrawerState.class);
        if (cacheableState == null) return;

        cacheableState.cachedItems.clear();
    }

    /**
     * Handles only the one catalog action. The marker is shown, DrawerLoadTask runs on an io
     * thread, and TaggedDelegate is told on the main thread when it completes.
     */
    @Subscribe
    public void subscribe(@NonNull CatalogEvent event) {
        if (getHostActivity() == null) return;
        if (event.actionId != R.string.action_catalog_086b) return;

        setMarkerVisible(true);

        Completable observable = Completable.create(new DrawerLoadTask(this, event))
                .subscribeOn(Schedulers.io());

        Scheduler scheduler = AndroidSchedulers.mainThread();

        TaggedDelegate updateHandler = new TaggedDelegate(this, 25);

        try {
            observable.observeOn(scheduler).subscribe(updateHandler);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable t) {
            throw (NullPointerException) new NullPointerException(
                    "Actually not, but can't pass out an exception otherwise...").initCause(t);
        }
    }

    @Subscribe
    public void subscribe(@NonNull EditModeEvent event) {
        // animate is false here, so no drag is ended.
        updateEditMode(event.visible, false);
    }

    @Subscribe
    public void subscribe(@NonNull ItemTitleEvent event) {
        // The cache is cleared first, but reloadItems loads without the cache anyway.
        CachedDrawerState cacheableState = (CachedDrawerState) getRetainedModel(CachedDrawerState.class);
        if (cacheableState != null) {
            cacheableState.cachedItems.clear();
        }

        reloadItems();
    }

    /**
     * The drawer's order was changed by hand (DrawerEditPageDropArea): the cached list is dropped
     * and the items are loaded again in the stored order.
     */
    @Subscribe
    public void subscribe(@NonNull SortedEvent event) {
        CachedDrawerState cacheableState = (CachedDrawerState) getRetainedModel(CachedDrawerState.class);
        if (cacheableState != null) {
            cacheableState.cachedItems.clear();
        }

        reloadItems();
    }

    /**
     * Carries no data; its type alone selects the handler above.
     */
    public static final class SortedEvent {
    }

    /**
     * Updates the one view named by event.value on the pager in place, and drops the cache so a
     * later cached load shows the change. The flag is cleared even when the pager is missing.
     */
    @Subscribe
    public void subscribe(@NonNull NameHolder event) {
        View view = getView();
        if (view == null) return;

        Context context = ContextUtils.getContextFromView(view);
        if (context == null) return;

        PrefUtils.setBooleanPref(context, R.string.key_0484, false);

        LoopingPagedView pager = (LoopingPagedView) view.findViewById(R.id.drawer_paged_view);
        if (pager != null) {
            String value = event.value;
            LauncherHelper.updateSingleView(context, pager, value,
                    R.string.key_parts_type_drawer_icon);

            CachedDrawerState cacheableState = (CachedDrawerState) getRetainedModel(CachedDrawerState.class);
            if (cacheableState != null) {
                cacheableState.cachedItems.clear();
            }
        }
    }

    @Subscribe
    public void subscribe(@NonNull DrawerEvent event) {
        View view = getView();
        if (view == null) return;

        // Only alpha is changed, so visibility and layout stay as they are while the drawer
        // content is hidden or shown.
        float alpha = event.visible ? 1.0f : 0.0f;
        int[] viewIds = new int[]{R.id.drawer_normal_tabs, R.id.drawer_edit_tabs,
                R.id.drawer_paged_view, R.id.drawer_view_0171,
                R.id.page_indicator, R.id.drawer_ad_sheet,
                R.id.shuffle_ad_view, R.id.drawer_empty_message};

        for (int id : viewIds) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setAlpha(alpha);
            }
        }
    }

    /**
     * Removes the ad completely: the header is hidden and tagged false, the sheet is hidden and
     * emptied, and the presenter is destroyed. Because the sheet is empty again, a later
     * layoutSwipedAd builds a new ad.
     */
    @Subscribe
    public void subscribe(@NonNull ClearEvent event) {
        View rootView = getView();
        if (rootView == null) return;

        View adHeader = rootView.findViewById(R.id.drawer_ad_header);
        if (adHeader != null) {
            adHeader.setVisibility(View.GONE);
            adHeader.setTag(false);
        }

        ViewGroup adBg = (ViewGroup) rootView.findViewById(R.id.drawer_ad_sheet);
        if (adBg != null) {
            adBg.setVisibility(View.GONE);
            adBg.removeAllViews();
        }

        if (_adHelper != null) {
            _adHelper.destroyAll();
            _adHelper = null;
        }
    }
}
