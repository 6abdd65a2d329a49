/*
 * Builds the launcher's screen-editing view. It reads the stored Page records from Realm in index
 * order and turns each into a thumbnail page inside an EditPagedView. While fewer pages exist than
 * screen_maximum_pages, it pads the strip with a blank page and an add page at each end.
 * reloadPages must run before setupPageIndicator, because the indicator's page count and the
 * pager's start index both use the offsets reloadPages computes. The fragment listens on the Otto
 * bus from onStart to onStop, rebuilding on a ScreenRequestEvent. Drop, hover and listener
 * registrations made on the activity's ContainerView under string keys are removed by the same
 * keys in onDestroyView.
 */
package jp.co.evbelio.android.launcher.home.edit.screen;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.model.Page;

import unnamed.PagesChangedDropTarget;
import unnamed.ScreenChangedEvent;
import unnamed.PageChangeListener;
import unnamed.ScreenPageDragHandler;
import com.squareup.otto.Subscribe;
import unnamed.ActivityUtils;
import unnamed.PageItemAdapter;
import unnamed.IndicatorUpdater;
import unnamed.PrefUtils;
import unnamed.BundleUtils;
import unnamed.HostActivity;
import unnamed.AddScreenClickListener;
import unnamed.PageClickListener;
import unnamed.ScrollAnimatorListener;
import unnamed.ContextUtils;
import unnamed.ScreenRequestEvent;
import unnamed.BaseActivity;
import unnamed.PrefsFragment;
import unnamed.ScreenVisibilityEvent;
import unnamed.ScreenUpdatedEvent;
import unnamed.GridCell;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.ViewUtils;
import unnamed.SwitchTask2;

public class ScreenFragment extends PrefsFragment {

    public static final String TAG = ScreenFragment.class.getName();

    public static final int DEFAULT_PAGE_INDEX = 0;

    /**
     * Index handed to the add page placed before the first page; onCreateView sets it to -1.
     */
    public int firstPlusIndex;
    /**
     * Read from screen_maximum_pages in onCreateView and also handed to the trailing add page as
     * its index.
     */
    public int maxPages;
    /**
     * Width in pixels of page_view_width; the leading blank is shifted right by it and the
     * trailing add page left by it, pulling both padding views toward the real pages.
     */
    public int pageOffset;
    /**
     * Restored from saved state under "editScreenWidth" (0 when absent) and handed to the drag
     * hover handler.
     */
    public int screenWidth;
    /**
     * While false, onStart schedules a thumbnail capture.
     */
    public boolean screenshotStarted;
    /**
     * Becomes true once every stored page has a file under "screenshots", or when a
     * ScreenUpdatedEvent arrives; it is saved and restored under "screenshot_completed".
     */
    public boolean screenshotCompleted;
    public ObjectAnimator animator;
    /**
     * Uuid of each page in the order its view was added; reloadPages clears and refills it, and
     * the capture task receives it.
     */
    public ArrayList pageUuids;
    /**
     * Replaced on every reload, after the previous loader has been cleared.
     */
    public PageItemAdapter thumbnailLoader;
    /**
     * Cached result of hasMinimumPages from the last reload; false means the padding pages are
     * shown.
     */
    public boolean hasEnoughPages;
    /**
     * Number of pager children before the first real page: 2 with padding (blank plus add page),
     * otherwise 0.
     */
    public int pageIndexOffset;
    /**
     * Shift from a page index to an indicator slot: 1 with padding, otherwise 0.
     */
    public int indicatorOffset;
    /**
     * True only when reloadPages found the shuffle ad view and it reported that it should show;
     * setAdRunning does nothing otherwise.
     */
    public boolean hasShuffleAd;

    /** A ScreenRequestEvent with the string id of what changed the pages (e.g. R.string.refresh). */
    public static final class Event extends ScreenRequestEvent {
        public Event(int action, int pageIndex) {
            super(pageIndex);
        }
    }

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
     */
    public ScreenFragment() {

    }

