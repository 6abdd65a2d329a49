/*
 * A callback object whose behaviour is chosen by the `kind` value and three untyped slots
 * (`first`, `second`, `third`), whose contents change meaning from one kind to the next. As an
 * RxJava `SingleObserver`, kind 3 takes a loaded item list and rebuilds a `FolderFragment`. That
 * rebuild may insert icon ad placeholders, builds one grid page per screen of items, registers
 * drop and hover targets, and picks between a delayed folder ad and a shuffle ad. Other kinds bind
 * search icons, or only show an error toast. As a Picasso `Callback` it fades an image in, as a
 * popup menu listener it handles an item's menu, and as a `ViewListener` it shows or hides an ad
 * view. Every method casts the slots to the types its role expects, so the constructor arguments
 * must match the kind that will be used.
 */
package unnamed;

import android.app.job.JobInfo;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.app.job.JobScheduler;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Callback;

import io.realm.Realm;
import io.realm.Sort;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.zip.Adler32;

import javax.net.ssl.HttpsURLConnection;

import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.RemoteConfigController;
import jp.co.evbelio.android.launcher.home.PageWaitingMovementListener;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import jp.co.evbelio.android.launcher.R;

/**
 * Each interface method reads the slots with hard casts, so an instance only works for the
 * callbacks that match how it was constructed.
 */
