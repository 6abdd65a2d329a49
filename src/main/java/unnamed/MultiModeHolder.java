/*
 * Holds one fixed mode and three untyped slots (payload, extra, count), and plays several roles:
 * Rx single/maybe observer, Completable source, dock item view factory, and helper for
 * sparse-array lookup, shader colours and packed interval shifting. Each constructor sets the mode
 * and fills the slots with the types one group of methods casts them to. Observer callbacks branch
 * on mode: 4 builds the DIY dock pager, 6 builds the dock, 11 builds the home screen, and the
 * default branch serves the grid-size settings seek bar. Modes 4, 6, 11 and 13 hand their
 * subscription or error handling back to the fragment held in extra, so a holder only works with
 * methods that match its constructor.
 */
package unnamed;

import jp.co.evbelio.android.launcher.home.dock.DockItemFactory;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import androidx.core.util.Pair;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.SeekBarPreference;

import com.google.android.gms.common.api.internal.LifecycleCallback;
// import com.google.android.gms.internal.common.zzg;  (not public; only MultiModeHolderPlayServices used it)
import jp.co.evbelio.android.launcher.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.evbelio.android.launcher.home.PageWaitingMovementListener;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.diy.DiyDockFragment;
import jp.co.evbelio.android.launcher.home.dock.DockEditFragment;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenPageView;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.model.gson.AddShortcutsGson;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.setting.StartupAppListPreference;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import androidx.core.content.ContextCompat;

/**
 * payload, extra and count mean different things per mode, and each constructor fixes the mode and
 * their types. A method cast for another mode's types fails with ClassCastException.
 */
// ItemEmitAction, PositionSeeker and Cursor2 were library roles; their members are in MultiModeHolderOther. The class line as it was:
// public final class MultiModeHolder implements SingleObserver, MaybeObserver, SubscribeAction, ItemSubscribeAction, DockItemCallback, ItemEmitAction, CompletableOnSubscribe, PositionSeeker, Cursor2 {
public final class MultiModeHolder implements SingleObserver, MaybeObserver, DockItemCallback, CompletableOnSubscribe {
    /**
     * depthLimit returns this when count is neither 2 nor 3.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Chosen by the constructor and never changed. It selects the branch in onSubscribe,
     * onSuccess, onError and onComplete, so it must match the types put in the slots.
     */
    public final int mode;
    /**
     * Examples: a LayoutInflater in mode 12, a Context in modes 4, 6 and 11, a WeakReference to a
     * SeekBarPreference in the default observer branch, a SparseArray for valueAt, a long array
     * for shiftIndices, and a Shader in mode 3.
     */
    public Object payload;
    public Object extra;
    /**
     * Examples: icon size in pixels in mode 12, the starting page index or option in modes 4, 6
     * and 11, the seek bar value to restore in the default branch, the cached cursor index for
     * valueAt, and the used length of the packed array for shiftIndices.
     */
    public int count;

