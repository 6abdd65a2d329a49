/*
 * Builds the horizontal card strip for each DIY editing screen, choosing its content from
 * getTitleId() and getDiyTag() of the parent class. On the panel screen and on the home, dock bar,
 * drawer, menu, folder and .TextSub text screens, setupContent fills a DiyItemListAdapter with
 * DiyCardItems. The wallpaper screen and any other screen instead post a bus event, or hold it in
 * a flag for onResume when the fragment is not resumed. Otto @Subscribe handlers react to bus
 * events: they mark cards, rebuild the strip from theme lists or loaded items, and start theme
 * loading or applying. setItems and setAppItems wait for layout when the RecyclerView has no
 * height yet, then install a DiySelectAdapter. The disposable field holds the running Rx
 * subscription, and items holds the last list that setItems received, which reset and addWidgetAt
 * reuse.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.widget.ClockView;
import jp.co.evbelio.android.launcher.home.widget.PlusWidgetView;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.home.widget.SearchView;
import jp.co.evbelio.android.launcher.model.Item;

import unnamed.ComponentAdapter;
import unnamed.ConnectivityMonitor;
import unnamed.DeferredListListener;
import jp.co.evbelio.android.launcher.DisplayInfo;
import io.reactivex.rxjava3.core.Single;
import androidx.appcompat.app.AlertDialog;
import unnamed.DiyCardItem;
import unnamed.DiyCloseChildEvent;
import unnamed.DiyFragmentSwitchEvent;
import unnamed.DiyHomeActionRunnable;
import unnamed.DiyIconSubscriber;
import unnamed.DiyProgressEvent;
import unnamed.DiyResetEvent;
import unnamed.DiySelectAdapter;
import unnamed.DiySelectRunnable;
import unnamed.DiyStateEvent;
import unnamed.DiyThemeItem;
import unnamed.DiyThemeListEvent;
import unnamed.DiyThemeSelectEvent;
import unnamed.DiyThemeSupplier;
import unnamed.DiyUpdateEvent;
import unnamed.DiyWallpaperEvent;
import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.DiyItemsLoadedEvent;
import unnamed.DiyItemListAdapter;
import io.reactivex.rxjava3.core.Observable;
import unnamed.AppHelper2;
import unnamed.PrefUtils;
import unnamed.ColorHolder;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.StringFormatter;
import unnamed.AnimUtils;
import unnamed.Strings;
import unnamed.TaggedDelegate;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import unnamed.ThemeLoadCallable;
import unnamed.DiyThemeListObserver;
import unnamed.WidgetLayoutListener;
import unnamed.ActivityUtil;
import unnamed.BundleUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.squareup.otto.Subscribe;

/**
 * Diyの各画面用Fragment
 */
public class DiySelectFragment extends AbstractDiySelectFragment {
    /**
     * Tags for the five cards on the panel screen, built once in the static block from the class
     * name and a suffix, e.g. homeTag carries ".Home"; the part screens build their card tags from
     * their own diy tag instead.
     */
    public static final String homeTag;
    public static final String dockBarTag;
    public static final String drawerTag;
    public static final String folderTag;
    public static final String menuTag;
    /**
     * The running Rx subscription, if any; disposeSubscription disposes it when it is not yet
     * disposed and then sets it to null.
     */
    public Disposable disposable;
    /**
     * The last list given to setItems, raw-typed; addWidgetAt reads its entries by index as
     * ResolveInfo, and reset passes it back into setItems.
     */
    public List items;
    /**
     * Dismissed in onDestroy when it is still showing.
     */
    public AlertDialog dialog;
    /**
     * Set by setupContent when a DiyFragmentSwitchEvent is due but the fragment is not resumed;
     * onResume posts the event and clears the flag, so it goes out once.
     */
    public boolean pendingPanelEvent = false;
    /**
     * Same as pendingPanelEvent, but for the DiyWallpaperEvent of the wallpaper screen.
     */
    public boolean pendingWallpaperEvent = false;

    static {
        // All five tags share the fully qualified class name as their base, each with its own
        // suffix passed to Strings.concat.
        String name = DiySelectFragment.class.getName();
        homeTag = Strings.concat(name, ".Home");
        dockBarTag = Strings.concat(name, ".DockBar");
        drawerTag = Strings.concat(name, ".Drawer");
        folderTag = Strings.concat(name, ".Folder");
        menuTag = Strings.concat(name, ".Menu");
    }