public final class DispatchWrapper implements SingleObserver, Callback, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
        ViewListener {
    // Selects which role this instance plays in the shared callbacks below.
    public final int kind;
    /**
     * Holds a Context for the error toasts, the folder load and the Picasso callbacks. It holds
     * the ad View for the view listener, the Item for the popup menu and the cache key for search
     * icons.
     */
    public Object first;
    /**
     * Holds the folder category string for kind 3, the host activity for the popup menu, the
     * ImageView for the Picasso callbacks, and a Context for search icon binding.
     */
    public Object second;
    /**
     * Holds the FolderFragment, SearchFragment, PopupMenu or FolderItemViewFactory, depending on
     * the role.
     */
    public Object third;

    private final void discardDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    private final void clearDisposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        // Only kind 3 stores the Disposable, on the fragment's `subscription` field. Every other
        // kind drops it, so those subscriptions are not held here.
        switch (this.kind) {
            case 3:
                ((FolderFragment) this.third).subscription = disposable;
                return;
            default:
                return;
        }
    }

    @Override
    public void showView(View view) {
        // `first` is the ad view and `second` a Context. A null ad view makes this a no-op, and
        // the view becomes visible only when `isAdAvailable` passes with a null key.
        View adView = (View) this.first;
        if (adView != null && DeviceUtils.isAdAvailable((Context) this.second, null)) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideView(View view) {
        // Hiding needs no availability check. Both the ad view and the search view are hidden,
        // which requires `third` to be a `SearchActivity`.
        View adView = (View) this.first;
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        View searchView = ((SearchActivity) this.third).findViewById(R.id.search_activity_search_view);
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }
    }

    @Override
    public void releaseView(View parent) {
    }

    @Override
    public void onError(Throwable throwable) {
        // Only kinds 3 and 7 react to a failed Single, each with a toast built from `first` as the
        // Context. Every other kind ignores the error.
        switch (this.kind) {
            case 3:
                {
                    String tag = FolderFragment.TAG;
                    Context context = (Context) this.first;
                    NodeUtils.showToast(context, AnimUtils.formatMessage(context, R.string.failed, R.string.load_items, R.string.try_again));
                    return;
                }
            case 7:
                {
                    String[] args = new String[2];
                    Context context = (Context) this.first;
                    args[0] = context.getString(R.string.add);
                    // The second format argument of the `failed` string is filled with an empty
                    // string, so only the "add" label shows in the message.
                    args[1] = "";
                    NodeUtils.showToast(context, context.getString(R.string.failed, args));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // `first` is the item, `second` the activity and `third` the popup. The popup is dismissed
        // before the id is checked, so it closes whichever entry was tapped.
        Context activity = (BaseActivity) this.second;
        Item item = (Item) this.first;
        ((androidx.appcompat.widget.PopupMenu) this.third).dismiss();
        int itemId = menuItem.getItemId();
        // App info only opens when the item resolves to a package name. Otherwise control falls
        // through to `return false`.
        if (itemId == R.id.menu_app_info) {
            String itemPkg = Item.getItemPackageName(item);
            if (itemPkg != null) {
                Utf8Processor.openAppSettings(activity, itemPkg);
                return true;
            }
        } else if (itemId == R.id.id_004d) {
            // The application context, not the activity, goes to the Realm task and to the
            // completion action. The task runs on the io scheduler, and `ContextAction` with code
            // 10 receives the result on the main thread.
            Context appContext = activity.getApplicationContext();
            String uuid = item.getUuid();
            RealmTransactionTask task = new RealmTransactionTask(uuid, appContext);
            Completable source = Completable.create(task).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            ContextAction action = new ContextAction(appContext, 10);
            // A `NullPointerException` from `subscribe` is rethrown as is. Any other Throwable
            // becomes the cause of a new `NullPointerException`, so it can leave this method
            // without a checked throws clause.
            try {
                source.observeOn(scheduler).subscribe(action);
                return true;
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
            }
        }
        // Any other menu id, or app info without a package, reports the click as unhandled.
        return false;
    }

    @Override
    public void onSuccess(Object body) {
        // For kind 3 the body is the folder's item list, and every other kind treats it as a
        // search icon list.
        switch (this.kind) {
            case 3:
                {
                    List images = (List) body;
                    String tag = FolderFragment.TAG;
                    FolderFragment folderFragment = (FolderFragment) this.third;
                    ArrayList adapterItems = folderFragment.items;
                    // The fragment's item list is replaced in place, and `bound` is cleared. From
                    // here on, `bound` means icon ad placeholders were inserted on this load.
                    adapterItems.clear();
                    adapterItems.addAll(images);
                    folderFragment.itemCount = adapterItems.size();
                    folderFragment.bound = false;
                    Context context = (Context) this.first;
                    // Icon ads are only considered when this folder's category (`second`) equals
                    // the stored dock-selected package and the ad rate check for folder icons
                    // passes.
                    if (TextUtils.equals((String) this.second, PreferenceHelper.getPrefs(context).getString(context.getString(R.string.key_dock_selected_package), ""))
                            && DeviceUtils.isAdAvailable(context, "ad_folder_icon_display_rate")) {
                        int adCount = (int) RemoteConfigController.getInstance().getLong("ad_folder_icon_display_count");
                        if (adCount > 0) {
                            folderFragment.bound = true;
                            // At most half a page of placeholders is inserted, and they are pulled
                            // back so they fit within the first page. For example, with 12 per
                            // page, an ad count of 4 and 10 items: insertCount is min(4, 6) = 4
                            // and maxIndex is 8. The insert point 10 drops to 8, so placeholders
                            // go to 8 to 11 and the last two real items move to 12 and 13.
                            int insertCount = Math.min(adCount, folderFragment.itemsPerPage / 2);
                            int insertionIndex = folderFragment.itemCount;
                            int maxIndex = folderFragment.itemsPerPage - insertCount;
                            if (insertionIndex > maxIndex) {
                                insertionIndex = maxIndex;
                            }
                            for (int i2 = 0; i2 < insertCount; i2++) {
                                int position = insertionIndex + i2;
                                adapterItems.add(position, Item.createIconAdDummy(position % folderFragment.itemsPerPage));
                            }
                            // Each insert shifts later items, so every column index is recomputed
                            // as position mod `itemsPerPage`. In the example above, items 12 and
                            // 13 get columns 0 and 1.
                            for (int i3 = 0; i3 < adapterItems.size(); i3++) {
                                ((Item) adapterItems.get(i3)).setColIndex(i3 % folderFragment.itemsPerPage);
                            }
                            folderFragment.itemCount = adapterItems.size();
                        }
                    }
                    String category = (String) this.second;
                    // Without a host activity, root view or folder uuid the method stops here. The
                    // item list and counts stay updated, but no pages are built.
                    if (folderFragment.getHostActivity() == null) {
                        return;
                    }
                    BaseActivity base = folderFragment.getHostActivity();
                    if (base == null) {
                        return;
                    }
                    Context appContext = base.getApplicationContext();
                    View rootView = folderFragment.getView();
                    if (rootView == null || folderFragment.folderUuid == null) {
                        return;
                    }
                    LoopingPagedView pagerView = (LoopingPagedView) rootView.findViewById(R.id.folder_paged_view);
                    pagerView.removeAllViews();
                    pagerView.setOverlap(true);
                    LayoutInflater inflater = LayoutInflater.from(appContext);
                    folderFragment.itemCount = adapterItems.size();
                    int itemSize = appContext.getResources().getDimensionPixelSize(R.dimen.folder_item_width);
                    int itemSpacing = appContext.getResources().getDimensionPixelSize(R.dimen.folder_item_height);
                    int totalCount = folderFragment.itemCount;
                    int itemsPerScreen = folderFragment.itemsPerPage;
                    int fullPages = totalCount / itemsPerScreen;
                    // This is a ceiling division. For example, 13 items at 12 per page gives 2
                    // pages. An empty folder gives 0 pages, so no grid pages or per-page targets
                    // are created.
                    int pages = totalCount % itemsPerScreen != 0 ? fullPages + 1 : fullPages;
                    ItemIconBackgroundFactory itemViewFactory = new ItemIconBackgroundFactory(appContext);
                    WeakReference weakActivity = new WeakReference<>(base);
                    folderFragment.pagerAdapter = new FolderPagerAdapter(weakActivity, adapterItems, category);
                    // The secondary ad presenter is created and styled only once, then reused on
                    // later reloads of the same fragment.
                    if (folderFragment.secondAdPresenter == null) {
                        GuideConfig guideConfig = new GuideConfig(appContext,
                                "jp.co.evbelio.android.launcher.home.folder.FolderFragment");
                        AdPresenter.loadStyle(appContext, guideConfig);
                        folderFragment.secondAdPresenter = new AdPresenter(appContext, guideConfig);
                    }
                    FolderPagerAdapter pagerAdapter = folderFragment.pagerAdapter;
                    AdPresenter actionSheet = folderFragment.secondAdPresenter;
                    FolderItemViewFactory factory = new FolderItemViewFactory(appContext, itemViewFactory, pagerAdapter,
                            false, true, actionSheet);
                    ContainerView container = (ContainerView) base.findViewById(R.id.container);
                    // The size difference handed to each page is the icon size minus the factory
                    // scale, truncated to an int.
                    int minSize = factory.getIconSize() - (int) factory.getScale();
                    // Each page is inflated empty and filled later by its
                    // `FolderPageFillRunnable`. Its drop and hover targets are keyed by the page
                    // index, so page 0 uses the ids "jr10" and "kr10".
                    for (int page = 0; page < pages; page++) {
                        GridPageView gridPage = (GridPageView) inflater.inflate(R.layout.drawer_page, pagerView, false);
                        gridPage.setColSize(folderFragment.colSize);
                        gridPage.setRowSize(folderFragment.rowSize);
                        gridPage.setItemWidth(itemSize);
                        gridPage.setItemHeight(itemSpacing);
                        gridPage.setItemSizeDifference(minSize);
                        pagerView.addPageWithRunnable(gridPage, new FolderPageFillRunnable(folderFragment, gridPage, factory, page));
                        String itemDragId = "jr1" + page;
                        String itemHoverId = "kr1" + page;
                        folderFragment.getHostActivity();
                        container.addDropTarget(itemDragId, new GridDropTarget(itemDragId, category, gridPage));
                        folderFragment.getHostActivity();
                        int columns = folderFragment.colSize;
                        int rows = folderFragment.rowSize;
                        GridCell gridCell = new GridCell(0, columns, rows);
                        FolderPagerAdapter adapter = folderFragment.pagerAdapter;
                        container.addHoverTarget(itemHoverId,
                                new GridHoverTarget(itemHoverId, category, gridPage, gridCell, page, adapterItems, adapter));
                    }
                    Bundle args = folderFragment.getArguments();
                    // A folder opened from the drawer gets separate left and right hover regions,
                    // each added only if its view exists. Otherwise a single top region is used,
                    // and the bottom region is added in both cases.
                    if (args != null && args.getBoolean("fromDrawer", false)) {
                        View leftItem = rootView.findViewById(R.id.folder_drop_left);
                        if (leftItem != null) {
                            String leftRegion = FolderFragment.ADD_TO_HOME;
                            container.addHoverTarget(leftRegion, new RegionDropTarget(leftRegion, category, leftItem, base));
                        }
                        ViewGroup rightArea = (ViewGroup) rootView.findViewById(R.id.folder_drop_right);
                        if (rightArea != null) {
                            String rightRegion = FolderFragment.REMOVE_TO_DRAWER;
                            container.addHoverTarget(rightRegion, new RegionDropTarget(rightRegion, category, rightArea, base));
                        }
                    } else {
                        String spaceRegion = FolderFragment.OUTSIDE_TOP;
                        ViewGroup spaceArea = (ViewGroup) rootView.findViewById(R.id.folder_button_03a9);
                        container.addHoverTarget(spaceRegion, new RegionDropTarget(spaceRegion, category, spaceArea, base));
                    }
                    String trashRegion = FolderFragment.OUTSIDE_BOTTOM;
                    ViewGroup trashArea = (ViewGroup) rootView.findViewById(R.id.folder_button_03a8);
                    container.addHoverTarget(trashRegion, new RegionDropTarget(trashRegion, category, trashArea, base));
                    // The page the fragment last showed is restored after the pages are rebuilt.
                    pagerView.setPageIndex(folderFragment.currentPage);
                    AppHelper2 themeResources = AppHelper2.getInstance(appContext);
                    Context actionContext = folderFragment.getHostActivity();
                    if (actionContext != null) {
                        Context actionAppContext = actionContext.getApplicationContext();
                        PageIndicatorView pageIndicator = (PageIndicatorView) rootView.findViewById(R.id.folder_page_indicator);
                        // The indicator appears only with more than one page and when the
                        // preference read here is false. Its default comes from the boolean
                        // resource.
                        if (pages > 1 && !PrefUtils.getBoolean(actionAppContext, R.string.key_toggle_0312, R.bool.folder_indicator_show_default)) {
                            pageIndicator.setVisibility(View.VISIBLE);
                            pageIndicator.setCurrentDrawable(themeResources.getDrawableById(R.string.key_parts_type_folder_indicator, R.string.diy_drawer_page_indicator_active_color));
                            pageIndicator.setOtherDrawable(themeResources.getDrawableById(R.string.key_parts_type_folder_indicator, R.string.diy_drawer_page_indicator_inactive_color));
                            pageIndicator.setPageSize(pagerView.getChildCount());
                            pageIndicator.setPageIndex(pagerView.getPageIndex());
                            pageIndicator.invalidate();
                            // The page change listener keeps the indicator's active dot in step
                            // with the pager.
                            pagerView.setOnPageChangedListener(new PagerListener(folderFragment, pageIndicator, false, 5));
                        } else {
                            pageIndicator.setVisibility(View.INVISIBLE);
                        }
                    }
                    pagerView.setOnLoadCompletedListener(new ReceiverPair(7, folderFragment, factory));
                    // Page fill runnables are queued with an initial delay of 0 and the
                    // `page_load_delay` resource, so page contents appear after the empty pages
                    // are laid out.
                    pagerView.scheduleRunnables(0L, appContext.getResources().getInteger(R.integer.page_load_delay));
                    container.addPagedView(pagerView);
                    // The edge panels only react to held drags when there are pages to move to, so
                    // a single-page folder leaves them untouched.
                    if (pages > 1) {
                        int backgroundColor = themeResources.getColorInSection(R.string.key_parts_type_folder, R.string.key_theme_folder_text_color);
                        View leftPanel = rootView.findViewById(R.id.folder_edge_left);
                        leftPanel.setBackgroundColor(backgroundColor);
                        View rightPanel = rootView.findViewById(R.id.folder_edge_right);
                        rightPanel.setBackgroundColor(backgroundColor);
                        pagerView.setOnPageWaitingMovementListener(new PageWaitingMovementListener(leftPanel, rightPanel));
                    }
                    ShuffleAdView shuffleAd = (ShuffleAdView) rootView.findViewById(R.id.shuffle_ad_view);
                    ViewGroup shuffleContainer = (ViewGroup) rootView.findViewById(R.id.folder_page_group);
                    // Any folder ad task still pending from an earlier load is cancelled before
                    // the ad choice is made again.
                    View rootView2 = folderFragment.getView();
                    if (rootView2 != null) {
                        RunnableTask2 pendingTask = folderFragment.pendingRunnable;
                        if (pendingTask != null) {
                            rootView2.removeCallbacks(pendingTask);
                        }
                    }
                    // Breaking out of `adScheduled` skips the shuffle fallback, because a folder
                    // ad is scheduled. Breaking out of `noAd` goes to the shuffle path.
                    adScheduled: {
                        noAd: {
                            if (!folderFragment.bound) {
                                try {
                                    long delayDays = RemoteConfigController.getInstance().getLong("ad_folder_display_delay_days");
                                    // A remote value of zero or less means 3 days. For example, a
                                    // value of 2 gives 172,800,000 ms. A newer install, or a
                                    // failed package lookup, goes straight to the shuffle path.
                                    long delayMillis = (delayDays <= 0L ? 3L : delayDays) * 86400000L;
                                    PackageInfo packageInfo = appContext.getPackageManager()
                                            .getPackageInfo(appContext.getPackageName(), 0);
                                    if (System.currentTimeMillis() - packageInfo.firstInstallTime < delayMillis) {
                                        break noAd;
                                    }
                                } catch (Exception delayError) {
                                    break noAd;
                                }
                                int itemsPerScreenLocal = folderFragment.itemsPerPage;
                                if (itemsPerScreenLocal > 0) {
                                    int itemCount = folderFragment.itemCount;
                                    // This counts the rows used on the last page. With 12 per page
                                    // and 4 columns, 14 items leave 2 on the last page, which is
                                    // ceil(2/4) = 1 row. 24 items count as a full 12, which is 3
                                    // rows. The ad needs at least one free row, so the result must
                                    // not exceed rowSize − 1.
                                    int itemsOnLastPage = itemCount % itemsPerScreenLocal;
                                    if ((int) Math.ceil((double) (itemsOnLastPage != 0 || itemCount <= 0 ? itemsOnLastPage : itemsPerScreenLocal)
                                            / folderFragment.colSize) <= folderFragment.rowSize - 1
                                            && DeviceUtils.isAdAvailable(appContext, "ad_folder_display_rate")) {
                                        // The folder ad replaces the shuffle ad. The delayed task
                                        // is stored in `pendingRunnable`, so the next load can
                                        // cancel it as above.
                                        folderFragment.adEnabled = false;
                                        if (shuffleAd != null) {
                                            shuffleAd.stopSlideAnimation();
                                            shuffleAd.setVisibility(View.GONE);
                                        }
                                        if (rootView2 != null) {
                                            RunnableTask2 pendingTask = folderFragment.pendingRunnable;
                                            if (pendingTask != null) {
                                                rootView2.removeCallbacks(pendingTask);
                                            }
                                        }
                                        rootView.postDelayed(folderFragment.pendingRunnable = new RunnableTask2(6, folderFragment, appContext, base),
                                                appContext.getResources().getInteger(R.integer.page_load_delay));
                                        break adScheduled;
                                    }
                                }
                            }
                        }
                        // On the fallback path the folder ad group is hidden and any existing ad
                        // presenter is destroyed and cleared.
                        if (shuffleContainer != null) {
                            shuffleContainer.setVisibility(View.GONE);
                        }
                        AdPresenter shuffleSheet = folderFragment.adPresenter;
                        if (shuffleSheet != null) {
                            shuffleSheet.destroyAll();
                            folderFragment.adPresenter = null;
                        }
                        boolean shouldShowShuffle;
                        // The shuffle ad needs no icon ads on this load and a total item count
                        // that fits in rowSize − 1 full rows, for example at most 12 with 4
                        // columns and 4 rows. The view's own `shouldShow` must also be true.
                        if (shuffleAd != null && !folderFragment.bound) {
                            int shuffleItemCount = folderFragment.itemCount;
                            int itemsPerRow = folderFragment.colSize;
                            shouldShowShuffle = shuffleItemCount <= (folderFragment.rowSize - 1) * itemsPerRow
                                    && shuffleAd.shouldShow();
                        } else {
                            shouldShowShuffle = false;
                        }
                        folderFragment.adEnabled = shouldShowShuffle;
                        if (shouldShowShuffle) {
                            shuffleAd.setVisibility(View.VISIBLE);
                            shuffleAd.loadImage(R.string.url_shuffle_folder_icon, "image_size_shuffle_icons",
                                    "jp.co.evbelio.android.launcher.home.folder.FolderFragment");
                            folderFragment.updateAdSlide(true);
                        } else if (shuffleAd != null) {
                            shuffleAd.stopSlideAnimation();
                            shuffleAd.setVisibility(View.GONE);
                        }
                    }
                    // The drag handle is hidden unless the folder came from the drawer. In that
                    // case both drop panels are tinted with the resolved drawer color and the
                    // header drop listener is replaced.
                    Bundle args2 = folderFragment.getArguments();
                    boolean fromDrawer = args2 != null && args2.getBoolean("fromDrawer", false);
                    View dragHandle = rootView.findViewById(R.id.folder_drag_handle);
                    if (dragHandle != null) {
                        if (!fromDrawer) {
                            dragHandle.setVisibility(View.GONE);
                        } else {
                            Context handleContext = rootView.getContext();
                            int colorPrimary = ThemeUtils.resolveColor(handleContext, themeResources, R.string.key_parts_type_drawer_icon, R.string.key_parts_type_drawer_text_color, R.string.diy_drawer_tab_selected_default);
                            View dragPanel = rootView.findViewById(R.id.folder_drop_left);
                            ImageView dragIcon = (ImageView) rootView.findViewById(R.id.folder_drop_left_icon);
                            TextView dragLabel = (TextView) rootView.findViewById(R.id.folder_drop_left_label);
                            FolderFragment.applyFolderTint(handleContext, dragPanel, dragIcon, dragLabel, colorPrimary);
                            View dragPanel2 = rootView.findViewById(R.id.folder_drop_right);
                            ImageView dragIcon2 = (ImageView) rootView.findViewById(R.id.folder_drop_right_icon);
                            TextView dragLabel2 = (TextView) rootView.findViewById(R.id.folder_drop_right_label);
                            FolderFragment.applyFolderTint(handleContext, dragPanel2, dragIcon2, dragLabel2, colorPrimary);
                            container.replaceListener(FolderFragment.DROP_HEADER_LISTENER,
                                    new DragHandleListener(folderFragment, dragHandle, dragPanel, dragIcon, dragLabel,
                                            dragPanel2, dragIcon2, dragLabel2));
                        }
                    }
                    return;
                }
            default:
                {
                    // `first` is the cache key and `second` the Context for binding. If the
                    // fragment has no view, the icons are neither cached nor bound.
                    List icons = (List) body;
                    SearchFragment fragment = (SearchFragment) this.third;
                    View rootView = fragment.getView();
                    if (rootView != null) {
                        fragment.iconCache.put((String) this.first, icons);
                        GridPageView gridPage = (GridPageView) rootView.findViewById(R.id.grid_page_view);
                        fragment.bindGridItems((Context) this.second, gridPage, icons);
                    }
                    return;
                }
        }
    }

    @Override
    public void onError(Exception exc) {
        // Picasso failure is handled the same way as success. Unless the factory is empty, the
        // image is still animated in and made visible.
        FolderItemViewFactory itemViewFactory = (FolderItemViewFactory) this.third;
        Context context = (Context) this.first;
        ImageView view = (ImageView) this.second;
        boolean isEmpty = itemViewFactory.isEmpty;
        if (isEmpty) {
            return;
        }
        // `created_item` is used when the factory's `isOpen` flag is set, and `fade_in` otherwise.
        view.startAnimation(AnimationUtils.loadAnimation(context, isEmpty ? 0 : itemViewFactory.isOpen ? R.anim.created_item : R.anim.fade_in));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * `marker` is ignored, and all three slots stay null. This fits only roles whose callbacks
     * never read them.
     */
    public DispatchWrapper(int kind, boolean marker) {
        this.kind = kind;
    }

    /**
     * The arguments arrive in the order third, first, second. The boolean is ignored.
     */
    public DispatchWrapper(Object thirdValue, Object firstValue, Object secondValue, boolean marker, int kind) {
        this.kind = kind;
        this.third = thirdValue;
        this.first = firstValue;
        this.second = secondValue;
    }

    public DispatchWrapper(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The role is fixed as kind 21, and the intent is not kept. The slots hold the Context, the
     * Item and the icon name.
     */
    public DispatchWrapper(Context context, Intent intent, Item item, String iconName) {
        this.kind = 21;
        this.first = context;
        this.second = item;
        this.third = iconName;
    }

    /**
     * After a successful Picasso load the image is shown with the same animation choice as on
     * failure. Nothing happens when the factory is empty.
     */
    @Override
    public void onSuccess() {
        FolderItemViewFactory factory = (FolderItemViewFactory) this.third;
        Context actionContext = (Context) this.first;
        ImageView imageView = (ImageView) this.second;
        boolean isEmpty = factory.isEmpty;
        if (isEmpty) {
            return;
        }
        imageView.startAnimation(AnimationUtils.loadAnimation(actionContext, isEmpty ? 0 : factory.isOpen ? R.anim.created_item : R.anim.fade_in));
        imageView.setVisibility(View.VISIBLE);
    }

}