    /**
     * Inflated with attachToRoot false so the caller chooses where the view goes; it also serves
     * as the base of every real page view.
     */
    public static View createBlankPage(Context context, EditPagedView pagedView) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // 余白ページ
        final View blankView = inflater.inflate(R.layout.edit_screen_page, pagedView, false);
        blankView.setBackground(context.getResources().getDrawable(R.drawable.corner, null));
        return blankView;
    }

    /**
     * True once the stored Page count reaches screen_maximum_pages; a null context gives false,
     * which callers read as padding needed.
     */
    public static boolean hasMinimumPages(Context context) {
        if (context == null) {
            return false;
        }

        Realm realm = null;

        // Opens its own Realm instance and closes it in finally, so the instance is released even
        // when the query throws; the sort has no effect on the count.
        try {
            realm = Realm.getDefaultInstance();
            final RealmResults<Page> pages = realm.where(Page.class).findAll().sort("index", Sort.ASCENDING);
            final int minPages = context.getResources().getInteger(R.integer.screen_maximum_pages);
            return pages.size() >= minPages;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /** The views before the first page and after the last (a blank page and an add page) while pages can be added. */
    public static int pageCountWithAddToPage(Context context) {
        return hasMinimumPages(context) ? 0 : 2;
    }

    /**
     * Starts or stops the ad slide; called from onResume and onPause.
     */
    public final void setAdRunning(boolean running) {
        if (!hasShuffleAd) {
            return;
        }
        final View view = getView();
        if (view == null) {
            return;
        }
        final ShuffleAdView adView = (ShuffleAdView) view.findViewById(R.id.shuffle_ad);
        if (adView != null) {
            if (running) {
                adView.startSlideAnimation();
            } else {
                adView.stopSlideAnimation();
            }
        }
    }

    /**
     * Builds a padding page with the add icon; the index goes to AddScreenClickListener,
     * firstPlusIndex for the leading page and maxPages for the trailing one.
     */
    public final View createAddPage(Context context, EditPagedView pagedView, int index) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View addView = inflater.inflate(R.layout.edit_screen_page, pagedView, false);
        addView.setBackground(context.getResources().getDrawable(R.drawable.corner, null));
        final ImageView addButton = (ImageView) addView.findViewById(R.id.page_add_button);
        addButton.setImageResource(R.drawable.ic_page_add_24dp);
        final BaseActivity activity = getHostActivity();
        // Without a host activity no click listener is attached.
        addView.setOnClickListener(activity != null ? new AddScreenClickListener(this, activity, pagedView, activity, index) : null);
        return addView;
    }

    /**
     * Builds one real page on top of a blank page: the remove button is wired to the page, the
     * loader fills the thumbnail by uuid, and the page matching the stored last launcher screen
     * gets a distinct icon.
     */
    public final View createPageView(Context context, EditPagedView pagedView, Page page, PageItemAdapter thumbnailLoader) {
        // 編集用にコピーした画面を作成
        View pageView = createBlankPage(context, pagedView);

        // 画面削除ボタン
        final ImageView removeButton = (ImageView) pageView.findViewById(R.id.page_remove_button);
        removeButton.setImageResource(R.drawable.ic_page_remove_24dp);
        final BaseActivity activity = getHostActivity();
        removeButton.setOnClickListener(activity == null ? null : new PageClickListener(this, activity, pagedView, page));

        // サムネイル表示
        if (getHostActivity() != null) {
            thumbnailLoader.notifyItemClick(pageView, page.getUuid());
        }

        final ImageView image = (ImageView) pageView.findViewById(R.id.page_remove_button);
        image.setImageResource(R.drawable.ic_page_remove_24dp);
        // The page whose index equals the stored last launcher screen shows ic_screen_last_24dp
        // instead; for example a stored value of 1 marks the second page.
        if (page.getIndex() == PrefUtils.getInt(context, R.string.key_last_launcher_screen, R.integer.default_launcher_screen)) {
            image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_screen_last_24dp, null));
        }
        return pageView;
    }

    /**
     * Falls back to the stored last launcher screen whenever the pager cannot be reached, and to
     * DEFAULT_PAGE_INDEX without a context.
     */
    public final int getCurrentPageIndex() {
        final Context context = ContextUtils.getContext(this);
        if (context == null) {
            return DEFAULT_PAGE_INDEX;
        }

        if (getHostActivity() == null) {
            return PrefUtils.getInt(context, R.string.key_last_launcher_screen, R.integer.default_launcher_screen);
        }

        final View view = getView();
        if (view == null) {
            return PrefUtils.getInt(context, R.string.key_last_launcher_screen, R.integer.default_launcher_screen);
        }

        final EditPagedView pagedView = (EditPagedView) view.findViewById(R.id.paged_view);

        if (pagedView == null) {
            return PrefUtils.getInt(context, R.string.key_last_launcher_screen, R.integer.default_launcher_screen);
        }

        // Removes the two leading padding views from the pager index; for example, pager child 3
        // with padding shown gives page 1. It calls hasMinimumPages again rather than using
        // pageIndexOffset.
        return pagedView.getPageIndex() - (hasMinimumPages(context) ? 0 : 2);
    }

    /**
     * Configures the indicator drawables, page count and current slot, then sets the pager's start
     * page and links page changes to the indicator.
     */
    public final void setupPageIndicator(BaseActivity activity, Context context, int pageIndex) {
        if (getHostActivity() == null) {
            return;
        }

        final View view = getView();
        if (view == null) {
            return;
        }

        final ContainerView containerView = (ContainerView) activity.findViewById(R.id.container);
        final EditPagedView pagedView = (EditPagedView) view.findViewById(R.id.paged_view);
        pagedView.setOverlap(true);

        // ページインジケータ
        final PageIndicatorView indicator = (PageIndicatorView) view.findViewById(R.id.page_indicator_view);
        // Plus marks are used only while pages can still be added.
        indicator.setUsePlusMark(!hasEnoughPages);
        final Resources resources = context.getResources();
        indicator.setCurrentDrawable(resources.getDrawable(R.drawable.ic_dot_current_white_48dp, null));
        indicator.setOtherDrawable(resources.getDrawable(R.drawable.ic_dot_white_48dp, null));
        indicator.setCurrentPlusDrawable(resources.getDrawable(R.drawable.ic_plus_white_24dp, null));
        indicator.setPlusDrawable(resources.getDrawable(R.drawable.ic_plus_white_24dp, null));
        final int pageCount = getScreenPageSize(ContextUtils.getContext(this));
        indicator.setPageSize(pageCount);
        // With padding, page 0 becomes indicator slot 1.
        indicator.setPageIndex(pageIndex + indicatorOffset);
        indicator.invalidate();
        // Registered under the key that onDestroyView removes from mListeners.
        containerView.replaceListener("e64", new IndicatorUpdater(context, indicator));

        // With padding, page 1 becomes pager child 3, past the blank and add views.
        pagedView.setPageIndex(pageIndex + pageIndexOffset);
        final PageChangeListener pageChangeListener = new PageChangeListener();
        // The listener reaches the indicator only through a weak reference.
        pageChangeListener.indicatorRef = new WeakReference<>(indicator);
        pagedView.setOnPageChangedListener(pageChangeListener);
    }

    /**
     * Returns 1 without a context. Otherwise it returns the stored page size, replaced by the
     * pager's child count minus pageIndexOffset when the pager can be reached. For example, 3
     * pages with padding give 7 children, and 7 − 2 = 5.
     */
    private int getScreenPageSize(Context context) {
        if (context == null) {
            return 1;
        }
        int defaultPageSize = PrefUtils.getInt(context, R.string.key_screen_page_size, R.integer.screen_page_size_default);

        if (getHostActivity() != null) {
            final View view = getView();
            if (view != null) {
                final EditPagedView pagedView = (EditPagedView) view.findViewById(R.id.paged_view);
                if (pagedView != null) {
                    defaultPageSize = pagedView.getChildCount() - pageIndexOffset;
                }
            }
        }
        return defaultPageSize;
    }

    /**
     * Recomputes the padding state, empties the pager and rebuilds every page view from Realm. It
     * also re-registers the drop, hover and paged-view hooks and loads the ad.
     */
    public final void reloadPages(BaseActivity activity, Context context) {
        if (getHostActivity() == null) {
            return;
        }

        final View view = getView();
        if (view == null) {
            return;
        }

        hasEnoughPages = hasMinimumPages(context);
        pageIndexOffset = hasMinimumPages(context) ? 0 : 2; // 最初の余白と追加ボタンのページ
        indicatorOffset = hasMinimumPages(context) ? 0 : 1;

        final ContainerView containerView = (ContainerView) activity.findViewById(R.id.container);
        final EditPagedView pagedView = (EditPagedView) view.findViewById(R.id.paged_view);
        // Metrics are set for the new padding state before the old views are removed.
        pagedView.initPageMetrics(context, hasEnoughPages);
        pagedView.removeAllViews();
        if (pageUuids != null) {
            pageUuids.clear();
        }

        // 各ページを追加
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            final RealmResults<Page> pages = realm.where(Page.class).findAll().sort("index", Sort.ASCENDING);
            if (thumbnailLoader != null) {
                thumbnailLoader.clear();
            }
            thumbnailLoader = new PageItemAdapter(new WeakReference<>(activity), 0);
            // The new loader is handed to subscribe2 under its key so it can receive events.
            subscribe2("dd3", thumbnailLoader);

            for (Page page : pages) {

                // Leading padding goes just before the page with index 0; this relies on the
                // ascending sort placing it first.
                if (page.getIndex() == 0 && !hasEnoughPages) {
                    final View blankView = createBlankPage(context, pagedView);
                    blankView.setTranslationX(pageOffset);
                    pagedView.addView(blankView);

                    pagedView.addView(createAddPage(context, pagedView, firstPlusIndex));
                }

                // The view receives the value from Page.immutablePage rather than the managed
                // Realm object, which is unusable once the realm closes below.
                final Page copyPage = Page.immutablePage(page);
                final View pageView = createPageView(context, pagedView, copyPage, thumbnailLoader);
                pagedView.addView(pageView);

                // Trailing padding follows the page whose index equals size − 1; for example, with
                // 3 pages indexed 0..2 it comes after index 2.
                if (page.getIndex() == pages.size() -1 && !hasEnoughPages) {
                    final View blankView = createBlankPage(context, pagedView);
                    pagedView.addView(blankView);

                    final View addView = createAddPage(context, pagedView, maxPages);
                    addView.setTranslationX(-pageOffset);
                    pagedView.addView(addView);
                }
                // Filled in view order, so uuid positions match the real pages.
                pageUuids.add(page.getUuid());
            }

            // The "a64" drop target and the "c64" hover target are removed by the same keys in
            // onDestroyView.
            final PagesChangedDropTarget pagesChangedDropTarget = new PagesChangedDropTarget(pagedView, "a64");

            containerView.addDropTarget("a64", pagesChangedDropTarget);

            final GridCell widgetPlacementTask = new GridCell(-1, 1, 1);
            final ScreenPageDragHandler pagesDragHoverTarget = new ScreenPageDragHandler(
                    pagedView, widgetPlacementTask, screenWidth);
            containerView.addHoverTarget("c64", pagesDragHoverTarget);

            // ドラッグ中の登録
            containerView.addPagedView(pagedView);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        // Runs after the realm is closed; with no ad view in the layout, the ad is marked absent
        // and nothing is loaded.
        final ShuffleAdView shuffleAdView = (ShuffleAdView) view.findViewById(R.id.shuffle_ad);
        if (shuffleAdView == null) {
            hasShuffleAd = false;
            return;
        }
        hasShuffleAd = shuffleAdView.shouldShow();
        if (hasShuffleAd) {
            shuffleAdView.loadImage(R.string.key_shuffle_ad_icon_images, "image_size_shuffle_icons",
                    "jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment");
        }
    }

    /**
     * Animates the view's X from its current value by page widths; for example, page −1 at width
     * 300 moves from 300 to 0. The animator is kept in the field, and ScrollAnimatorListener
     * receives the fragment, the view and the page.
     */
    public final void animatePageScroll(int page, View pageView) {
        final Context context = pageView.getContext().getApplicationContext();

        final float start = pageView.getX();
        final float end = pageView.getX() + page * pageView.getMeasuredWidth();

        final PropertyValuesHolder translationAnimation = PropertyValuesHolder.ofFloat(View.X, start, end);

        animator = ObjectAnimator.ofPropertyValuesHolder(pageView, translationAnimation);
        animator.setDuration(context.getResources().getInteger(R.integer.edit_animation_duration));

        // Animatorの見張り番
        animator.addListener(new ScrollAnimatorListener(this, pageView, page));
        animator.start();
    }

    /**
     * Posts SwitchTask2 with 500 ms delay on a Handler bound to the calling thread's looper. It
     * returns without scheduling when the host, view, pager or uuid list is missing.
     */
    public final void scheduleThumbnailCapture() {
        final Context host = getHostActivity();
        if (host == null) {
            return;
        }

        final Context app = host.getApplicationContext();
        final View view = getView();
        if (view == null) {
            return;
        }
        final EditPagedView pagedv = (EditPagedView) view.findViewById(R.id.paged_view);
        if (pagedv == null) {
            return;
        }
        if (pageUuids == null) {
            return;
        }
        final Handler handler = new Handler();
        handler.postDelayed(new SwitchTask2(this, pageUuids, app, pagedv, 3), 500);
    }

    /**
     * Resets per-view state before inflating; with no context, no view is created and later
     * getView checks see null.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle data) {
        final Context context = ContextUtils.getContext(this);
        if (context == null) {
            return null;
        }

        firstPlusIndex = -1;
        maxPages = context.getResources().getInteger(R.integer.screen_maximum_pages);
        pageOffset = context.getResources().getDimensionPixelSize(R.dimen.page_view_width);
        screenWidth = 0;
        animator = null;
        pageUuids = new ArrayList();
        hasEnoughPages = false;

        return inflater.inflate(R.layout.edit_screen, container, false);
    }

    /**
     * いいタイミングで廃棄
     */
    @Override
    public final void onDestroyView() {

        super.onDestroyView();

        final HostActivity host = getHostActivity();
        if (host == null) {
            return;
        }

        // this fragment's own pager: the activity's first paged_view is the home dock's
        final View ownView = getView();
        // Clearing the listener before release stops the pager from reaching the indicator.
        final EditPagedView pagedView = ownView == null ? null : (EditPagedView) ownView.findViewById(R.id.paged_view);
        if (pagedView != null) {
            pagedView.pageChangedListener = null;
        }
        ViewUtils.release(pagedView);
        System.gc();

        // ドラッグ関連の解除
        final ContainerView containerView = (ContainerView) host.findViewById(R.id.container);
        // Undoes what reloadPages registered on the container, and closes any drag or dialog still
        // open.
        containerView.removeLastPagedView();
        containerView.finishDrag();
        containerView.dismissDialog();
        containerView.mDropWells.remove("a64");
        containerView.removeHoverTarget("c64");

        // ページインジケータ
        containerView.mListeners.remove("e64");
        // Posted whenever a host exists, before the ad check below.
        BusProvider.getInstance().post(new ScreenVisibilityEvent(true));
        final View view = getView();
        if (view == null) {
            return;
        }
        final ShuffleAdView shuffleAdView = (ShuffleAdView) view.findViewById(R.id.shuffle_ad);
        if (shuffleAdView != null) {
            shuffleAdView.clearAnimators();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        setAdRunning(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setAdRunning(true);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Written first, so it is saved even when there is no view.
        outState.putBoolean("screenshot_completed", screenshotCompleted);
        final View view = getView();
        if (view == null) {
            super.onSaveInstanceState(outState);
            return;
        }
        final EditPagedView pagedView = (EditPagedView) view.findViewById(R.id.paged_view);
        if (pagedView != null) {
            // Saves the pager's own child index, which includes padding views.
            outState.putInt("editScreenPageIndex", pagedView.getPageIndex());
        }
        outState.putInt("editScreenWidth", screenWidth);
        super.onSaveInstanceState(outState);
    }

    /**
     * Registers on the bus. While screenshots are not complete, it checks for a file per page
     * uuid. The first missing file returns early: the realm is still closed in finally,
     * screenshotCompleted stays false and no capture is scheduled here.
     */
    @Override
    public final void onStart() {
        super.onStart();

        BusProvider.getInstance().register(this);

        if (!screenshotCompleted) {
            final Context context = getHostActivity();
            if (context == null) {
                return;
            }
            final Context app = context.getApplicationContext();

            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                final RealmQuery<Page> query = realm.where(Page.class);
                final RealmResults<Page> pages = query.findAll().sort("index", Sort.ASCENDING);

                for (Page page : pages) {
                    final String uuid = page.getUuid();
                    if (!ActivityUtils.fileExists(app, "screenshots", uuid)) {
                        return;
                    }
                }
                screenshotCompleted = true;
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }

        if (!screenshotStarted) {
            scheduleThumbnailCapture();
        }

    }

    /**
     * Unregisters to pair with onStart, so bus events arrive only while the fragment is started.
     */
    @Override
    public final void onStop() {
        super.onStop();

        BusProvider.getInstance().unregister(this);
    }

    /**
     * Without a host activity, nothing is built.
     */
    @Override
    public final void onViewCreated(final View view, Bundle data) {
        super.onViewCreated(view, data);

        final BaseActivity base = getHostActivity();
        if (base == null) {
            return;
        }

        final Context context = base.getApplicationContext();

        // アクティビティ生成時
        final int pageIndex = BundleUtils.getInt(data, getArguments(), "editScreenPageIndex",
                context == null ? DEFAULT_PAGE_INDEX : PrefUtils.getInt(context, R.string.key_last_launcher_screen, R.integer.default_launcher_screen));
        screenWidth = BundleUtils.getInt(data, getArguments(), "editScreenWidth", 0);
        screenshotCompleted = BundleUtils.getBoolean("screenshot_completed", false, data);

        // Pages are built first, because setupPageIndicator reads the offsets and child count this
        // produces.
        reloadPages(base, context);
        setupPageIndicator(base, context, pageIndex);
    }

    @Subscribe
    public void subscribe(@NonNull ScreenRequestEvent requestEvent) {
        final BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        final Context context = ContextUtils.getContext(this);
        if (context == null) {
            return;
        }

        int pageIndex = requestEvent.pageIndex;
        // A negative index keeps the current page, which must be read before reloadPages empties
        // the pager.
        if (pageIndex < 0) {
            pageIndex = getCurrentPageIndex();
        }

        reloadPages(activity, context);
        scheduleThumbnailCapture();
        setupPageIndicator(activity, context, pageIndex);
        BusProvider.getInstance().post(new ScreenChangedEvent());
        // The pages changed: the home reloads them when it shows again (its key_updated_screen flag).
        PrefUtils.putBoolean(context, R.string.key_updated_screen, true);
    }

    @Subscribe
    public void subscribe(@NonNull ScreenUpdatedEvent screenUpdatedEvent) {
        screenshotCompleted = true;
        scheduleThumbnailCapture();
    }
}