    /**
     * Layout inflated by the parent class; the methods below look up recycler_view and
     * widget_container in it.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_diy_select;
    }

    /**
     * Picks the cards by title id. The panel screen lists the five part cards under the static
     * tags. Each part screen lists cards whose tags are its diy tag plus a suffix, e.g. a tag T
     * gives T.Icon and T.IconFrame. Cards built with the five-argument constructor take the tag
     * first, then the title, and carry a visibility flag read from preferences with a resource
     * default. Screens without cards post an event instead. A null diy tag returns before anything
     * is built or posted.
     */
    @Override
    public final void setupContent(Context context, BaseActivity host, View view, Bundle savedInstanceState) {
        // Horizontal strip; setItems and setAppItems later install their own layout manager and
        // adapter on this same view.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(host);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        List<DiyCardItem> cardItemList = new ArrayList<>();
        DiyItemListAdapter itemListAdapter;

        // iconSize is the card width and height on every part screen; only the panel screen uses
        // diy_card_size and diy_card_icon_height.
        final int titleId = getTitleId();
        final int iconSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
        String diyTag = getDiyTag();
        if (diyTag == null) {
            return;
        }

        // Panel cards use the static tags rather than diyTag, so their tags do not depend on this
        // fragment's own tag.
        if (titleId == R.string.title_edit_drawer) {
            // パネル画面
            cardItemList.add(new DiyCardItem(R.string.home, homeTag, R.drawable.ic_diy_card_home));

            // Only the dock bar card on the panel carries a visibility flag, taken from
            // key_dock_visible with dock_bar_show_default when unset.
            boolean visible = PrefUtils.getBoolean(context, R.string.key_dock_visible, R.bool.dock_bar_show_default);
            cardItemList.add(new DiyCardItem(dockBarTag, R.string.dock_bar, R.drawable.ic_diy_card_dock_bar, true, visible));

            cardItemList.add(new DiyCardItem(R.string.drawer, drawerTag, R.drawable.ic_diy_card_drawer));

            cardItemList.add(new DiyCardItem(R.string.menu, menuTag, R.drawable.ic_diy_card_menu));

            cardItemList.add(new DiyCardItem(R.string.folder, folderTag, R.drawable.ic_diy_card_folder));

            int cardSize = context.getResources().getDimensionPixelSize(R.dimen.diy_card_size);
            int iconHeight = context.getResources().getDimensionPixelSize(R.dimen.diy_card_icon_height);
            host.getClass();
            // Panel cards are sized cardSize by iconHeight instead of the square icon size used on
            // the other screens.
            itemListAdapter = new DiyItemListAdapter(host, cardItemList, cardSize, iconHeight);
            recyclerView.setAdapter(itemListAdapter);

        } else if (titleId == R.string.home) {
            // Home lists ten cards; only the icon frame, text and indicator cards carry a
            // visibility flag.
            cardItemList.add(new DiyCardItem(R.string.wallpaper, diyTag.concat(".Wallpaper"), R.drawable.ic_diy_card_background));

            cardItemList.add(new DiyCardItem(R.string.icon, diyTag.concat(".Icon"), R.drawable.ic_diy_card_icon));

            boolean visible = PrefUtils.getBoolean(context, R.string.key_diy_screen_page_frame_show, R.bool.bool_002d);
            cardItemList.add(new DiyCardItem(diyTag.concat(".IconFrame"), R.string.icon_frame, R.drawable.ic_diy_card_icon_frame, true, visible));

            cardItemList.add(new DiyCardItem(R.string.icon_size, diyTag.concat(".IconSize"), R.drawable.ic_diy_card_icon_size));

            cardItemList.add(new DiyCardItem(R.string.diy_card_plus_clock, diyTag.concat(".PlusClock"), R.drawable.ic_diy_card_plus_clock));

            cardItemList.add(new DiyCardItem(R.string.diy_card_plus_search, diyTag.concat(".PlusSearch"), R.drawable.ic_diy_card_plus_search));

            // visible is reused for each toggle card; each preference is read just before its own
            // card is created.
            visible = PrefUtils.getBoolean(context, R.string.key_diy_screen_page_text_show, R.bool.default_home_label_visible);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Text"), R.string.text, R.drawable.ic_diy_card_text, true, visible));

            visible = PrefUtils.getBoolean(context, R.string.key_diy_screen_page_indicator_show, R.bool.screen_page_indicator_show_default);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Indicator"), R.string.indicator, R.drawable.ic_diy_card_indicator, true, visible));

            cardItemList.add(new DiyCardItem(R.string.trash, diyTag.concat(".Trash"), R.drawable.ic_diy_card_trash));

            cardItemList.add(new DiyCardItem(R.string.diy_card_plus_recommend, diyTag.concat(".PlusRecommend"), R.drawable.ic_diy_card_plus_recommend));

            host.getClass();
            // Unlike the panel, part screens pass iconSize for both card dimensions.
            itemListAdapter = new DiyItemListAdapter(host, cardItemList, iconSize, iconSize);
            recyclerView.setAdapter(itemListAdapter);

        } else if (titleId == R.string.dock_bar) {
            // ドックバー設定
            cardItemList.add(new DiyCardItem(R.string.hide, diyTag, R.drawable.ic_diy_card_parts));

            // The hide card above uses diyTag itself with no suffix. On the dock bar the
            // background card carries a visibility flag, while on the drawer, menu and folder
            // screens it does not.
            boolean visible = PrefUtils.getBoolean(context, R.string.key_diy_dock_bar_wallpaper_show, R.bool.dock_bar_wallpaper_show_default);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Background"), R.string.background, R.drawable.ic_diy_card_background, true, visible));

            cardItemList.add(new DiyCardItem(R.string.icon, diyTag.concat(".Icon"), R.drawable.ic_diy_card_icon));

            visible = PrefUtils.getBoolean(context, R.string.key_diy_dock_bar_frame_show, R.bool.default_diy_visible_0008);
            cardItemList.add(new DiyCardItem(diyTag.concat(".IconFrame"), R.string.icon_frame, R.drawable.ic_diy_card_icon_frame, true, visible));

            cardItemList.add(new DiyCardItem(R.string.icon_size, diyTag.concat(".IconSize"), R.drawable.ic_diy_card_icon_size));

            visible = PrefUtils.getBoolean(context, R.string.key_diy_visible_02c5, R.bool.show_title);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Text"), R.string.text, R.drawable.ic_diy_card_text, true, visible));

            visible = PrefUtils.getBoolean(context, R.string.key_diy_dock_bar_indicator_show, R.bool.dock_bar_indicator_show_default);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Indicator"), R.string.indicator, R.drawable.ic_diy_card_indicator, true, visible));

            host.getClass();
            // Dock bar ends with seven cards: hide, background, icon, frame, size, text and
            // indicator.
            itemListAdapter = new DiyItemListAdapter(host, cardItemList, iconSize, iconSize);
            recyclerView.setAdapter(itemListAdapter);

        } else if (titleId == R.string.drawer) {
            // アプリ一覧設定
            cardItemList.add(new DiyCardItem(R.string.background, diyTag.concat(".Background"), R.drawable.ic_diy_card_background));

            cardItemList.add(new DiyCardItem(R.string.icon, diyTag.concat(".Icon"), R.drawable.ic_diy_card_icon));

            // The drawer has six cards, with visibility flags on frame, text and indicator.
            boolean visible = PrefUtils.getBoolean(context, R.string.key_diy_drawer_frame_show, R.bool.default_diy_visible_000e);
            cardItemList.add(new DiyCardItem(diyTag.concat(".IconFrame"), R.string.icon_frame, R.drawable.ic_diy_card_icon_frame, true, visible));

            cardItemList.add(new DiyCardItem(R.string.icon_size, diyTag.concat(".IconSize"), R.drawable.ic_diy_card_icon_size));

            visible = PrefUtils.getBoolean(context, R.string.key_diy_drawer_page_text_show, R.bool.default_diy_visible_0010);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Text"), R.string.text, R.drawable.ic_diy_card_text, true, visible));

            visible = PrefUtils.getBoolean(context, R.string.key_diy_drawer_indicator_show, R.bool.drawer_indicator_show_default);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Indicator"), R.string.indicator, R.drawable.ic_diy_card_indicator, true, visible));

            host.getClass();
            itemListAdapter = new DiyItemListAdapter(host, cardItemList, iconSize, iconSize);
            recyclerView.setAdapter(itemListAdapter);

        } else if (titleId == R.string.menu) {
            // メニュー設定
            cardItemList.add(new DiyCardItem(R.string.background, diyTag.concat(".Background"), R.drawable.ic_diy_card_background));

            cardItemList.add(new DiyCardItem(R.string.icon, diyTag.concat(".Icon"), R.drawable.ic_diy_card_icon));

            // The menu has four cards, no icon size card, and its text card has no visibility
            // flag.
            boolean visible = PrefUtils.getBoolean(context, R.string.key_diy_visible_02ce, R.bool.default_diy_visible_0025);
            cardItemList.add(new DiyCardItem(diyTag.concat(".IconFrame"), R.string.icon_frame, R.drawable.ic_diy_card_icon_frame, true, visible));

            cardItemList.add(new DiyCardItem(R.string.text, diyTag.concat(".Text"), R.drawable.ic_diy_card_text));

            host.getClass();
            itemListAdapter = new DiyItemListAdapter(host, cardItemList, iconSize, iconSize);
            recyclerView.setAdapter(itemListAdapter);

        } else if (titleId == R.string.folder) {
            // フォルダ設定
            cardItemList.add(new DiyCardItem(R.string.background, diyTag.concat(".Background"), R.drawable.ic_diy_card_background));

            cardItemList.add(new DiyCardItem(R.string.icon, diyTag.concat(".Icon"), R.drawable.ic_diy_card_icon));

            // The folder frame flag uses the same default resource, bool_002d, as the home screen
            // page frame flag.
            boolean visible = PrefUtils.getBoolean(context, R.string.key_diy_folder_page_frame_show, R.bool.bool_002d);
            cardItemList.add(new DiyCardItem(diyTag.concat(".IconFrame"), R.string.icon_frame, R.drawable.ic_diy_card_icon_frame, true, visible));

            cardItemList.add(new DiyCardItem(R.string.icon_size, diyTag.concat(".IconSize"), R.drawable.ic_diy_card_icon_size));

            visible = PrefUtils.getBoolean(context, R.string.key_diy_folder_page_text_show, R.bool.folder_page_text_show_default);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Text"), R.string.text, R.drawable.ic_diy_card_text, true, visible));

            visible = PrefUtils.getBoolean(context, R.string.key_diy_folder_indicator_show, R.bool.folder_indicator_show_default);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Indicator"), R.string.indicator, R.drawable.ic_diy_card_indicator, true, visible));

            host.getClass();
            itemListAdapter = new DiyItemListAdapter(host, cardItemList, iconSize, iconSize);
            recyclerView.setAdapter(itemListAdapter);

        } else if (titleId == R.string.wallpaper) {
            // Wallpaper画面
            if (isResumed()) {
                // While resumed the event is posted at once; otherwise pendingWallpaperEvent makes
                // the next onResume post it.
                BusProvider.getInstance().post(new DiyWallpaperEvent());
            } else {
                pendingWallpaperEvent = true;
            }
            // No adapter is built, so nothing is passed to subscribe2 below.
            itemListAdapter = null;

        } else if (titleId == R.string.text) {
            // Only a tag ending in .TextSub gets cards; any other text screen switches fragments
            // like the final branch.
            if (diyTag.endsWith(".TextSub")) {
                cardItemList.add(new DiyCardItem(R.string.text_color, diyTag.concat(".TextColor"), R.drawable.ic_diy_card_text_color));

                // タブ 1 のときは背景関係を追加する
                if (AbstractDiySelectFragment.getTabIndex(diyTag) == 1) {
                    // With tab index 1 the strip has three cards (colour, background colour,
                    // background transparency); any other tab index leaves only the text colour
                    // card.
                    cardItemList.add(new DiyCardItem(R.string.background_color, diyTag.concat(".TextBackground"), R.drawable.ic_diy_card_text_background));

                    cardItemList.add(new DiyCardItem(R.string.background_alpha, diyTag.concat(".TextBackgroundTransparency"), R.drawable.ic_diy_card_text_background_transparency));
                }

                host.getClass();
                itemListAdapter = new DiyItemListAdapter(host, cardItemList, iconSize, iconSize);
                recyclerView.setAdapter(itemListAdapter);
            } else {
                // Fragment切替
                if (isResumed()) {
                    // Same deferral as the wallpaper case, using pendingPanelEvent.
                    BusProvider.getInstance().post(new DiyFragmentSwitchEvent());
                } else {
                    pendingPanelEvent = true;
                }
                itemListAdapter = null;
            }

        } else {
            // Fragment切替
            if (isResumed()) {
                // Every title id not handled above ends up here and posts, or defers, a
                // DiyFragmentSwitchEvent.
                BusProvider.getInstance().post(new DiyFragmentSwitchEvent());
            } else {
                pendingPanelEvent = true;
            }
            itemListAdapter = null;
        }

        // Only screens that built a card list hand their adapter to subscribe2, under "w31".
        if (itemListAdapter != null) {
            subscribe2("w31", itemListAdapter);
        }
    }

