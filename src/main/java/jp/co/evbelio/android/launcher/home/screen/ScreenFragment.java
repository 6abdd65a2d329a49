/*
 * Shows the home screen as a looping paged grid and keeps it in step with stored data and with
 * events posted on the Otto bus. Pages load off the main thread through ScreenLoader, and the
 * result reaches a MultiModeHolder observer on the main thread. The start page comes from the
 * saved bundle or from preferences. Three boolean preferences (updated screen, page index changed,
 * screen loaded) are shared by onViewCreated, onStart and the visibility event, and each of these
 * paths clears the flags it acted on. While the fragment is started, its @Subscribe handlers read
 * Realm and edit the children of the matching ScreenPageView. Picasso requests under the two theme
 * tags are paused, resumed and cancelled along with the lifecycle.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.ErrorNotifyTarget;
import unnamed.ActivityUtils;
import unnamed.PageItemAdapter;
import unnamed.PreferenceHelper;
import unnamed.LauncherHelper;
import unnamed.MultiModeHolder;
import io.reactivex.rxjava3.core.Single;
import unnamed.GridLayoutParams;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.PrefUtils;
import unnamed.ScreenLoader;
import unnamed.BundleUtils;
import unnamed.AnimUtils;
import unnamed.CellOccupancyGrid;
import unnamed.ThemeUtils;
import unnamed.LauncherItemManager;
import unnamed.WallpaperScrollListener;
import unnamed.ContextUtils;
import unnamed.ScreenItemEvent;
import unnamed.BaseActivity;
import unnamed.AnimationEndListener;
import unnamed.ScreenItemRefreshEvent;
import unnamed.PrefsFragment;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.ScreenVisibilityEvent;
import unnamed.CacheDispatchHub;
import unnamed.IndexedItems;
import unnamed.ScreenCellEvent;
import unnamed.FolderSettings;
import io.reactivex.rxjava3.core.SingleObserver;
import unnamed.BitmapEntry;
import unnamed.ItemsRunnable;
import unnamed.GridCell;
import unnamed.ScreenReloadEvent;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.HomePageItemViewFactory;
import unnamed.NameHolder;
import unnamed.ScreenDropTarget;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Subscribe;

public class ScreenFragment extends PrefsFragment {
    /**
     * The same literal string is the key that register writes into the registry's states map and
     * passes to markReady.
     */
    public static final String TAG = "jp.co.evbelio.android.launcher.home.screen.ScreenFragment";
    public static final int DEFAULT_PAGE = 0;
    /**
     * Set by register. It is dropped right away when a load is already pending; otherwise it stays
     * held.
     */
    public FolderSettings registry;
    /**
     * Starts null. While it is null, refreshItemView returns early and the cell handler adds no
     * drop or hover targets.
     */
    public PageItemAdapter imageCache = null;
    public WallpaperScrollListener pageManager;
    /**
     * Disposed in onDestroy if it is still live, then set to null.
     */
    public Disposable subscription = null;
    /**
     * Cleared at the start of every loadScreen call. register reads it to decide whether to mark
     * this screen ready at once.
     */
    public boolean loadPending;
    /**
     * Filled in onViewCreated from the saved bundle. onStart uses it when the page-index-changed
     * flag is set, and the visibility event uses it when the event does not ask for the default
     * page.
     */
    public int savedPageIndex = DEFAULT_PAGE;

    /**
     * Empties the private "screenshots" directory and then removes it. It then queues one
     * BitmapEntry per child page, holding the child index and the page uuid as its path. The
     * view's child count drives the loop, so results must hold at least that many pages.
     */
    public static void takeScreenshots(AbstractPagedView pagedView, Context context, RealmResults<Page> results) {
        File dir = context.getDir("screenshots", 0);
        if (dir.isDirectory()) {
            ActivityUtils.deleteDirectory(dir);
        }
        // getDir creates the directory when it is missing. After its contents are deleted, this
        // call removes the now-empty directory itself.
        dir.delete();
        ArrayDeque<BitmapEntry> queue = new ArrayDeque<>();
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            Page page = results.get(i);
            if (page != null) {
                String uuid = page.getUuid();
                BitmapEntry entry = new BitmapEntry();
                entry.index = i;
                entry.path = uuid;
                entry.bitmap = null;
                queue.add(entry);
            }
        }
        BitmapEntry first = queue.poll();
        // With no pages, nothing is subscribed and no work is started.
        if (first == null) return;
        // A BehaviorSubject created with a default replays that first entry to the subscriber at
        // once. CacheDispatchHub is given both the rest of the queue and the subject itself.
        BehaviorSubject task = BehaviorSubject.createDefault(first);
        task.observeOn(AndroidSchedulers.mainThread()).subscribe(new CacheDispatchHub(pagedView, context, queue, task));
    }

    /**
     * Returns page 0 when there is no context. Otherwise it returns the initial-index preference,
     * falling back to its integer resource default.
     */
    public static int getDefaultPageIndex(Context context) {
        if (context == null) return 0;
        else return PrefUtils.getIntPref(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);
    }

    /**
     * Falls back to the default page at each missing step: no host activity, no view, or no grid.
     * Only a live grid reports its real page.
     */
    public final int getCurrentPageIndex()
    {
        Context context = getHostActivity();
        // With no host activity, the fragment's own context is used to read the preference.
        if (context == null) return getDefaultPageIndex(ContextUtils.getFragmentContext(this));
        context = context.getApplicationContext();
        View view = getView();
        if (view == null) return getDefaultPageIndex(context);
        LoopingPagedView pagedView = view.findViewById(R.id.grid);
        if (pagedView == null) return getDefaultPageIndex(context);
        return pagedView.getPageIndex();
    }

    /**
     * Runs ScreenLoader as a Callable on the io scheduler. Its result is observed on the main
     * thread by a MultiModeHolder built from this fragment, the page index, the application
     * context and 11. loadPending is cleared even when the call returns early for lack of a host
     * activity.
     */
    public final void loadScreen(int pageIndex) {
        loadPending = false;
        Context context = getHostActivity();
        if (context == null) return;
        context = context.getApplicationContext();

        ScreenLoader model = new ScreenLoader(context);
        Single observable = Single.fromCallable(model)
                .subscribeOn(Schedulers.io());

        Scheduler subscriber = AndroidSchedulers.mainThread();
        MultiModeHolder errorConsumer = new MultiModeHolder(this, pageIndex, context, 11);
        try {
            SingleObserver observer = errorConsumer;
            observable.observeOn(subscriber).subscribe(observer);
        }
        catch (NullPointerException ex) {
            throw ex;
        }
        catch (Throwable throwable) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(throwable);
        }
    }

    /**
     * Looks up which page holds the item, then the child of that page view whose grid cell matches
     * the item's stored column and row. In memory-only mode, only a MemoryReleaseView at that cell
     * is updated. Otherwise the child is replaced by a fresh view from HomePageItemViewFactory.
     * For example, an item on the page with index 2 is looked for in child 2 of the grid.
     */
    public final void refreshItemView(String itemUUid, boolean refreshMemoryOnly) {
        View view = getView();
        if (view == null) return;
        LoopingPagedView pagedView = view.findViewById(R.id.grid);
        if (pagedView == null) return;
        BaseActivity activity = getHostActivity();
        if (activity == null) return;
        Context context = activity.getApplicationContext();

        if (imageCache == null) return;

        // Stays -1 when no page holds the uuid. ViewGroup.getChildAt returns null for an
        // out-of-range index, so the method then returns at the null check.
        int pageIndex = -1;
        Realm db = Realm.getDefaultInstance();
        try {
            // Brings this Realm instance up to the latest committed state, so writes made through
            // other instances are seen.
            db.refresh();

            for (Page page : db.where(Page.class).findAll().sort("index", Sort.ASCENDING)) {
                for (Item item : page.getItems()) {
                    if (item.getUuid().equals(itemUUid)) {
                        pageIndex = page.getIndex();
                        // The break leaves only the inner loop and the outer loop keeps scanning.
                        // If the uuid sits on more than one page, the last page in index order
                        // wins.
                        break;
                    }
                }
            }
            ScreenPageView pageView = (ScreenPageView) pagedView.getChildAt(pageIndex);
            if (pageView == null) return;

            // When no item has this uuid, changed is null, no child matches, and the page stays as
            // it is.
            Item changed = db.where(Item.class).equalTo("uuid", itemUUid).findFirst();

            for (int i = 0; i < pageView.getChildCount(); ++i) {
                View child = pageView.getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp instanceof GridLayoutParams) {
                    GridLayoutParams gridLP = (GridLayoutParams) lp;
                    if (changed != null && changed.getColIndex() == gridLP.column && changed.getRowIndex() == gridLP.row) {

                        if (getStoreRegistry() == null) return;
                        if (refreshMemoryOnly) {

                            if (child instanceof MemoryReleaseView) {
                                ((MemoryReleaseView) child).setMemoryUsage((MemoryReleaseView) child);
                                break;
                            }
                        } else {
                            pageView.removeView(child);

                            HomePageItemViewFactory viewFactory = new HomePageItemViewFactory(context, imageCache, false, false, 1.0f);
                            int currentPageIndex = pagedView.getPageIndex();
                            viewFactory.cellWidth = pageIndex;
                            viewFactory.cellHeight = currentPageIndex;
                            child = viewFactory.createItemView(activity, changed, pageView);
                            pageView.addView(child);
                            pageView.invalidate();
                        }
                        // Only the first child at the matching cell is handled.
                        break;
                    }
                }
            }
        } finally {
            // Runs on every path, including the early returns inside the try, so the Realm
            // instance is always closed.
            db.close();
        }
    }

    /**
     * Marks this screen as not ready (FALSE) in the registry. If a load is still pending, it marks
     * it ready immediately and lets the registry go.
     */
    public final void register(FolderSettings registry) {
        this.registry = registry;
        ((HashMap) registry.states).put("jp.co.evbelio.android.launcher.home.screen.ScreenFragment", Boolean.FALSE);
        if (loadPending) {
            this.registry.markReady("jp.co.evbelio.android.launcher.home.screen.ScreenFragment");
            this.registry = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return layoutinflater.inflate(R.layout.fragment_screen, viewgroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = null;

        // Cancels queued and running Picasso loads under both theme tags, so their callbacks do
        // not reach a destroyed fragment.
        PicassoManager.getInstance().cancelTag(ThemeUtils.PRIMARY_TAG);
        PicassoManager.getInstance().cancelTag(ThemeUtils.SECONDARY_TAG);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing by tag holds these loads while the fragment is not in front. Any
        // IllegalStateException thrown by Picasso is ignored, so the lifecycle call never fails
        // because of it.
        try {
            Picasso.get().pauseTag(ThemeUtils.PRIMARY_TAG);
            Picasso.get().pauseTag(ThemeUtils.SECONDARY_TAG);
        }
        catch (IllegalStateException ignored) {

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Mirrors onPause and lets the loads held under both tags continue.
            Picasso.get().resumeTag(ThemeUtils.PRIMARY_TAG);
            Picasso.get().resumeTag(ThemeUtils.SECONDARY_TAG);
        }
        catch (IllegalStateException ignored) {

        }
        Context context = ContextUtils.getFragmentContext(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        View view = getView();
        if (view == null) {
            super.onSaveInstanceState(bundle);
            return;
        }
        LoopingPagedView pagedView = (LoopingPagedView) view.findViewById(R.id.grid);
        // Stored under "screenPageIndex", the key that onViewCreated reads back into
        // savedPageIndex.
        if (pagedView != null) bundle.putInt("screenPageIndex", pagedView.getPageIndex());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the bus handlers run only between start and
        // stop.
        BusProvider.getInstance().register(this);
        Context context = ContextUtils.getFragmentContext(this);
        if (context == null) return;
        View view = getView();

        String keyDataSetChanged = context.getString(R.string.key_updated_screen);
        // When the updated-screen flag is set, the pages are reloaded. If the view or the store
        // registry is missing, the method returns without clearing the flags, so a later start
        // tries again.
        if (PreferenceHelper.getPreferences(context).getBoolean(keyDataSetChanged, false)) {
            if (view == null || getStoreRegistry() == null) return;

            int pageIndex = PrefUtils.getIntPref(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);
            String keyPageIndexChanged = context.getString(R.string.key_key_page_index_changed);
            if (PreferenceHelper.getPreferences(context).getBoolean(keyPageIndexChanged, false)) {
                // When the page index changed, the page restored from the bundle is used instead
                // of the configured initial page. The flag is cleared so the override happens only
                // once.
                pageIndex = savedPageIndex;
                PrefUtils.setBooleanPref(context, R.string.key_key_page_index_changed, false);
            }

            loadScreen(pageIndex);

            // Both flags are cleared only after loadScreen has been called.
            PrefUtils.setBooleanPref(context, R.string.key_updated_screen, false);
            PrefUtils.setBooleanPref(context, R.string.key_key_screen_loaded, false);
        } else {
            String keyScreenLoaded = context.getString(R.string.key_key_screen_loaded);
            // With no reload pending, a set screen-loaded flag only reapplies icon settings to the
            // existing grid. The grid is cast to DecoLoopingPagedView here, so the layout's grid
            // must be of that type.
            if (PreferenceHelper.getPreferences(context).getBoolean(keyScreenLoaded, false) && view != null) {
                LauncherHelper.updateFromPreferences(context, (DecoLoopingPagedView) view.findViewById(R.id.grid), R.string.key_parts_type_icon);
                PrefUtils.setBooleanPref(context, R.string.key_key_screen_loaded, false);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Context activity = getHostActivity();
        if (activity == null) return;
        Context context = activity.getApplicationContext();

        savedPageIndex = BundleUtils.getInt("screenPageIndex", getDefaultPageIndex(context), bundle);

        boolean dataSetChanged = false;
        if (PrefUtils.getBooleanPref(context, R.string.key_updated_screen, false)) {
            dataSetChanged = true;
        } else {
            String keyScreenLoaded = context.getString(R.string.key_key_screen_loaded);
            if (PreferenceHelper.getPreferences(context).getBoolean(keyScreenLoaded, false)) {
                dataSetChanged = true;
            }
        }

        String keyPageIndexChanged = context.getString(R.string.key_key_page_index_changed);
        if (PreferenceHelper.getPreferences(context).getBoolean(keyPageIndexChanged, false))
        {
            dataSetChanged = false;
        }

        Context activity2 = getHostActivity();
        if (activity2 != null) {
            int defaultPageIndex = getDefaultPageIndex(activity2.getApplicationContext());
            int pageIndex = !dataSetChanged ?
                    BundleUtils.getInt("screenPageIndex", defaultPageIndex, bundle) :
                    defaultPageIndex;
            // A negative stored index falls back to the default page.
            if (pageIndex < 0) pageIndex = defaultPageIndex;
            this.loadScreen(pageIndex);
        }
        PrefUtils.setBooleanPref(context, R.string.key_updated_screen, false);
        PrefUtils.setBooleanPref(context, R.string.key_key_page_index_changed, false);
        PrefUtils.setBooleanPref(context, R.string.key_key_screen_loaded, false);
    }

    @Subscribe
    public void subscribe(@NonNull ScreenCellEvent event) {
        ScreenPageView pageView = currentPageView();
        if (pageView == null) return;

        View viewInDragSetMode = null;

        for (int i = 0; i < pageView.getChildCount(); ++i) {
            View child = pageView.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (!(lp instanceof GridLayoutParams)) continue;
            GridLayoutParams gridLP = (GridLayoutParams) lp;
            if (event.cell.column != gridLP.column || event.cell.row != gridLP.row) {
                continue;
            }
            viewInDragSetMode = child;

            Context activity = getHostActivity();
            if (activity != null) {
                Context context = activity.getApplicationContext();
                WeakReference<ScreenPageView> pageViewRef = new WeakReference<>(pageView);
                // The end listener holds only weak references, so the running animation does not
                // keep the page or the item view reachable.
                WeakReference<View> viewInDragSetModeRef = new WeakReference<>(viewInDragSetMode);
                float scale = AnimUtils.getFloat(context, R.string.value_scale_0270);
                int duration = context.getResources().getInteger(R.integer.duration_medium);
                // The factor is parsed from a string resource, so a non-numeric value would throw
                // NumberFormatException here.
                float factor = Float.parseFloat(context.getString(R.string.value_factor));
                ObjectAnimator iconScaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(viewInDragSetMode,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, scale),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, scale));
                iconScaleUpAnimator.setDuration(duration);
                iconScaleUpAnimator.setInterpolator(new AccelerateInterpolator(factor));
                iconScaleUpAnimator.addListener(new AnimationEndListener(pageViewRef, viewInDragSetModeRef));
                iconScaleUpAnimator.start();
            }
            // Only the first child at the matching cell is animated.
            break;
        }

        int pageIndex = getCurrentPageIndex();
        ArrayList<String> excludedUids = new ArrayList<>();
        BaseActivity activity = getHostActivity();
        if (activity == null) return;
        Context context = activity.getApplicationContext();

        int colCount = PrefUtils.getIntPref(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
        int rowCount = PrefUtils.getIntPref(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);

        Realm db = Realm.getDefaultInstance();
        try {
            // The page is looked up by its stored "index" field, which must equal the grid
            // position reported by getCurrentPageIndex.
            Page page = db.where(Page.class).equalTo("index", Integer.valueOf(pageIndex)).findFirst();
            if (page == null) return;
            AbstractList<Item> items = page.getItems();

            if (!excludedUids.isEmpty()) {
                ArrayList<Item> included = new ArrayList<>();
                for (Item item : items) {
                    if (excludedUids.contains(item.getUuid())) continue;
                    included.add(item);
                }
                items = included;
            }
            // The occupancy grid is sized by the column and row preferences, the same ones
            // ScreenPageView reads.
            CellOccupancyGrid currentItemHolder = new CellOccupancyGrid(colCount, rowCount, items);
            ContainerView containerView = activity.findViewById(R.id.container);

            if (getStoreRegistry() == null) return;
            if (imageCache != null) {
                // The drop target and the hover target are registered under the same key, the page
                // uuid. Both are skipped when imageCache is null, and both are skipped when the
                // store registry is missing.
                containerView.addDropTarget(
                        page.getUuid(),
                        new ScreenDropTarget(
                                page.getUuid(),
                                pageView,
                                currentItemHolder
                        ));
                containerView.addHoverTarget(
                        page.getUuid(),
                        new ErrorNotifyTarget(
                                page.getUuid(),
                                pageView,
                                currentItemHolder,
                                new GridCell(0, colCount, rowCount),
                                imageCache
                        )
                );
            }
        } finally {
            db.close();
        }
    }

    @Subscribe
    public void subscribe(@NonNull IndexedItems event) {
        Context activity = getHostActivity();
        if (activity == null) return;
        Resources resources = activity.getResources();
        // new Handler() binds to the looper of the thread that delivers the event. The
        // ItemsRunnable runs after page_load_delay milliseconds.
        new Handler().postDelayed(new ItemsRunnable(
                this, event, false, 13
        ), resources.getInteger(R.integer.page_load_delay));
    }

    @Subscribe
    public void subscribe(@NonNull ScreenVisibilityEvent event) {
        Context activity = ContextUtils.getFragmentContext(this);
        if (activity == null) return;

        int pageIndex = event.useDefaultPage ? PrefUtils.getIntPref(activity, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default)
                : savedPageIndex;

        String keyDataSetChanged = activity.getString(R.string.key_updated_screen);
        if (PreferenceHelper.getPreferences(activity).getBoolean(keyDataSetChanged, false)) {
            PrefUtils.setBooleanPref(activity, R.string.key_updated_screen, false);
            PrefUtils.setBooleanPref(activity, R.string.key_key_page_index_changed, false);
            loadScreen(pageIndex);
        }
    }

    @Subscribe
    public void subscribe(@NonNull ScreenReloadEvent event) {
        Context context = getHostActivity();
        if (context == null) return;
        context = context.getApplicationContext();
        View view = getView();
        if (view == null) return;
        ViewGroup pagedView = view.findViewById(R.id.grid);
        if (pagedView == null) return;

        Realm db = Realm.getDefaultInstance();
        try {
            db.refresh();
            // Sorting by index lines page position i up with grid child i.
            RealmResults<Page> pages = db.where(Page.class).findAll().sort("index", Sort.ASCENDING);
            for (int pageIndex = 0; pageIndex < pages.size(); ++pageIndex) {
                Page page = pages.get(pageIndex);
                if (page == null) continue;
                final RealmList<Item> items = page.getItems();
                final ScreenPageView pageView = (ScreenPageView) pagedView.getChildAt(pageIndex);
                if (pageView == null) continue;

                // This path always throws a NullPointerException.
                new LauncherItemManager();
                items.where();
                throw null;
            }
        } finally {
            db.close();
        }
    }

    @Subscribe
    public void subscribe(@NonNull ScreenItemEvent event) {
        // A change to an item triggers a full rebuild of its view.
        refreshItemView(event.uuid, false);
    }

    @Subscribe
    public void subscribe(@NonNull ScreenItemRefreshEvent event) {
        // This path only refreshes the memory display at the item's cell.
        refreshItemView(event.uuid, true);
    }

    @Subscribe
    public void subscribe(@NonNull NameHolder event) {
        Context context = getHostActivity();
        if (context == null) return;
        context = context.getApplicationContext();
        View view = getView();
        if (view == null) return;
        LoopingPagedView pagedView = (LoopingPagedView) view.findViewById(R.id.grid);
        if (pagedView == null) return;
        // The flag is cleared first, so the screen-loaded branch in onStart will not apply the
        // icon update again.
        PrefUtils.setBooleanPref(context, R.string.key_key_screen_loaded, false);
        LauncherHelper.updateSingleView(context, pagedView, event.value, R.string.key_parts_type_icon);
    }

    /**
     * Items were added to a home page (ShortcutCreator, WidgetCreator, RegularController): shown as
     * IndexedItems are.
     */
    @Subscribe
    public void subscribe(@NonNull RefreshItemsEvent event) {
        subscribe(new IndexedItems(event.pageIndex, event.items));
    }

    /**
     * Holds the target page index and the added items. The handler hands both to a new
     * IndexedItems.
     */
    public static final class RefreshItemsEvent {
        public final int pageIndex;
        public final java.util.List<Item> items;

        public RefreshItemsEvent(int pageIndex, java.util.List<Item> items) {
            this.pageIndex = pageIndex;
            this.items = items;
        }
    }

    /** The page shown now, or null while the fragment has no view. */
    private ScreenPageView currentPageView() {
        View view = getView();
        if (view == null) return null;
        ViewGroup pagedView = (ViewGroup) view.findViewById(R.id.grid);
        if (pagedView == null) return null;
        // An index past the child count also yields null from getChildAt.
        return (ScreenPageView) pagedView.getChildAt(getCurrentPageIndex());
    }

    /** The removed item's view leaves the current page. */
    @Subscribe
    public void subscribe(@NonNull RemovedItemEvent event) {
        ScreenPageView pageView = currentPageView();
        if (pageView == null) return;
        for (int i = 0; i < pageView.getChildCount(); ++i) {
            ViewGroup.LayoutParams lp = pageView.getChildAt(i).getLayoutParams();
            if (lp instanceof GridLayoutParams && ((GridLayoutParams) lp).column == event.layoutParams.column
                    && ((GridLayoutParams) lp).row == event.layoutParams.row) {
                // Matching compares only the column and row, not the spans. The first child found
                // at that top-left cell is removed.
                pageView.removeViewAt(i);
                return;
            }
        }
    }

    /**
     * The item at this cell of the home screen was removed (posted by ItemMenuExecutor).
     */
    public static final class RemovedItemEvent {
        public final GridLayoutParams layoutParams;

        public RemovedItemEvent(GridLayoutParams layoutParams) {
            this.layoutParams = layoutParams;
        }
    }

    /**
     * The home item with this uuid was changed (posted by RecommendThemeFolderManager).
     */
    public static final class ModifiedItemEvent {
        public final String uuid;

        public ModifiedItemEvent(String uuid) {
            this.uuid = uuid;
        }
    }
}
