/*
 * Runs one of several UI tasks, chosen by the integer kind, on two operands whose real types
 * depend on that kind and are cast inside run(). Kind 5 rebuilds a dock cell and registers drop
 * and hover targets for the dock bar read from Realm. Kind 6 loads a banner ad, kind 13 runs a
 * counted search for suggestions and grid results, and the other handled kinds each make one call:
 * wallpaper, search portal, image-load cancel, activity start. Any kind without a case does
 * nothing. Each kind must be paired with operands of the matching types, otherwise run() throws
 * ClassCastException.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;


import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.Preconditions;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.SwipedAdGroup;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.ShuffleAdBackgroundView;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import jp.co.evbelio.android.launcher.R;

/** Runnable that performs one of several tasks, selected by {@code kind}, on its two operands. */
public final class Dispatcher implements Runnable{
    /**
     * Selects the branch of run() and is fixed at construction; values without a case make run() a
     * no-op.
     */
    public final int kind;
    /**
     * Operand whose type depends on kind (for example a DelayedEvent for kind 5 or a query String
     * for kind 13); not final, so it can be reassigned after construction.
     */
    public Object first;
    /**
     * Main target of most kinds (the fragment, activity or view acted on), except kind 20, where
     * it is the Intent.
     */
    public final Object second;

    /**
     * Takes second before first, the reverse of the other constructor; flag is not stored and does
     * not affect run().
     */
    public Dispatcher(Object second, Object first, boolean flag, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Stores kind and both operands as given, with first and second in the same order as the
     * fields.
     */
    public Dispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }




    @Override
    public final void run() {
        // The case chosen by kind fixes the expected types of first and second.
        switch (this.kind) {
            case 5: {
                // Every step below checks for a null view, child or host activity and silently
                // stops if one is missing, because the fragment may be detached by the time this
                // runs.
                DockFragment dockFragment = (DockFragment) second;
                View itemWrapBitmap = dockFragment.getView();
                if (itemWrapBitmap != null) {
                    // The visible dock page is the child of the paged view at its current page
                    // index; only a ViewGroup child is treated as a row of item cells.
                    LoopingPagedView view = (LoopingPagedView) itemWrapBitmap.findViewById(R.id.paged_view);
                    if (view != null) {
                        View backgroundApplied = view.getChildAt(view.getPageIndex());
                        if (backgroundApplied instanceof ViewGroup) {
                            ViewGroup patternSurface1 = (ViewGroup) backgroundApplied;
                            // The item's column index is the child position to replace, so a new
                            // view takes the old view's slot.
                            Item active = ((DelayedEvent) this.first).item;
                            BaseActivity Metrics = dockFragment.getHostActivity();
                            if (Metrics != null) {
                                Context desiredName = Metrics.getApplicationContext();
                                int component = active.getColIndex();
                                // An index beyond the row's child count skips the replacement but
                                // still reaches the target registration below; the new view is
                                // only built when a drag controller exists.
                                if (component < patternSurface1.getChildCount()) {
                                    patternSurface1.removeView(patternSurface1.getChildAt(component));
                                    // The new cell view is created, its add animation started, and
                                    // only then inserted at the same index the old view was
                                    // removed from.
                                    if (dockFragment.dragController != null) {
                                        PageItemAdapter activeDescendants = dockFragment.dragController;
                                        DockItemView Z = new DockItemView(desiredName, activeDescendants, true, true);
                                        View polygonOptions = Z.createItemView(Metrics, active, patternSurface1);
                                        Z.createViewAddAnimator(desiredName, polygonOptions).start();
                                        patternSurface1.addView(polygonOptions, component);
                                    }
                                }
                            }
                            // Reads the page index again so the Realm query uses the same page
                            // that was just rebuilt.
                            int cDef = view.getPageIndex();
                            ArrayList list = new ArrayList();
                            BaseActivity reuse = dockFragment.getHostActivity();
                            if (!(reuse == null)) {
                                // Number of cells in the dock row; it sizes both the occupancy
                                // grid and the GridCell used for hover placement.
                                int fingerprint = PrefUtils.getIntPref(reuse.getApplicationContext(), R.string.pref_key_settings_grid_size_y, R.integer.default_dock_column_count); // the default is the integer resource
                                // The Realm is opened here and closed on both paths: the catch
                                // closes it and rethrows, adding any close failure as suppressed,
                                // and the normal path closes it after the try.
                                Realm realm = Realm.getDefaultInstance();
                                try {
                                    // Finds the first Bar whose index equals the current page;
                                    // with no match nothing is registered.
                                    Bar bar = realm.where(Bar.class).equalTo("index", Integer.valueOf(cDef)).findFirst();
                                    if (!(bar == null)) {
                                        Object searchID = CellOccupancyGrid.Companion;
                                        AbstractList initial = bar.getItems();
                                        if (!list.isEmpty()) {
                                            ArrayList filtered = new ArrayList();
                                            for (Item item : (AbstractList<Item>) initial) {
                                                if (!list.contains(item.getUuid())) {
                                                    filtered.add(item);
                                                }
                                            }
                                            initial = filtered;
                                        }

                                        // The occupancy grid is one row high and fingerprint
                                        // columns wide, filled from the bar's items; it is built
                                        // while the Realm is still open.
                                        CellOccupancyGrid searchData = new CellOccupancyGrid(fingerprint, 1, initial);
                                        ContainerView container = (ContainerView) reuse.findViewById(R.id.container);
                                        // Both drop and hover targets are keyed by the bar's uuid,
                                        // so registering again for the same bar uses the same key.
                                        if (!(dockFragment.getHostActivity() == null) && !(dockFragment.dragController == null)) {
                                            String updateUuid = bar.getUuid();
                                            String callbackUuid = bar.getUuid();
                                            container.addDropTarget(updateUuid, new ItemUpdateCallback(reuse, callbackUuid, patternSurface1, searchData));
                                            String moveUuid = bar.getUuid();
                                            String text = bar.getUuid();
                                            // Placement spans the single dock row: origin 0 with
                                            // fingerprint columns and height 1.
                                            GridCell placement = new GridCell(0, fingerprint, 1);
                                            PageItemAdapter position = dockFragment.dragController;
                                            ItemMoveCallback moveCallback = new ItemMoveCallback(text, patternSurface1, searchData, placement, position);
                                            container.addHoverTarget(moveUuid, moveCallback);
                                        }
                                    }
                                } catch (Throwable e) {
                                    if (realm != null) {
                                        try {
                                            realm.close();
                                        } catch (Throwable suppressed) {
                                            e.addSuppressed(suppressed);
                                        }
                                    }
                                    throw e;
                                }
                                realm.close();
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                AdSwipeListener adDetectedAtIronSourceServer = (AdSwipeListener) second;
                SwipedAdGroup tBuffInfo = adDetectedAtIronSourceServer.adGroup;
                Resources adUnitId1 = adDetectedAtIronSourceServer.resources;
                DrawerFragment adViewsResult = adDetectedAtIronSourceServer.drawerFragment;
                BaseActivity adTypeIdentifier = adDetectedAtIronSourceServer.fragment;
                int defaults = Defaults.DEFAULT_VALUE;
                // A destroyed host activity or a missing ad helper skips the ad entirely, so no
                // request is made for a dead screen.
                if (!adTypeIdentifier.isDestroyed() && !(adViewsResult._adHelper == null)) {
                    // Divides count by the display density and rounds to get the width passed as
                    // the ad width, e.g. 1080 / 2.75 = 392.7, rounded to 393.
                    int elapsedTime = Math.round(adDetectedAtIronSourceServer.count / adUnitId1.getDisplayMetrics().density);
                    float formats = adDetectedAtIronSourceServer.flags;
                    AdCallbacks configurationState = AdPresenter.getAdSizeForWidth(adUnitId1, formats, elapsedTime);
                    // The ad group is made visible before loading starts, so the banner loads into
                    // a shown container.
                    tBuffInfo.setVisibility(View.VISIBLE);
                    // A new AdRendition built with this runnable and kind 21 is passed as the ad
                    // helper's listener.
                    adViewsResult._adHelper.loadAdMobBanner(adTypeIdentifier, R.string.text_082b, tBuffInfo, configurationState, new AdRendition(this, 21), null, false);
                }

                return;
            }
            // Applies the blurred background view held in first as the launcher's wallpaper.
            case 7: {
                int isActive = Launcher.DEFAULT_FLAGS;
                ((Launcher)second).applyWallpaper((BlurredBackgroundView)this.first);
                return;
            }
            // Hands the Intent in first to the search activity's portal, with the flag set to
            // true.
            case 12: {
                int DEFAULT_EDID = SearchActivity.DEFAULT_STATE;
                ((SearchActivity)second).showPortal((android.content.Intent)this.first, true);
                return;
            }
            // Each run decrements searchCount and only the run that brings it to exactly zero
            // searches; with the count at 3 and three pending runs, the first two only decrement
            // and the third queries.
            case 13: {
                ((SearchFragment)second).searchCount--;
                if (((SearchFragment)second).searchCount == 0) {
                    String query = (String)this.first;
                    SearchFragment playAnimations1 = (SearchFragment)second;
                    BaseActivity activity = playAnimations1.getHostActivity();
                    if (activity != null) {
                        View fragmentView = playAnimations1.getView();
                        if (fragmentView != null) {
                            Context v5 = activity.getApplicationContext();
                            // A cached suggestion list for this exact query is bound directly and
                            // skips the network.
                            List suggestions = (List)playAnimations1.pageCache.get(query);
                            if (suggestions != null) {
                                playAnimations1.bindSuggestionItems(v5, fragmentView, suggestions);
                            } else {
                                // Falls back to English when there is no default locale or its
                                // language is empty, so the URL never gets an empty language code.
                                Locale currentLocale = Locale.getDefault();
                                Locale defaultLocale;
                                if (currentLocale == null) {
                                    defaultLocale = Locale.ENGLISH;
                                } else {
                                    defaultLocale = currentLocale;
                                }

                                String language = defaultLocale.getLanguage();
                                if (TextUtils.isEmpty(language)) {
                                    language = Locale.ENGLISH.getLanguage();
                                }

                                // The lower-cased language code and the URL-encoded query fill the
                                // suggest URL format, which is joined to the app host as an HTTPS
                                // URL.
                                String languageCode1 = language.toLowerCase();
                                String url = NetworkClient.buildHttpsUrl(playAnimations1.getString(jp.co.evbelio.android.launcher.R.string.app_host), playAnimations1.getString(R.string.search_suggest_url, languageCode1, NetworkClient.urlEncode(query)));
                                // active is cleared before the request is sent, so later runs do
                                // not send another request until something sets it back to true.
                                if (playAnimations1.active) {
                                    playAnimations1.active = false;
                                    NetworkClient.getInstance(v5).get2(url, null, new SuggestionParserCallback(playAnimations1, v5, query));
                                }
                            }
                        }
                    }

                    SearchFragment methodName = (SearchFragment)second;
                    // Grid results are only looked up in app search mode or when grid results are
                    // shown.
                    if (methodName.appSearchMode || methodName.showGridResults) {
                        String gridQuery = (String)this.first;
                        ArrayList integerHashMap = methodName.items;
                        Context imageTypeFilename = ContextUtils.contextOf(methodName);
                        if (!(imageTypeFilename == null)) {
                            View gridView = methodName.getView();
                            if (!(gridView == null)) {
                                // Cached icons for the query are bound straight to the grid page
                                // view; otherwise a search runs only if there are items to search.
                                List cachedIcons = (List)methodName.iconCache.get(gridQuery);
                                if (cachedIcons != null) {
                                    GridPageView value = (GridPageView)gridView.findViewById(R.id.grid_page_view);
                                    methodName.bindGridItems(imageTypeFilename, value, cachedIcons);
                                } else if (integerHashMap.size() != 0) {
                                    // The task gets a copy of items, so later changes to the
                                    // fragment's list do not affect the running search.
                                    ArrayList pages = new ArrayList();
                                    pages.addAll(integerHashMap);
                                    SearchTask task = new SearchTask(methodName, imageTypeFilename, gridQuery, pages, 10);
                                    // The search runs on the io scheduler and its result is
                                    // delivered on the main thread to a DispatchWrapper of kind
                                    // 27, which holds the fragment, query and context.
                                    Single player = Single.create(task).subscribeOn(Schedulers.io());
                                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                                    DispatchWrapper text = new DispatchWrapper(methodName, gridQuery, imageTypeFilename, false, 27);
                                    // A NullPointerException from subscribe is rethrown unchanged;
                                    // any other Throwable is wrapped in a NullPointerException
                                    // with it as the cause.
                                    try {
                                        player.observeOn(mainScheduler).subscribe(text);
                                    } catch (NullPointerException e) {
                                        throw e;
                                    } catch (Throwable e) {
                                        throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
                                    }
                                }
                            }
                        }
                    }

                    ((SearchFragment)second).searchCount = 0;
                } else if (((SearchFragment)second).searchCount < 0) {
                    ((SearchFragment)second).searchCount = 0;
                }

                return;
            }
            // Only when the background view is disabled is the pending Picasso load for the target
            // in first cancelled and the particle renderer replaced with a fresh one.
            case 15: {
                int defaultState = ShuffleAdBackgroundView.DEFAULT_FLAGS;
                ShuffleAdBackgroundView backgroundView = (ShuffleAdBackgroundView)this.second;
                if (!backgroundView.enabled) {
                    Picasso.get().cancelRequest((BackgroundTarget) this.first);
                    backgroundView.particleRenderer = new ParticleRenderer();
                }

                return;
            }
            // Here the roles are swapped: first is the Context that starts the Intent held in
            // second.
            case 20:
                ((Context)this.first).startActivity((android.content.Intent)second);
                return;
            // (case 24, the loading panel's hideLoading, made only by PanelHolder: moved to DispatcherFiveAd)
        }
    }



    /**
     * Every kind falls through to the default, so this always returns Object's standard string.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            default:
                return super.toString();
        }
    }
}