    /**
     * Sets diy_select_card_background on recycler_view for every screen except those that show a
     * card list: the panel, the five part screens and the .TextSub text screen. The view from the
     * parent is returned as is when there is no host or no recycler_view, and null when the parent
     * returned null.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            return null;
        }

        final Context context = getHostActivity();
        if (context == null) {
            return (view);
        }
        // Application resources load the drawable, and getDrawable is called with a null theme.
        final Resources resources = context.getApplicationContext().getResources();

        // 一覧画面以外では背景を設定する
        final View background = view.findViewById(R.id.recycler_view);
        if (background == null) {
            return (view);
        }

        final int titleId = getTitleId();
        if (titleId != R.string.title_edit_drawer && titleId != R.string.home && titleId != R.string.dock_bar && titleId != R.string.drawer
                && titleId != R.string.menu && titleId != R.string.folder) {
            final String diyTag = getDiyTag();
            // A text screen gets the background unless its tag is non-null and ends in .TextSub,
            // the same test setupContent uses to build cards.
            if (titleId != R.string.text || diyTag == null || !diyTag.endsWith(".TextSub")) {
                // 値は使用しない
                ThreadLocal tempValues = ColorHolder.typedValue;
                Drawable drawable = resources.getDrawable(R.drawable.diy_select_card_background, null);
                int version = ActivityUtil.version;
                background.setBackground(drawable);
            }
        }

        return (view);
    }

    /**
     * Cancels Picasso requests tagged with the class name, closes the dialog and disposes the
     * running subscription; each step does nothing when there is nothing to stop.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // 画像のロードをキャンセル
        Picasso.get().cancelTag(DiySelectFragment.class.getName());

        // Dialogを閉じる
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // RxJavaのsubscribeをキャンセル
        disposeSubscription();
    }

    /**
     * Detaches the adapter from the list before the view is dropped; a missing view or list is
     * skipped.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        View view = getView();
        if (view != null) {
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
            }
        }
    }

    /**
     * Pauses Picasso requests under the class-name tag; an IllegalStateException from Picasso is
     * swallowed, so onPause still completes.
     */
    @Override
    public final void onPause() {
        super.onPause();

        // 画像のロードを一時停止
        try {
            Picasso.get().pauseTag(DiySelectFragment.class.getName());
        } catch (IllegalStateException e) {
            // 無視
        }
    }