    /**
     * Gives payload and extra the same five-slot array, so a write through one is seen through the
     * other. The marker only selects this overload, and the switch has only a default case, so
     * every mode gets the same result.
     */
    public MultiModeHolder(byte marker, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.extra = this.payload = new Object[5];
                return;
        }
    }

    private final void bindDisposable(io.reactivex.rxjava3.disposables.Disposable disposable){
    }

    private final void unbindDisposable(io.reactivex.rxjava3.disposables.Disposable disposable){
    }

    /**
     * Needs the mode 12 constructor: payload is the LayoutInflater and count is the medium icon
     * size in pixels. It builds a titled row with an icon and a "selected" badge. A null item, a
     * null icon URI or any Throwable thrown while building (including the ones thrown below) all
     * lead to the plain error icon from inflateFallbackView.
     */
    @Override
    public View createItemView(BaseActivity activity, Item item, ViewGroup parent){
        LayoutInflater inflater = (LayoutInflater) this.payload;
        try {
            if(null != item) {
                ViewGroup root = (ViewGroup) inflater.inflate(R.layout.page_two_line_text_with_badge, parent, false);
                TextView textView = (TextView) root.findViewById(R.id.title);
                textView.setText(item.getTitle());
                Context applicationContext = inflater.getContext().getApplicationContext();
                // The font is applied through the application context taken from the inflater, not
                // from the activity.
                FontApplier.getInstance(applicationContext).apply(textView);
                textView.setBackground(activity.getResources().getDrawable(R.drawable.drawable_03b5, null));
                // count is used as both the width and the height of the icon target. The resize
                // call below uses the same value, so the loaded bitmap matches the target.
                TextViewTarget target = new TextViewTarget(textView, Gravity.TOP, this.count, this.count, 0);
                Uri iconUri = null;
                IconResolver resolver = IconResolver.getInstance(applicationContext);
                // buildFallbackUri returning null means there is no icon to load, so the row is
                // not built and the error view is returned.
                if(null != (iconUri = resolver.buildFallbackUri(item, "drawer", false))) {
                    PicassoManager.getInstance().loadIcon(applicationContext, iconUri, "jp.co.evbelio.android.launcher.app.SelectAppsFragment").resize(this.count, this.count).into(target);
                    String key = item.getKey();
                    View biewView = root.findViewById(jp.co.evbelio.android.launcher.R.id.badge_icon);
                    ImageView badgeIcon = null;
                    // The badge may be the ImageView itself or a ViewGroup whose first child is
                    // one. A missing view, an empty group or any other type throws. The catch
                    // below turns that throw into the fallback view, so the caller never sees it.
                    if (biewView == null) {
                        throw new NullPointerException("badge_icon がレイアウト内に見つかりません");
                    } else {
                        if(biewView instanceof ImageView){
                            badgeIcon = (ImageView) biewView;
                        } else if(biewView instanceof ViewGroup) {
                            View badgeCand = ((ViewGroup) biewView).getChildCount() > 0 ? ((ViewGroup) biewView).getChildAt(0) : null;
                            if (badgeCand instanceof ImageView) {
                                badgeIcon = (ImageView) badgeCand;
                            } else {
                                throw new ClassCastException("badge_icon の中に ImageView が見つかりません。型: " + biewView.getClass().getName());
                            }
                        } else {
                            throw new ClassCastException("badge_icon が想定外の型です。型: " + biewView.getClass().getName());
                        }
                    }
                    badgeIcon.setImageResource(R.drawable.drawable_01dd);
                    badgeIcon.setBackgroundResource(R.drawable.drawable_00d3);
                    badgeIcon.setContentDescription(activity.getString(R.string.selected));
                    // One listener object, holding the badge and the item key, is attached to the
                    // title, the app icon and the badge. A tap on any of the three reaches the
                    // same handler.
                    MultiActionClickListener listener = new MultiActionClickListener(2, this, badgeIcon, key);
                    textView.setOnClickListener(listener);
                    textView.setTextColor(applicationContext.getResources().getColor(R.color.text_color, null));
                    root.findViewById(jp.co.evbelio.android.launcher.R.id.app_icon).setOnClickListener(listener);
                    badgeIcon.setOnClickListener(listener);
                    return root;
                } else {
                    return this.inflateFallbackView((GridPageView) parent);
                }
            } else {
                return this.inflateFallbackView((GridPageView) parent);
            }
        } catch (Throwable arg) {
            // inflateFallbackView casts parent to GridPageView here too. This call sits outside
            // the try, so if parent is another kind of view the ClassCastException reaches the
            // caller.
            return this.inflateFallbackView((GridPageView) parent);
        }
    }

    /**
     * Runs only when count is the index of the last entry of the StartupAppListPreference in
     * extra. For example, with 4 entries count must be 3. Otherwise it completes at once with no
     * database work. payload must be a Context, because its package name and the preference key
     * form the item key.
     */
    @Override
    public void subscribe(CompletableEmitter emitter) {
        if(this.count != ((StartupAppListPreference)this.extra).getEntries().length - 1){
            emitter.onComplete();
            return;
        }
        // Holds the shared Realm lock for the whole transaction, so other code that locks on it
        // cannot write the same items at the same time.
        synchronized(RealmLocker.LOCK){
            Realm realm = null;
            try{
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                String key = AnimUtils.buildKey(((Context) this.payload).getPackageName(), ((StartupAppListPreference)this.extra).getKey());
                RealmResults<Item> items = realm.where(Item.class).equalTo("key", key).findAll();
                // Every Item with the built key is switched to the theme icon. Items without an
                // Icon are skipped rather than given one.
                for(int i = 0; i < items.size(); i ++){
                    Icon icon = items.get(i).getIcon();
                    if(null == icon){
                        continue;
                    }
                    icon.setUseThemeIcon(true);
                }
                // The transaction is committed before onComplete, so subscribers see the change
                // once the Completable finishes.
                realm.commitTransaction();
                emitter.onComplete();
            } catch (Exception ex){
                // A failure before or during the transaction cancels it only if it is still open.
                // The error then goes to the emitter, and the finally block closes the instance in
                // both outcomes.
                if(null != realm && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                emitter.onError(ex);
            } finally {
                if(null != realm) {
                    realm.close();
                }
            }
        }
    }

    /**
     * Inflates the page_icon layout into parent without attaching it. The error image is set only
     * when the layout's root is itself an ImageView; any other root is returned unchanged.
     */
    public View inflateFallbackView(GridPageView parent) {
        View root = ((LayoutInflater) this.payload).inflate(R.layout.page_icon, parent, false);
        if(root instanceof ImageView){
            ((ImageView)root).setImageResource(R.drawable.shortcut_error_background);
        }
        return root;
    }

    /**
     * Treats payload as a SparseArray sorted by key and count as a cursor index kept between
     * calls. The cursor moves back while the key at it lies above caretOffset, then forward while
     * the next key is still at or below it. The result is the value of the last key not greater
     * than caretOffset, or the first value when caretOffset is below every key. For example, with
     * keys 0, 10, 20, count 0 and caretOffset 15, the cursor stops at index 1 and the value for
     * key 10 is returned.
     */
    public Object valueAt(int caretOffset) {
        SparseArray<Object> array = (SparseArray<Object>) this.payload;
        // A count of -1 starts the search from the first entry.
        if (count == -1) {
            count = 0;
        }
        while(count > 0 && caretOffset < array.keyAt(count)) {
            count --;
        }
        while(count < array.size() - 1 && caretOffset >= array.keyAt(count + 1)) {
            count ++;
        }
        return array.valueAt(count);
    }

    /**
     * Maps count 2 to 2048 and count 3 to 512. Any other count gives DEFAULT_VALUE.
     */
    public int depthLimit() {
        switch (this.count){
            case 2:
                return 2048;
            case 3:
                return 512;
        }
        return DEFAULT_VALUE;
    }

    @Override
    public void onComplete() {
        // The grid-size change ends empty when the stored data could not be changed: the seek
        // bar goes back to the old value, as onError does.
        if (this.mode == 13) {
            // The null throwable is never read: the default branch of onError only reads the seek
            // bar reference in payload and the old value in count.
            onError(null);
        }
    }

    @Override
    public void onError(Throwable t) {
        // Modes 4, 6 and 11 read payload as a Context and show the same load-failure message.
        // Every other mode falls to the default branch, which needs payload to be a WeakReference.
        switch (this.mode){
            case 4:
                Context context4 = (Context) this.payload;
                ObjectUtils.showMessage(context4, AnimUtils.formatMessage(context4, R.string.failed, R.string.load_items, R.string.try_again));
                break;
            case 6:
                Context context6 = (Context) this.payload;
                ObjectUtils.showMessage(context6, AnimUtils.formatMessage(context6, R.string.failed, R.string.load_items, R.string.try_again));
                break;
            case 11:
                Context context11 = (Context) this.payload;
                ObjectUtils.showMessage(context11, AnimUtils.formatMessage(context11, R.string.failed, R.string.load_items, R.string.try_again));
                break;
            default:
                final SeekBarPreference seekBarPreference = (SeekBarPreference)((WeakReference)this.payload).get();
                // When the preference has already been collected, nothing is restored.
                if(null == seekBarPreference) {
                    return;
                }
                // Puts back the value kept in count, so the seek bar shows the setting that is
                // still in effect.
                seekBarPreference.setValue(this.count);
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Receives the loaded data for the mode's fragment in extra. Every branch first checks
        // that the host activity and the fragment view still exist, and does nothing otherwise.
        // This means a result that arrives after the fragment is gone is dropped.
        switch (this.mode){
            case 4:
                final List items4 = (List)o;
                DiyDockFragment diyDockFragment = (DiyDockFragment)this.extra;
                // For mode 4, count is compared with a string resource id below, so the indicator
                // can show only when the holder was built with that id as its count.
                int option = this.count;
                BaseActivity activity4 = diyDockFragment.getHostActivity();
                if (null != activity4) {
                    View viewRoot = diyDockFragment.getView();
                    if (null != viewRoot) {
                        Context appContext = activity4.getApplicationContext();
                        final LoopingPagedView pagedViewHome = (LoopingPagedView) viewRoot.findViewById(jp.co.evbelio.android.launcher.R.id.paged_view);
                        // Old pages are removed before new ones are added, so a reload does not
                        // pile pages up.
                        pagedViewHome.removeAllViews();
                        LayoutInflater inflaterHome = LayoutInflater.from(appContext);
                        // The DIY dock takes its page size from an integer resource, while the
                        // dock in mode 6 reads it from the grid-size preference.
                        int pageSizeHome = appContext.getResources().getInteger(R.integer.diy_dock_page_size);
                        ContainerView containerViewHome = (ContainerView) activity4.findViewById(jp.co.evbelio.android.launcher.R.id.container);
                        if (null != diyDockFragment.getStoreRegistry()) {
                            Context scaleContext = diyDockFragment.getHostActivity();
                            float scaleFactor;
                            if (scaleContext == null) {
                                // Without a host activity the scale is 1.0. Otherwise the resource
                                // value is used, unless the fragment arguments hold "itemScale",
                                // which takes precedence.
                                scaleFactor = 1.0F;
                            } else {
                                scaleFactor = AnimUtils.getFloat(scaleContext.getApplicationContext(), R.string.diy_item_scale);
                                Bundle arguments = diyDockFragment.getArguments();
                                if (arguments != null) {
                                    scaleFactor = arguments.getFloat("itemScale", scaleFactor);
                                }
                            }
                            DockItemView itemFactoryHome = new DockItemView(appContext, null, false, true, true, scaleFactor);
                            ViewGroup rootHome = (ViewGroup) inflaterHome.inflate(R.layout.dock_page, pagedViewHome, false);
                            // Only one page is created, and the whole item list goes to a single
                            // ElementLoader together with the resource page size.
                            pagedViewHome.addPageWithRunnable(rootHome, new ElementLoader(diyDockFragment, rootHome, itemFactoryHome, pageSizeHome, items4));
                            boolean enableIndicator = option == R.string.indicator;
                            View viewIndicator = viewRoot.findViewById(jp.co.evbelio.android.launcher.R.id.widget_indicator);
                            PageIndicatorView indicatorView = (PageIndicatorView) viewIndicator;
                            AppHelper2 appHelper = AppHelper2.getInstance(appContext);
                            indicatorView.setCurrentDrawable(appHelper.getDrawableById(R.string.key_diy_parts_type_dock_indicator, R.string.diy_drawer_page_indicator_active_color));
                            indicatorView.setOtherDrawable(appHelper.getDrawableById(R.string.key_diy_parts_type_dock_indicator, R.string.diy_drawer_page_indicator_inactive_color));
                            Resources resources = appContext.getResources();
                            // The indicator's page count and index come from integer resources,
                            // not from the pager's child count as in the other modes.
                            int pageCountIndicator = resources.getInteger(R.integer.diy_indicator_page_count);
                            int pageIndexIndicator = resources.getInteger(R.integer.diy_indicator_page_index);
                            indicatorView.setPageSize(pageCountIndicator);
                            indicatorView.setPageIndex(pageIndexIndicator);
                            // The indicator is visible only if both the count check above and the
                            // show preference pass. Otherwise it stays INVISIBLE, so it still
                            // takes up its layout space.
                            boolean enableIndicatorView = enableIndicator && PrefUtils.getBoolPref(appContext, R.string.key_diy_dock_bar_indicator_show, R.bool.dock_bar_indicator_show_default);
                            indicatorView.setVisibility(enableIndicatorView ? View.VISIBLE : View.INVISIBLE);
                            indicatorView.invalidate();
                            String wallpaperKey = appContext.getString(R.string.key_diy_dock_bar_wallpaper_show);
                            // The wallpaper preference defaults to true, so the themed dock
                            // background is shown unless it was switched off; in that case a
                            // transparent drawable is used.
                            Drawable selectWallpaper = PreferenceHelper.getDefault(appContext).getBoolean(wallpaperKey, true)
                                    ? AppHelper2.getInstance(appContext).getDrawableById(R.string.key_diy_parts_type_dock, R.string.theme_part_0406)
                                    : appContext.getDrawable(android.R.color.transparent);
                            View viewWallpaper = viewRoot.findViewById(jp.co.evbelio.android.launcher.R.id.image_wallpaper);
                            viewWallpaper.setBackground(selectWallpaper);
                            // Starts the loaders queued by addPageWithRunnable. This must follow
                            // the page additions, or those pages would not be queued yet.
                            pagedViewHome.scheduleRunnables(0L, appContext.getResources().getInteger(R.integer.page_load_delay));
                            // The pager is registered with the shared container only after it has
                            // been filled and scheduled.
                            containerViewHome.addPagedView(pagedViewHome);
                        }
                    }
                }

                break;
            case 6:
                final List<Bar> listDock = (List<Bar>)o;
                DockFragment dockFragment = (DockFragment)this.extra;
                int option6 = this.count;
                BaseActivity activityDock = dockFragment.getHostActivity();
                if (null != activityDock) {
                    View viewDockRoot = dockFragment.getView();
                    if (null != viewDockRoot) {
                        Context appContext = activityDock.getApplicationContext();
                        final LoopingPagedView pagedViewDock = (LoopingPagedView) viewDockRoot.findViewById(jp.co.evbelio.android.launcher.R.id.paged_view);
                        pagedViewDock.removeAllViews();
                        LayoutInflater inflaterDock = LayoutInflater.from(appContext);
                        // The dock page size is the grid-size preference, with the default dock
                        // column count as fallback.
                        int pageSizeDock = PrefUtils.getIntPref(appContext, R.string.pref_key_settings_grid_size_y, R.integer.default_dock_column_count);
                        ContainerView containerViewDock = (ContainerView) activityDock.findViewById(jp.co.evbelio.android.launcher.R.id.container);
                        if (null != dockFragment.getStoreRegistry()) {
                            // The previous adapter is cleared before it is replaced, so its items
                            // do not outlive this reload.
                            if (null != dockFragment.dragController) {
                                dockFragment.dragController.clear();
                            }
                            WeakReference<BaseActivity> activityWeakReferenceDock = new WeakReference<>(activityDock);
                            dockFragment.dragController = new PageItemAdapter(activityWeakReferenceDock, 1);
                            // The new adapter is subscribed under a key built from the dock
                            // fragment's class name and a fixed suffix.
                            dockFragment.subscribe2(AnimUtils.buildKey("jp.co.evbelio.android.launcher.home.dock.DockFragment", "dd3"), dockFragment.dragController);
                            DockItemView itemView = new DockItemView(appContext, dockFragment.dragController, false, true);
                            // Each Bar becomes one page. Its drop target and hover target are
                            // registered in the container under the bar's UUID and share one
                            // occupancy grid of pageSize by 1 cells built from the bar's items.
                            for(Bar bar : listDock){
                                ViewGroup rootDock = (ViewGroup) inflaterDock.inflate(R.layout.dock_page, pagedViewDock, false);
                                pagedViewDock.addPageWithRunnable(rootDock, new DockBarBinder(dockFragment, rootDock, itemView, bar, option6, pageSizeDock));
                                CellOccupancyGrid pageViewDrop = new CellOccupancyGrid(pageSizeDock, 1, bar.getItems());
                                containerViewDock.addDropTarget(bar.getUuid(), new ItemUpdateCallback(activityDock, bar.getUuid(), rootDock, pageViewDrop));
                                containerViewDock.addHoverTarget(bar.getUuid(), new ItemMoveCallback(bar.getUuid(), rootDock, pageViewDrop, new GridCell(0, pageSizeDock, 1), dockFragment.dragController));
                            }
                            // The page index is set after all pages exist, so that count can refer
                            // to any bar in the list.
                            pagedViewDock.setPageIndex(option6);
                            View viewIndicator = viewDockRoot.findViewById(jp.co.evbelio.android.launcher.R.id.widget_indicator);
                            PageIndicatorView indicatorView = (PageIndicatorView)viewIndicator;
                            AppHelper2 appHelper = AppHelper2.getInstance(appContext);
                            indicatorView.setCurrentDrawable(appHelper.getDrawableById(R.string.key_parts_type_dock_indicator, R.string.diy_drawer_page_indicator_active_color));
                            indicatorView.setOtherDrawable(appHelper.getDrawableById(R.string.key_parts_type_dock_indicator, R.string.diy_drawer_page_indicator_inactive_color));
                            indicatorView.setPageSize(pagedViewDock.getChildCount());
                            indicatorView.setPageIndex(pagedViewDock.getPageIndex());
                            // In the dock the indicator is given its drawables, size and index but
                            // is kept INVISIBLE here. The CatalogTask page listener set next is
                            // the one that receives page changes.
                            indicatorView.setVisibility(View.INVISIBLE);
                            pagedViewDock.setOnPageChangedListener(new CatalogTask(dockFragment, indicatorView, appContext));
                            String wallpaperKey = appContext.getString(R.string.text_wallpaper_key_0306);
                            Drawable selectWallpaper = PreferenceHelper.getDefault(appContext).getBoolean(wallpaperKey, true)
                                    ? AppHelper2.getInstance(appContext).getDrawableById(R.string.key_parts_type_dock, R.string.theme_part_0406)
                                    : appContext.getDrawable(android.R.color.transparent);
                            viewDockRoot.findViewById(jp.co.evbelio.android.launcher.R.id.image_wallpaper).setBackground(selectWallpaper);
                            // The edge waiting views are coloured and wired only when the
                            // waiting-count preference is above 1.
                            if (PrefUtils.getIntPref(appContext, R.string.key_0302, R.integer.default_page_waiting_count) > 1) {
                                int waitingColor0 = AppHelper2.getInstance(appContext).getColorById(R.string.key_parts_type_dock, R.string.theme_part_waiting_color0_0407);
                                View waiting0View = viewDockRoot.findViewById(jp.co.evbelio.android.launcher.R.id.waiting_left);
                                waiting0View.setBackgroundColor(waitingColor0);
                                View waiting1View = viewDockRoot.findViewById(jp.co.evbelio.android.launcher.R.id.waiting_right);
                                waiting1View.setBackgroundColor(waitingColor0);
                                pagedViewDock.setOnPageWaitingMovementListener(new PageWaitingMovementListener(waiting0View, waiting1View));
                            }
                            pagedViewDock.setOnLoadCompletedListener(new ComponentAdapter(dockFragment, itemView, appContext));
                            pagedViewDock.scheduleRunnables(0L, appContext.getResources().getInteger(R.integer.page_load_delay));
                            containerViewDock.addPagedView(pagedViewDock);
                        }
                    }
                }

                break;
            case 11:
                final List<Page> pageList = (List<Page>) o;
                ScreenFragment screenFragment = (ScreenFragment) this.extra;
                int option11 = this.count;
                BaseActivity activityScreen = screenFragment.getHostActivity();
                if (null != activityScreen) {
                    Context appContext = activityScreen.getApplicationContext();
                    View viewScreenRoot = screenFragment.getView();
                    if (null != viewScreenRoot) {
                        DecoLoopingPagedView pagedViewScreen = (DecoLoopingPagedView) viewScreenRoot.findViewById(R.id.grid);
                        pagedViewScreen.removeAllViews();
                        // pageListeners is read before the rebuild. The wallpaper listener is
                        // taken out of it and put back further down.
                        ArrayList decoratorList = pagedViewScreen.pageListeners;
                        LayoutInflater inflaterScreen = LayoutInflater.from(appContext);
                        // Screen pages are columns by rows from two preferences. Each page's
                        // occupancy grid uses the same size.
                        int colSizeScreen = PrefUtils.getIntPref(appContext, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
                        int rowSizeScreen = PrefUtils.getIntPref(appContext, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
                        if (null != screenFragment.getStoreRegistry()) {
                            if (null != screenFragment.imageCache) {
                                screenFragment.imageCache.clear();
                            }
                            WeakReference<BaseActivity> activityWeakReferenceScreen = new WeakReference<>(activityScreen);
                            screenFragment.imageCache = new PageItemAdapter(activityWeakReferenceScreen, 1);
                            screenFragment.subscribe2(AnimUtils.buildKey("jp.co.evbelio.android.launcher.home.screen.ScreenFragment", "dd3"), screenFragment.imageCache);
                            HomePageItemViewFactory itemFactoryScreen = new HomePageItemViewFactory(appContext, screenFragment.imageCache, false, true, 1f);
                            ContainerView container = (ContainerView) activityScreen.findViewById(jp.co.evbelio.android.launcher.R.id.container);
                            for (Page page : pageList) {
                                ScreenPageView pageViewScreen = (ScreenPageView) inflaterScreen.inflate(R.layout.screen_page, pagedViewScreen, false);
                                pagedViewScreen.addPageWithRunnable(pageViewScreen, new ElementLoader(screenFragment, pageViewScreen, itemFactoryScreen, page, option11, 4));
                                BaseActivity currentActivity = screenFragment.getHostActivity();
                                // The host activity is looked up again for each page. If it has
                                // gone in the meantime, that page gets no long-click listener.
                                pageViewScreen.setOnLongClickListener(null == currentActivity ? null : new ScreenLongClickListener(screenFragment, new WeakReference<>(currentActivity)));
                                CellOccupancyGrid pageViewDrop = new CellOccupancyGrid(colSizeScreen, rowSizeScreen, page.getItems());
                                container.addDropTarget(page.getUuid(), new ScreenDropTarget(page.getUuid(), pageViewScreen, pageViewDrop));
                                container.addHoverTarget(page.getUuid(), new ErrorNotifyTarget(page.getUuid(), pageViewScreen, pageViewDrop, new GridCell(0, colSizeScreen, rowSizeScreen), screenFragment.imageCache));
                            }
                            // Done after the loop, for the same reason as in the dock: the index
                            // must point at an existing page.
                            pagedViewScreen.setPageIndex(option11);

                            String loopKey = appContext.getString(R.string.text_loop_key);
                            // Looping follows its preference, which defaults to on.
                            pagedViewScreen.setLoop(PreferenceHelper.getDefault(appContext).getBoolean(loopKey, true));
                            View viewIndicator = viewScreenRoot.findViewById(R.id.screen_indicator);
                            PageIndicatorView indicatorView = (PageIndicatorView) viewIndicator;

                            if (PrefUtils.getBoolPref(appContext, R.string.key_03b7, R.bool.screen_page_indicator_show_default)) {
                                AppHelper2 appHelper = AppHelper2.getInstance(appContext);

                                indicatorView.setVisibility(View.VISIBLE);
                                indicatorView.setCurrentDrawable(appHelper.getDrawableById(R.string.key_parts_type_indicator, R.string.diy_drawer_page_indicator_active_color));
                                indicatorView.setOtherDrawable(appHelper.getDrawableById(R.string.key_parts_type_indicator, R.string.diy_drawer_page_indicator_inactive_color));
                                indicatorView.setPageSize(pagedViewScreen.getChildCount());
                                indicatorView.setPageIndex(pagedViewScreen.getPageIndex());
                                indicatorView.invalidate();

                                IndicatorUpdater actionUpdate = new IndicatorUpdater(appContext, indicatorView);
                                // replaceListener under a fixed key means a reload swaps the
                                // previous updater instead of adding a second one. The "uy2" popup
                                // handler below works the same way.
                                container.replaceListener("d64", actionUpdate);

                                // The page-change listener is attached only when the indicator is
                                // shown. With the indicator hidden, no page-change listener is set
                                // here.
                                pagedViewScreen.setOnPageChangedListener(new MultiTypeHolder(screenFragment, indicatorView, false, 7));
                            } else {
                                indicatorView.setVisibility(View.INVISIBLE);
                            }
                            PopupPositioner actionPopupDismanthler = new PopupPositioner(activityScreen);
                            screenFragment.subscribe2("uy2", actionPopupDismanthler);
                            container.replaceListener("uy2", actionPopupDismanthler);

                            int pageWaitingNo = PrefUtils.getIntPref(appContext, R.string.key_screen_page_size, R.integer.screen_page_size_default);
                            if (pageWaitingNo > 1) {
                                AppHelper2 appHelper = AppHelper2.getInstance(appContext);
                                int waitingColor = appHelper.getColorById(R.string.key_parts_type_text, R.string.theme_part_background_color);
                                // If the theme background colour is fully transparent (alpha 0),
                                // the text colour is used instead, so the waiting bars stay
                                // visible.
                                if (Color.alpha(waitingColor) == 0) {
                                    waitingColor = appHelper.getColorById(R.string.key_parts_type_text, R.string.theme_part_text_color);
                                }
                                View waiting0View = viewScreenRoot.findViewById(R.id.screen_waiting_left);
                                waiting0View.setBackgroundColor(waitingColor);
                                View waiting1View = viewScreenRoot.findViewById(R.id.screen_waiting_right);
                                waiting1View.setBackgroundColor(waitingColor);
                                pagedViewScreen.setOnPageWaitingMovementListener(new PageWaitingMovementListener(waiting0View, waiting1View));
                            }

                            pagedViewScreen.setOnLoadCompletedListener(new ParcelableTaskHolder(screenFragment, itemFactoryScreen, appContext));
                            // Unlike the dock modes, loading starts after the medium duration
                            // resource instead of at zero.
                            pagedViewScreen.scheduleRunnables(appContext.getResources().getInteger(R.integer.duration_medium), appContext.getResources().getInteger(R.integer.page_load_delay));
                            container.addPagedView(pagedViewScreen);

                            WallpaperScrollListener wallpaperUpdater = screenFragment.pageManager;
                            if (null != wallpaperUpdater) {
                                // The previous wallpaper listener is removed before a new one is
                                // made, so reloads do not stack listeners in pageListeners.
                                decoratorList.remove(wallpaperUpdater);
                            }

                            // A new wallpaper listener is made on API 33 and above, or when
                            // READ_EXTERNAL_STORAGE is granted. Otherwise pageManager keeps the
                            // old object, which is no longer in the list.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(appContext, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                screenFragment.pageManager = new WallpaperScrollListener(appContext, pagedViewScreen);
                                decoratorList.add(screenFragment.pageManager);
                            }
                            // The decorator is set last, after the pager is filled and registered.
                            pagedViewScreen.setDecorator(new StampDecorator(appContext, pagedViewScreen));
                        }
                    }
                }
                break;
            default:
                // The grid-size screen's seek-bar change (GridSizeSettingsFragment.fetchAndApply)
                // ends here: its first-position list takes the recomputed value.
                Integer value = (Integer) o;
                // In this branch o must be an Integer and extra the settings fragment.
                GridSizeSettingsFragment settingsFragment = (GridSizeSettingsFragment) this.extra;
                // The first-position list follows the page count, on the main thread.
                settingsFragment.updatePreferenceEntries();
                ((ListPreference) settingsFragment.findPreference(settingsFragment.getString(R.string.pref_key_settings_grid_size_min))).setValue(value.toString());
        }
    }


    public boolean isStatefulColor() {
        // Needs the mode 3 constructor. It is true only when there is no shader and the colours in
        // extra are non-null and stateful; a shader always wins.
        return ((Shader)this.payload) == null && this.extra != null && ((ColorStateList)this.extra).isStateful();
    }


    @Override
    public String toString() {
        String str;
        switch (this.mode){
            default:
                str = super.toString();
                break;
        }
        return str;
    }



    /**
     * Shifts a tree of intervals packed three longs per node in payload, using count as the used
     * length and extra as a work stack. In the third long of each node, bits 0 to 24 hold an id,
     * bits 25 to 49 a parent id, and bits 50 to 59 a count. A count of 1023 means "scan to the
     * end". The whole call does nothing when topMask's count is zero.
     */
    public void shiftIndices(int topIntervalIndex, int shiftDate, int shiftTime, long topMask) {
        if (((int) (topMask >> 50) & 0x3ff) > 0) {
            final long[] is = (long[]) this.payload;
            final long[] ls = (long[]) this.extra;
            final int dl = this.count;
            // Stack of nodes whose children still need shifting
            ls[0] = (topMask & ~0x3fffffe000000L) | ((long) (topIntervalIndex & 0x1ffffff) << 25);
            int p = 1;
            while (p > 0) {
                long mn = ls[--p];
                int m = (int) mn & 0x1ffffff;
                int pi = (int) (mn >> 25) & 0x1ffffff;
                int ni = (int) (mn >> 50) & 0x3ff;
                // kl is the last index to scan: pi plus three longs per counted child, or the
                // whole used length when the count is 1023.
                int kl = ni == 1023 ? dl : ni * 3 + pi;
                if (pi < 0) {
                    return;
                }
                for (int i = pi; i < dl - 2 && i <= kl; i += 3) {
                    long first = is[i + 2];
                    // A node is shifted only when its parent field equals the id of the frame
                    // being processed, so only direct children are handled on this pass.
                    if (((int) (first >> 25) & 0x1ffffff) == m) {
                        long range = is[i];
                        long end = is[i + 1];
                        // The low 32 bits move by shiftTime and the high 32 bits by shiftDate,
                        // each wrapping within 32 bits. For example, low 100 and high 5 with
                        // shiftTime 10 and shiftDate 1 become low 110 and high 6.
                        is[i] = ((int) range + shiftTime & 0xFFFFFFFFL) | ((long) ((int) (range >> 32) + shiftDate) << 32);
                        is[i + 1] = ((int) end + shiftTime & 0xFFFFFFFFL) | ((long) ((int) (end >> 32) + shiftDate) << 32);
                        // Copies bit 63 into bit 60 with an OR and leaves the other bits as they
                        // were.
                        is[i + 2] = ((first >> 63 & 1L) << 60) | first;
                        if (((int) (first >> 50) & 0x3ff) > 0) {
                            // A shifted node with children is pushed with its own id and count,
                            // and with i + 3, the next triple, as its scan start.
                            ls[p++] = (first & ~0x3fffffe000000L) | ((long) (i + 3 & 0x1ffffff) << 25);
                        }
                    }
                }
            }
        }
    }

    /**
     * Used by modes 4, 6 and 11: onError reads the Context from payload, onSuccess reads the
     * fragment from extra, and count is passed to the page setup.
     */
    public MultiModeHolder(Object extra, int count, Context context, int mode) {
        this.mode = mode;
        this.extra = extra;
        this.count = count;
        this.payload = context;
    }

    /**
     * Generic form. The grid-size path passes the settings fragment as extra, a WeakReference to
     * the seek bar as payload and the value to restore as count.
     */
    public MultiModeHolder(Object extra, Object payload, int count, int mode) {
        this.mode = mode;
        this.extra = extra;
        this.payload = payload;
        this.count = count;
    }

    /**
     * Empty changes are reported through FailureThrower.fail; throw null then raises
     * NullPointerException.
     */
    public MultiModeHolder(ArrayList changes, int count, MotionEvent event) {
        this.mode = 0;
        this.payload = changes;
        this.count = count;
        this.extra = event;
        if (changes.isEmpty()) {
            FailureThrower.fail("changes cannot be empty");
            throw null;
        }
    }

    /**
     * Only the mode is set; payload and extra stay null and count stays zero.
     */
    public MultiModeHolder(char marker, int mode) {
        this.mode = mode;
    }

    /**
     * Mode 12 setup for createItemView. The inflater comes from this context, and the icon size is
     * read once here as a pixel size.
     */
    public MultiModeHolder(Context context, HashMap list) {
        this.mode = 12;
        this.payload = LayoutInflater.from(context);
        this.count = context.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
        this.extra = list;
    }

    /**
     * Mode 1 keeps the Paint in payload with count 3, and leaves extra null.
     */
    public MultiModeHolder(Paint paint) {
        this.mode = 1;
        this.payload = paint;
        this.count = 3;
    }

    /**
     * Mode 3 setup for isStatefulColor. Either the shader or the colour list may be null; count
     * keeps the default colour.
     */
    public MultiModeHolder(Shader shader, ColorStateList colors, int defColor) {
        this.mode = 3;
        this.payload = shader;
        this.extra = colors;
        this.count = defColor;
    }

    /**
     * Mode 18. A null list becomes the shared empty list, and any other list is wrapped read-only,
     * so later writes through the original list still show through payload. The unused number and
     * the name are not stored.
     */
    public MultiModeHolder(int unused, String name, int count, ArrayList list, byte[] data) {
        this.mode = 18;
        this.count = count;
        this.payload = list == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(list);
        this.extra = data;
    }

    /**
     * Modes 6, 11 and 13 keep the subscription on their fragment; other modes ignore it.
     */
    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
        switch (this.mode){
            case 4:
                break;
            case 6:
                ((DockFragment)this.extra).disposable = d;
                break;
            case 11:
                ((ScreenFragment)this.extra).subscription = d;
                return;
            case 13:
                ((GridSizeSettingsFragment)this.extra).disposable = d;
                return;
            default:
                return;
        }
    }

    /**
     * Mode 7 makes an array with two slots per expected write; for example, 4 writes give 8 slots.
     * count starts at 0.
     */
    public MultiModeHolder(int totalWriteCount) {
        this.mode = 7;
        this.payload = new Object[totalWriteCount * 2];
        this.count = 0;
    }
}