    /**
     * Resumes tagged image loads, posts the events deferred by setupContent, then replays an
     * "action" argument from 1 to 4 as a delayed runnable on the main looper.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // 画像のロードを再開
        try {
            Picasso.get().resumeTag(DiySelectFragment.class.getName());
        } catch (IllegalStateException e) {
            // 無視
        }

        // 画面を表示したタイミングでイベント通知する
        if (pendingPanelEvent) {
            // Each flag is cleared right after its post, so a deferred event is posted only once.
            BusProvider.getInstance().post(new DiyFragmentSwitchEvent());
            pendingPanelEvent = false;
        }
        if (pendingWallpaperEvent) {
            BusProvider.getInstance().post(new DiyWallpaperEvent());
            pendingWallpaperEvent = false;
        }

        // action defaults to 0 when the argument is absent; 0 or any value outside 1 to 4
        // schedules nothing.
        final int action = BundleUtils.getInt("action", 0, getArguments());
        if (action == 1 || action == 2 || action == 3 || action == 4) {
            final int titleId = getTitleId();
            final Context context = getHostActivity();
            if (context == null) {
                return;
            }
            final Context appContext = context.getApplicationContext();

            final Resources resources = appContext.getResources();
            // init runs before isConnected is read; the delay is duration_medium when connected
            // and drag_scale_duration otherwise.
            ConnectivityMonitor.init(appContext);
            final int delay = resources.getInteger(ConnectivityMonitor.isConnected() ? R.integer.duration_medium : R.integer.drag_scale_duration);

            // A main-looper Handler runs the runnable on the UI thread once the delay has passed.
            final Handler handler = new Handler(Looper.getMainLooper());
            if (titleId == R.string.title_edit_drawer) {
                // The panel screen passes the action number through unchanged.
                Runnable runnable = new DiySelectRunnable(action);
                handler.postDelayed(runnable, delay);

            } else if (titleId == R.string.home) {
                // Home maps action n to DiyHomeActionRunnable index n - 1, e.g. action 3 becomes
                // 2; screens other than the panel and home schedule nothing.
                if (action == 1) {
                    Runnable runnable = new DiyHomeActionRunnable(this, 0);
                    handler.postDelayed(runnable, delay);

                } else if (action == 2) {
                    Runnable runnable = new DiyHomeActionRunnable(this, 1);
                    handler.postDelayed(runnable, delay);

                } else if (action == 3) {
                    Runnable runnable = new DiyHomeActionRunnable(this, 2);
                    handler.postDelayed(runnable, delay);

                } else if (action == 4) {
                    handler.postDelayed(new DiyHomeActionRunnable(this, 3), delay);
                }
            }
        }
    }

    /**
     * アイテムの更新
     *
     * @param event パラメータ
     */
    @Subscribe
    public void subscribe(@NonNull final DiyStateEvent event) {
        // Applies a visibility change to the card list only when the event's tab index matches
        // this screen: home 1, dock bar 2, drawer 3, folder 4, menu 5. The panel screen ignores
        // the tab index and reacts only to dock bar events. A missing tag, view or list ends the
        // handler early.
        final String diyTag = getDiyTag();
        if (diyTag == null) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            return;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Screens holding a DiySelectAdapter, or no adapter, ignore the event.
        if (!(adapter instanceof DiyItemListAdapter)) {
            return;
        }

        DiyItemListAdapter itemListAdapter = (DiyItemListAdapter) adapter;
        final int titleId = getTitleId();
        if (titleId == R.string.title_edit_drawer) {
            if (event.titleId == R.string.dock_bar) {
                itemListAdapter.setSelected(event.titleId, event.visible);
            }

        } else if (titleId == R.string.home) {
            if (event.tabIndex != 1) {
                return;
            }

            itemListAdapter.setSelected(event.titleId, event.visible);

        } else if (titleId == R.string.dock_bar) {
            if (event.tabIndex != 2) {
                return;
            }

            itemListAdapter.setSelected(event.titleId, event.visible);

        } else if (titleId == R.string.folder) {
            if (event.tabIndex != 4) {
                return;
            }

            itemListAdapter.setSelected(event.titleId, event.visible);

        } else if (titleId == R.string.drawer) {
            if (event.tabIndex != 3) {
                return;
            }

            itemListAdapter.setSelected(event.titleId, event.visible);

        } else if (titleId == R.string.menu) {
            if (event.tabIndex != 5) {
                return;
            }

            itemListAdapter.setSelected(event.titleId, event.visible);
        }
    }

    /**
     * テーマ一覧の更新
     *
     * @param event パラメータ
     */
    @Subscribe
    public void subscribe(@NonNull DiyThemeListEvent event) {
        // A hidden fragment ignores theme lists, so only a shown screen rebuilds its cards.
        if (isHidden()) {
            return;
        }
        setAppItems(event.themes);
    }

    /**
     * @param event パラメータ
     */
    @Subscribe
    public void subscribe(@NonNull DiyCloseChildEvent event) {
        if (isHidden()) {
            return;
        }

        // Only a shown fragment closes its child fragments.
        ActivityUtils.dismissAll(getChildFragmentManager());
    }

    /**
     * テーマ選択
     *
     * @param event パラメータ
     */
    @Subscribe
    public void subscribe(@NonNull DiyThemeSelectEvent event) {
        if (isHidden()) {
            return;
        }

        // A null theme means reload the theme list. ThemeLoadCallable runs on the io scheduler and
        // DiyThemeListObserver receives the result on the main thread, after any earlier
        // subscription is disposed.
        final ThemeInfo theme = event.theme;
        if (theme == null) {
            disposeSubscription();
            Single single = Single.create(new ThemeLoadCallable(this, 19)).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            DiyThemeListObserver viewHost = new DiyThemeListObserver(this, 22);
            try {
                // A NullPointerException is rethrown as is, and any other throwable is wrapped in
                // one, so this handler throws only NullPointerException.
                single.observeOn(scheduler).subscribe(viewHost);
                return;
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
            }
        }

        // HostActivityがDiyActivityのときだけ処理を続行
        Context context = getHostActivity();
        // A non-null theme is applied only when the host is a DiyActivity; otherwise the event is
        // dropped and the running subscription is left alone.
        if (!(context instanceof DiyActivity)) {
            return;
        }

        disposeSubscription();

        // DiyProgressEvent(true) is posted before the apply work is subscribed.
        BusProvider.getInstance().post(new DiyProgressEvent(true));

        DiyThemeSupplier diyThemeSupplier = new DiyThemeSupplier(this, theme);
        // Completable.defer calls DiyThemeSupplier only when subscribed, so with subscribeOn the
        // theme work starts on the io scheduler; ComponentAdapter observes completion on the main
        // thread.
        Completable wallpaperResult = Completable.defer(diyThemeSupplier).subscribeOn(Schedulers.io());

        Scheduler scheduler = AndroidSchedulers.mainThread();
        ComponentAdapter componentAdapter = new ComponentAdapter(this, 19);
        try {
            wallpaperResult.observeOn(scheduler).subscribe(componentAdapter);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
        }
    }

    /**
     * @param event パラメータ
     */
    @Subscribe
    public void subscribe(@NonNull unnamed.BackEvent event) {
        goBack();
    }

    @Subscribe
    public void subscribe(@NonNull DiyResetEvent event) {
        reset();
    }

    /**
     * @param event パラメータ
     */
    @Subscribe
    public void subscribe(@NonNull DiyUpdateEvent event) {
        // value is used as the card title id, which update passes to setSelected with true.
        update(event.value);
    }

    /**
     * Schedule item list update.
     *
     * @param event action
     */
    @Subscribe
    public void subscribe(@NonNull final DiyItemsLoadedEvent event) {
        // Items that arrive while hidden are not stored, so a later reset does not see them.
        if (isHidden()) {
            // Discard.
            return;
        }

        // Set event data.
        setItems(event.items);
    }

    /**
     * Disposes {@link #disposable} if necessary.
     */
    public final void disposeSubscription() {
        // Cancel subscription if was not finished yet.
        if (disposable != null && !disposable.isDisposed()) {
            // With nothing running, or when called twice, the method only leaves disposable null.
            disposable.dispose();
        }

        // Throw away.
        disposable = null;
    }

    /**
     * Sets item list data.
     *
     * @param items data
     */
    public final void setItems(List items) {
        // Obtain context
        BaseActivity host = getHostActivity();
        // Without a host the list is not stored. Otherwise items is replaced before the view
        // checks, so a list that arrives with no view is still kept for reset and addWidgetAt.
        if (host == null) {
            return;
        }
        Context ctx = host.getApplicationContext();

        // Replace instance.
        this.items = items;

        // Check view status.
        View view = getView();
        if (view == null) {
            // Discard
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            // Discard
            return;
        }

        // Obtain recycler view height.
        int listHeight = recyclerView.getHeight();
        // A height of zero means layout has not run yet; the list goes to a DeferredListListener
        // on the view tree and nothing is built now.
        if (listHeight == 0) {
            // Wait for layout.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new DeferredListListener(this, items, 0));
            return;
        }

        // Setup layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(host);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Prepare card items.
        List<DiyThemeItem> cardItems = new ArrayList<>();
        int titleId = getTitleId();
        final int itemSize = ctx.getResources().getDimensionPixelSize(R.dimen.icon_size_medium);
        // The adapter starts from an empty list, so the old cards are replaced at once, before any
        // widget or icon load.
        recyclerView.setAdapter(new DiySelectAdapter(host, cardItems, itemSize, itemSize));

        // Widget page.
        if (titleId == R.string.diy_card_plus_search ||
                titleId == R.string.diy_card_plus_clock ||
                titleId == R.string.diy_card_plus_recommend) {
            // Add widgets.
            addWidgetAt(titleId, 0);
            // Widget screens (plus search, clock, recommend) stop here: addWidgetAt shows item 0,
            // or a later one, as a widget preview, and no icon load starts.
            return;
        }

        // Reset, and subscribe images.
        disposeSubscription();
        // Other screens load icons: DiyIconSubscriber runs on io with the item size and list
        // height, and TaggedDelegate receives the results on the main thread. The earlier
        // subscription is disposed first, so a previous load is cancelled before this one starts.
        DiyIconSubscriber diyIconSubscriber = new DiyIconSubscriber(this, titleId, itemSize,
                listHeight, itemSize);
        Observable.create(diyIconSubscriber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaggedDelegate(this, 23));
    }

    /**
     * Setup theme items.
     */
    public final void setAppItems(List themes) {
        // Obtain context
        BaseActivity host = getHostActivity();
        if (host == null) {
            return;
        }
        Context ctx = host.getApplicationContext();

        // Check view status.
        View view = getView();
        if (view == null) {
            // Discard
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            // Discard
            return;
        }

        // Obtain recycler view height.
        if (recyclerView.getHeight() == 0) {
            // Wait for layout.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new DeferredListListener(this, themes, 1));
            // Same layout deferral as setItems, but the themes are not kept in a field.
            return;
        }

        // Setup layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(host);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Prepare card items.
        List<DiyThemeItem> itemList = new ArrayList<>();
        int titleId = getTitleId();

        // Allocate space for margin.
        int listHeight = recyclerView.getHeight() - ctx.getResources().getDimensionPixelSize(R.dimen.diy_select_list_padding) * 2;

        // Create item and a list.
        if (getDiyTag() == null) {
            // With a null tag the new layout manager stays but the previous adapter is left in
            // place.
            return;
        }

        // The first card, selected and with no ThemeInfo, comes before one unselected card per
        // theme in list order; an empty list yields that single card.
        itemList.add(new DiyThemeItem(titleId, getDiyTag(), null, true /*selected*/));

        // themes is raw, so each element is cast to ThemeInfo; an element of another type throws
        // ClassCastException while the list is built.
        for (ThemeInfo info : (List<ThemeInfo>) themes) {
            itemList.add(new DiyThemeItem(titleId, getDiyTag(), info, false /*selected*/));
        }

        // Try to release some memory space.
        System.gc();
        Drawable drawable = ctx.getDrawable(R.drawable.diy_widget_preview_background);
        // If the preview drawable cannot be loaded, the cards are built but no adapter is set.
        if (drawable == null) {
            return;
        }
        float minimumWidth = (float) drawable.getMinimumWidth();
        float intrinsicHeight = (float) drawable.getIntrinsicHeight();
        // Card width keeps the preview background's shape. Example: a drawable with minimum width
        // 300 and height 600, and a 400 px list with 20 px padding (listHeight 400 - 2 * 20 =
        // 360), gives round(300 / 600 * 360) = 180.
        int itemWidth = Math.round(minimumWidth / intrinsicHeight * listHeight);

        // Set up adapter.
        recyclerView.setAdapter(new DiySelectAdapter(host, itemList, itemWidth, listHeight));
    }

    /**
     * Picks a theme resource name from the card kind (owner) and the tab index of the diy tag,
     * loads it from the package of iconWidth through ownerRef, and sets its bounds. Trash keeps
     * its intrinsic size. A background keeps its intrinsic size, except a tab-3 bitmap, which is
     * rescaled to height idx. Any other kind is bounded iconHeight wide by idx tall. Returns null
     * when no name applies or nothing loads.
     */
    public final Drawable loadPreviewDrawable(Context options, AppHelper2 ownerRef, int owner, ResolveInfo iconWidth, int iconHeight, int idx) {
        String packageName = iconWidth.activityInfo.packageName;
        String diyTag = getDiyTag();
        String icon;

        if (owner == R.string.background) {
            icon = null;
            if (diyTag != null) {
                // Tabs 2, 3, 4 and 5 each map to their own background resource; any other tab, or
                // a null tag, gives no name and so a null result.
                switch (AbstractDiySelectFragment.getTabIndex(diyTag)) {
                    case 2:
                        icon = options.getString(R.string.theme_part_0406);
                        break;

                    case 3:
                        icon = options.getString(R.string.diy_drawer_page_background);
                        break;

                    case 4:
                        icon = options.getString(R.string.theme_res_folder_background);
                        break;

                    case 5:
                        icon = options.getString(R.string.theme_res_0456);
                        break;

                    default:
                        break;
                }
            }

        } else if (owner == R.string.icon) {
            icon = null;
            if (diyTag != null) {
                // Tab 5 uses a fixed resource name; other tabs use the name that
                // Item.convertAction derives from the mail action string.
                if (AbstractDiySelectFragment.getTabIndex(diyTag) == 5) {
                    icon = options.getString(R.string.menu_icon_calendar);

                } else {
                    icon = Item.convertAction(options.getString(R.string.action_mail));
                }
            }

        } else if (owner == R.string.icon_frame) {
            icon = null;
            if (diyTag != null) {
                if (AbstractDiySelectFragment.getTabIndex(diyTag) == 5) {
                    icon = options.getString(R.string.theme_res_0458);
                } else {
                    // Other tabs list the icon frame drawables in the package and take the entry
                    // returned by StringFormatter.getFromEnd(1, ...); an empty list leaves no
                    // name.
                    List result = ownerRef.listDrawables(0, packageName, options.getString(R.string.theme_res_icon_frame));
                    if (!result.isEmpty()) {
                        icon = (String) StringFormatter.getFromEnd(1, result);
                    }
                }
            }

        } else if (owner == R.string.indicator) {
            // Indicator and trash names do not depend on the tag or tab.
            icon = options.getString(R.string.diy_drawer_page_indicator_active_color);

        } else if (owner == R.string.trash) {
            icon = options.getString(R.string.theme_res_trash);

        } else {
            icon = null;
        }

        if (icon != null) {
            Drawable drawable = AppHelper2.loadDrawable(ownerRef.getSource(packageName), icon);
            if (drawable != null) {
                String tag = getDiyTag();

                if (owner == R.string.trash) {
                    // Trash returns at intrinsic size; iconHeight and idx are not applied.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return (drawable);
                }

                if (owner == R.string.background) {
                    int drawableWidth = drawable.getIntrinsicWidth();
                    int drawableHeight = drawable.getIntrinsicHeight();
                    // Only a tab-3 BitmapDrawable with non-zero height is rescaled; the height
                    // check keeps the width computation below from dividing by zero.
                    drawable.setBounds(0, 0, drawableWidth, drawableHeight);

                    // Check background type.
                    if (tag != null && AbstractDiySelectFragment.getTabIndex(tag) == 3 &&
                            drawable instanceof BitmapDrawable && drawableHeight != 0) {
                        // Create bitmaps.
                        System.gc();
                        Bitmap.Config config = Bitmap.Config.ARGB_8888;
                        // The drawable is first drawn at its intrinsic size into an ARGB_8888
                        // bitmap, which is recycled once its scaled copy is drawn.
                        Bitmap bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, config);
                        drawable.draw(new Canvas(bitmap));

                        // Scale to the requested height, keeping the aspect ratio.
                        int knownWidth = (int) ((float) drawableWidth / drawableHeight * idx);
                        // Width follows the aspect ratio and is truncated. Example: 1080 by 1920
                        // with idx 360 gives (1080 / 1920) * 360 = 202.5, so 202 by 360.
                        Bitmap scaled = Bitmap.createBitmap(knownWidth, idx, config);
                        Canvas canvas = new Canvas(scaled);
                        Rect rect = new Rect(0, 0, knownWidth, idx);
                        canvas.drawBitmap(bitmap, new Rect(0, 0, drawableWidth, drawableHeight), rect, null);

                        // Release resource and finish.
                        bitmap.recycle();
                        System.gc();
                        // The returned drawable wraps the scaled bitmap with the resources of
                        // options.
                        drawable = new BitmapDrawable(options.getResources(), scaled);
                    }
                    return (drawable);
                }

                // All remaining kinds are sized iconHeight by idx whatever their intrinsic size.
                drawable.setBounds(0, 0, iconHeight, idx);
                return (drawable);
            }
        }

        return (null);
    }

    /**
     * Add a widget to view pager.
     */
    public final void addWidgetAt(int titleId, int index) {
        // Obtain context
        Context context = getHostActivity();
        // Shows items[index] as a widget preview, reading it as a ResolveInfo. It returns when
        // items is null or index is past the end, which also ends the recommend recursion.
        if (context == null) {
            return;
        }
        Context ctx = context.getApplicationContext();
        List items = this.items;
        if (items == null || items.size() <= index) {
            return;
        }

        // Get selected item info.
        ResolveInfo info = (ResolveInfo) this.items.get(index);
        if (titleId == R.string.diy_card_plus_search) {
            // Get package from resolve info.
            String packageName = info.activityInfo.packageName;

            // SearchView gets three quarters of the display width, e.g. 810 px on a 1080 px
            // display, and the full parent height; the clock and recommend views get no layout
            // params here.
            SearchView view = new SearchView(getHostActivity(), packageName, 1.0f /*fontScale*/);

            // Calculate width.
            view.setLayoutParams(new ViewGroup.LayoutParams((int) (DisplayInfo.getInstance(ctx).widthPixels * 0.75),
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Add to pager.
            addWidgetView(view, info, titleId, index);
            return;

        } else if (titleId == R.string.diy_card_plus_clock) {
            // Get package from resolve info.
            String packageName = info.activityInfo.packageName;

            // Add to pager.
            addWidgetView(new ClockView(getHostActivity(), packageName, 1.0f /*fontScale*/), info, titleId, index);
            return;

        } else if (titleId == R.string.diy_card_plus_recommend) {
            // Get package from resolve info.
            String packageName = info.activityInfo.packageName;

            // Skip packages without the resource and try the next one.
            if (AppHelper2.getInstance(ctx).getDrawableFromPackage(R.string.theme_res_recommend_background, packageName) == null) {
                // A package without theme_res_recommend_background is skipped by retrying with
                // index + 1. For example, if entries 0 and 1 lack it, entry 2 is shown; if none
                // has it, the calls stop when index reaches items.size().
                addWidgetAt(titleId, index + 1);
                return;
            }

            // Add to pager.
            addWidgetView(new RecommendView(getHostActivity(), packageName, 1.0f /*fontScale*/), info, titleId, index);
        }
    }

    /**
     * Adds a widget preview to the container.
     */
    public final void addWidgetView(final PlusWidgetView view, final ResolveInfo info, final int id, final int position) {
        // Obtain context
        Context context = getHostActivity();
        // Scales the preview by the diy_widget_preview_scale value on both axes, appends it to
        // widget_container, then waits for its layout through a WidgetLayoutListener.
        if (context == null) {
            return;
        }
        Context ctx = context.getApplicationContext();

        View v = getView();
        if (v == null) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) v.findViewById(R.id.widget_container);
        float val = AnimUtils.getFloat(ctx, R.string.diy_widget_preview_scale);
        view.setScaleX(val);
        view.setScaleY(val);

        viewGroup.addView(view);

        // The listener gets a weak reference, so it does not itself keep the preview view alive.
        final WeakReference<PlusWidgetView> ref = new WeakReference<>(view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new WidgetLayoutListener(this, ref, id, info, position));
    }

    /**
     * Rebuilds the cards from the items already received, after cancelling a load in progress.
     */
    public final void reset() {
        // setItems disposes again, so this call changes something on its own only when items is
        // null.
        disposeSubscription();
        if (items != null) {
            setItems(items);
        }
    }

    /**
     * Marks the card whose title id is value as selected, on the card-list screens.
     */
    public final void update(int value) {
        // Nothing changes when the view is gone or the list holds a DiySelectAdapter.
        View view = getView();
        if (view == null) {
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView != null && recyclerView.getAdapter() instanceof DiyItemListAdapter) {
            ((DiyItemListAdapter) recyclerView.getAdapter()).setSelected(value, true);
        }
    }

    /**
     * Posted on the bus when a DIY display setting changes (AbstractSettingPreferencesFragment's
     * DIY check boxes), so the DIY lists are built again. It carries nothing.
     */
    public static final class InitializeEvent {
    }
}
