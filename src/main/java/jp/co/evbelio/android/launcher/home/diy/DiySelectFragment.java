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
import unnamed.ItemHolder3;
import unnamed.ItemListAdapter;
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
     * Card keys derived from the class name, for example "<class name>.Home". Sub-screen keys
     * append further suffixes to the diy tag.
     */
    public static final String homeTag;
    public static final String dockBarTag;
    public static final String drawerTag;
    public static final String folderTag;
    public static final String menuTag;
    public Disposable disposable;
    public List items;
    public AlertDialog dialog;
    /**
     * Set when setupView wants to post a switch or wallpaper event before the fragment is resumed.
     * onResume posts the event once and clears the flag.
     */
    public boolean pendingPanelEvent = false;
    public boolean pendingWallpaperEvent = false;

    static {
        String name = DiySelectFragment.class.getName();
        homeTag = Strings.concat(name, ".Home");
        dockBarTag = Strings.concat(name, ".DockBar");
        drawerTag = Strings.concat(name, ".Drawer");
        folderTag = Strings.concat(name, ".Folder");
        menuTag = Strings.concat(name, ".Menu");
    }

    @Override
    public final int getLayoutId() {
        return 2131492995;
    }

    @Override
    public final void setupContent(Context context, BaseActivity host, View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(host);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        List<DiyCardItem> cardItemList = new ArrayList<>();
        ItemListAdapter itemListAdapter;

        final int titleId = getTitleId();
        final int iconSize = context.getResources().getDimensionPixelSize(2131165443);
        String diyTag = getDiyTag();
        // Without a diy tag no cards are built and no adapter is set.
        if (diyTag == null) {
            return;
        }

        if (titleId == 2131887834) {
            // パネル画面
            cardItemList.add(new DiyCardItem(2131886657, homeTag, 2131231115));

            // Cards that can be toggled read their initial visible state from preferences, each
            // with its own key and default.
            boolean visible = PrefUtils.getBoolean(context, 2131886849, 2131034122);
            cardItemList.add(new DiyCardItem(dockBarTag, 2131886524, 2131231111, true, visible));

            cardItemList.add(new DiyCardItem(2131886537, drawerTag, 2131231112));

            cardItemList.add(new DiyCardItem(2131887470, menuTag, 2131231120));

            cardItemList.add(new DiyCardItem(2131886619, folderTag, 2131231113));

            // The panel screen uses its own card size and icon height; the other screens use
            // square icons.
            int cardSize = context.getResources().getDimensionPixelSize(2131165379);
            int iconHeight = context.getResources().getDimensionPixelSize(2131165378);
            host.getClass();
            itemListAdapter = new ItemListAdapter(host, cardItemList, cardSize, iconHeight);
            recyclerView.setAdapter(itemListAdapter);

        } else if (titleId == 2131886657) {
            cardItemList.add(new DiyCardItem(2131888237, diyTag.concat(".Wallpaper"), 2131231129));

            cardItemList.add(new DiyCardItem(2131886672, diyTag.concat(".Icon"), 2131231118));

            boolean visible = PrefUtils.getBoolean(context, 2131886840, 2131034157);
            cardItemList.add(new DiyCardItem(diyTag.concat(".IconFrame"), 2131886678, 2131231116, true, visible));

            cardItemList.add(new DiyCardItem(2131886681, diyTag.concat(".IconSize"), 2131231117));

            cardItemList.add(new DiyCardItem(2131887701, diyTag.concat(".PlusClock"), 2131231110));

            cardItemList.add(new DiyCardItem(2131887714, diyTag.concat(".PlusSearch"), 2131231122));

            visible = PrefUtils.getBoolean(context, 2131886842, 2131034159);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Text"), 2131887946, 2131231127, true, visible));

            visible = PrefUtils.getBoolean(context, 2131886841, 2131034158);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Indicator"), 2131886691, 2131231119, true, visible));

            cardItemList.add(new DiyCardItem(2131887991, diyTag.concat(".Trash"), 2131231128));

            cardItemList.add(new DiyCardItem(2131887713, diyTag.concat(".PlusRecommend"), 2131231121));

            host.getClass();
            itemListAdapter = new ItemListAdapter(host, cardItemList, iconSize, iconSize);
            recyclerView.setAdapter(itemListAdapter);

        } else if (titleId == 2131886524) {
            // ドックバー設定
            cardItemList.add(new DiyCardItem(2131886650, diyTag, 2131231114));

            boolean visible = PrefUtils.getBoolean(context, 2131886790, 2131034124);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Background"), 2131886377, 2131231129, true, visible));

            cardItemList.add(new DiyCardItem(2131886672, diyTag.concat(".Icon"), 2131231118));

            visible = PrefUtils.getBoolean(context, 2131886786, 2131034120);
            cardItemList.add(new DiyCardItem(diyTag.concat(".IconFrame"), 2131886678, 2131231116, true, visible));

            cardItemList.add(new DiyCardItem(2131886681, diyTag.concat(".IconSize"), 2131231117));

            visible = PrefUtils.getBoolean(context, 2131886789, 2131034123);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Text"), 2131887946, 2131231127, true, visible));

            visible = PrefUtils.getBoolean(context, 2131886787, 2131034121);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Indicator"), 2131886691, 2131231119, true, visible));

            host.getClass();
            itemListAdapter = new ItemListAdapter(host, cardItemList, iconSize, iconSize);
            recyclerView.setAdapter(itemListAdapter);

        } else if (titleId == 2131886537) {
            // アプリ一覧設定
            cardItemList.add(new DiyCardItem(2131886377, diyTag.concat(".Background"), 2131231129));

            cardItemList.add(new DiyCardItem(2131886672, diyTag.concat(".Icon"), 2131231118));

            boolean visible = PrefUtils.getBoolean(context, 2131886791, 2131034126);
            cardItemList.add(new DiyCardItem(diyTag.concat(".IconFrame"), 2131886678, 2131231116, true, visible));

            cardItemList.add(new DiyCardItem(2131886681, diyTag.concat(".IconSize"), 2131231117));

            visible = PrefUtils.getBoolean(context, 2131886793, 2131034128);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Text"), 2131887946, 2131231127, true, visible));

            visible = PrefUtils.getBoolean(context, 2131886792, 2131034127);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Indicator"), 2131886691, 2131231119, true, visible));

            host.getClass();
            itemListAdapter = new ItemListAdapter(host, cardItemList, iconSize, iconSize);
            recyclerView.setAdapter(itemListAdapter);

        } else if (titleId == 2131887470) {
            // メニュー設定
            cardItemList.add(new DiyCardItem(2131886377, diyTag.concat(".Background"), 2131231129));

            cardItemList.add(new DiyCardItem(2131886672, diyTag.concat(".Icon"), 2131231118));

            boolean visible = PrefUtils.getBoolean(context, 2131886798, 2131034149);
            cardItemList.add(new DiyCardItem(diyTag.concat(".IconFrame"), 2131886678, 2131231116, true, visible));

            cardItemList.add(new DiyCardItem(2131887946, diyTag.concat(".Text"), 2131231127));

            host.getClass();
            itemListAdapter = new ItemListAdapter(host, cardItemList, iconSize, iconSize);
            recyclerView.setAdapter(itemListAdapter);

        } else if (titleId == 2131886619) {
            // フォルダ設定
            cardItemList.add(new DiyCardItem(2131886377, diyTag.concat(".Background"), 2131231129));

            cardItemList.add(new DiyCardItem(2131886672, diyTag.concat(".Icon"), 2131231118));

            boolean visible = PrefUtils.getBoolean(context, 2131886795, 2131034157);
            cardItemList.add(new DiyCardItem(diyTag.concat(".IconFrame"), 2131886678, 2131231116, true, visible));

            cardItemList.add(new DiyCardItem(2131886681, diyTag.concat(".IconSize"), 2131231117));

            visible = PrefUtils.getBoolean(context, 2131886796, 2131034136);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Text"), 2131887946, 2131231127, true, visible));

            visible = PrefUtils.getBoolean(context, 2131886794, 2131034134);
            cardItemList.add(new DiyCardItem(diyTag.concat(".Indicator"), 2131886691, 2131231119, true, visible));

            host.getClass();
            itemListAdapter = new ItemListAdapter(host, cardItemList, iconSize, iconSize);
            recyclerView.setAdapter(itemListAdapter);

        } else if (titleId == 2131888237) {
            // Wallpaper画面
            if (isResumed()) {
                BusProvider.getInstance().post(new DiyWallpaperEvent());
            } else {
                pendingWallpaperEvent = true;
            }
            // The wallpaper screen has no card list. The adapter stays null, so nothing is
            // retained below.
            itemListAdapter = null;

        } else if (titleId == 2131887946) {
            if (diyTag.endsWith(".TextSub")) {
                cardItemList.add(new DiyCardItem(2131887947, diyTag.concat(".TextColor"), 2131231125));

                // タブ 1 のときは背景関係を追加する
                if (AbstractDiySelectFragment.getTabIndex(diyTag) == 1) {
                    cardItemList.add(new DiyCardItem(2131886379, diyTag.concat(".TextBackground"), 2131231124));

                    cardItemList.add(new DiyCardItem(2131886378, diyTag.concat(".TextBackgroundTransparency"), 2131231123));
                }

                host.getClass();
                itemListAdapter = new ItemListAdapter(host, cardItemList, iconSize, iconSize);
                recyclerView.setAdapter(itemListAdapter);
            } else {
                // Fragment切替
                if (isResumed()) {
                    BusProvider.getInstance().post(new DiyFragmentSwitchEvent());
                } else {
                    pendingPanelEvent = true;
                }
                itemListAdapter = null;
            }

        } else {
            // Fragment切替
            if (isResumed()) {
                BusProvider.getInstance().post(new DiyFragmentSwitchEvent());
            } else {
                pendingPanelEvent = true;
            }
            itemListAdapter = null;
        }

        // The adapter is retained only when a card list was actually built.
        if (itemListAdapter != null) {
            subscribe2("w31", itemListAdapter);
        }
    }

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
        final Resources resources = context.getApplicationContext().getResources();

        // 一覧画面以外では背景を設定する
        final View background = view.findViewById(R.id.recycler_view);
        if (background == null) {
            return (view);
        }

        final int titleId = getTitleId();
        // The background drawable is set on every screen except the card-list screens and the
        // ".TextSub" text screen.
        if (titleId != 2131887834 && titleId != 2131886657 && titleId != 2131886524 && titleId != 2131886537
                && titleId != 2131887470 && titleId != 2131886619) {
            final String diyTag = getDiyTag();
            if (titleId != 2131887946 || diyTag == null || !diyTag.endsWith(".TextSub")) {
                // 値は使用しない
                ThreadLocal tempValues = ColorHolder.typedValue;
                Drawable drawable = resources.getDrawable(2131231049, null);
                int version = ActivityUtil.version;
                background.setBackground(drawable);
            }
        }

        return (view);
    }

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

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        View view = getView();
        if (view != null) {
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            if (recyclerView != null) {
                // The adapter is detached while the recycler still exists, so it stops referencing
                // the destroyed views.
                recyclerView.setAdapter(null);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // 画像のロードを一時停止
        try {
            // An IllegalStateException from Picasso is ignored so pausing never aborts the
            // lifecycle call.
            Picasso.get().pauseTag(DiySelectFragment.class.getName());
        } catch (IllegalStateException e) {
            // 無視
        }
    }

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
            BusProvider.getInstance().post(new DiyFragmentSwitchEvent());
            pendingPanelEvent = false;
        }
        if (pendingWallpaperEvent) {
            BusProvider.getInstance().post(new DiyWallpaperEvent());
            pendingWallpaperEvent = false;
        }

        // The action comes from the arguments and defaults to 0. Only values 1 to 4 start a
        // delayed action, and this runs again on every resume while the arguments carry it.
        final int action = BundleUtils.getInt("action", 0, getArguments());
        if (action == 1 || action == 2 || action == 3 || action == 4) {
            final int titleId = getTitleId();
            final Context context = getHostActivity();
            if (context == null) {
                return;
            }
            final Context appContext = context.getApplicationContext();

            final Resources resources = appContext.getResources();
            ConnectivityMonitor.init(appContext);
            // Connectivity is initialised before it is read. The delay comes from one of two
            // integer resources depending on whether the device is connected.
            final int delay = resources.getInteger(ConnectivityMonitor.isConnected() ? 2131361838 : 2131361839);

            final Handler handler = new Handler(Looper.getMainLooper());
            // The panel screen passes the action through unchanged. The home screen maps actions 1
            // to 4 onto 0 to 3. Other screens ignore the action.
            if (titleId == 2131887834) {
                Runnable runnable = new DiySelectRunnable(action);
                handler.postDelayed(runnable, delay);

            } else if (titleId == 2131886657) {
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
                    Runnable runnable = new DiyHomeActionRunnable(this, 3);
                    handler.postDelayed(runnable, delay);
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
        // Each list screen reacts only to events from its own tab: home 1, dock bar 2, drawer 3,
        // folder 4, menu 5. The panel screen reacts only to the dock bar card.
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
        // Screens whose list holds another adapter type, or none, ignore the event.
        if (!(adapter instanceof ItemListAdapter)) {
            return;
        }

        ItemListAdapter itemListAdapter = (ItemListAdapter) adapter;
        final int titleId = getTitleId();
        if (titleId == 2131887834) {
            if (event.titleId == 2131886524) {
                itemListAdapter.setSelected(event.titleId, event.visible);
            }

        } else if (titleId == 2131886657) {
            if (event.tabIndex != 1) {
                return;
            }

            itemListAdapter.setSelected(event.titleId, event.visible);

        } else if (titleId == 2131886524) {
            if (event.tabIndex != 2) {
                return;
            }

            itemListAdapter.setSelected(event.titleId, event.visible);

        } else if (titleId == 2131886619) {
            if (event.tabIndex != 4) {
                return;
            }

            itemListAdapter.setSelected(event.titleId, event.visible);

        } else if (titleId == 2131886537) {
            if (event.tabIndex != 3) {
                return;
            }

            itemListAdapter.setSelected(event.titleId, event.visible);

        } else if (titleId == 2131887470) {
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
        // Hidden instances ignore the event, so only the shown screen rebuilds its list.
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

        // A null theme reloads instead of applying. The pending subscription is disposed first. A
        // NullPointerException is rethrown as is, and any other failure is wrapped by
        // RxExceptions.
        final ThemeInfo theme = event.theme;
        if (theme == null) {
            disposeSubscription();
            ThemeLoadCallable themeLoadCallable = new ThemeLoadCallable(this, 19);
            Single single = Single.create(themeLoadCallable).subscribeOn(Schedulers.io());
            Scheduler scheduler = AndroidSchedulers.mainThread();
            DiyThemeListObserver viewHost = new DiyThemeListObserver(this, 22);
            try {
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
        if (!(context instanceof DiyActivity)) {
            return;
        }

        disposeSubscription();

        // Progress is signalled before the work is scheduled on the background scheduler.
        BusProvider.getInstance().post(new DiyProgressEvent(true));

        DiyThemeSupplier diyThemeSupplier = new DiyThemeSupplier(this, theme);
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
        update(event.value);
    }

    /**
     * Schedule item list update.
     *
     * @param event action
     */
    @Subscribe
    public void subscribe(@NonNull final ItemHolder3 event) {
        // A hidden screen drops the items without storing them.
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
            // Dispose is called only while still active. The field is cleared afterwards, so
            // repeated calls do nothing.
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
        // A height of 0 means the list has not been laid out yet. Building now would size the
        // cards from 0, so this retries from a global layout listener in mode 0 (setAppItems uses
        // mode 1).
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
        final int itemSize = ctx.getResources().getDimensionPixelSize(2131165443);
        // The adapter starts with an empty list. Widget pages never fill it; other pages fill it
        // through the icon subscription below.
        recyclerView.setAdapter(new DiySelectAdapter(host, cardItems, itemSize, itemSize));

        // Widget page.
        if (titleId == 2131887714 ||
                titleId == 2131887701 ||
                titleId == 2131887713) {
            // Add widgets.
            addWidgetAt(titleId, 0);
            return;
        }

        // Reset, and subscribe images.
        disposeSubscription();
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
        int listHeight = recyclerView.getHeight() - ctx.getResources().getDimensionPixelSize(2131166536) * 2;

        // Create item and a list.
        if (getDiyTag() == null) {
            return;
        }

        // The first entry carries no theme and starts selected. The given themes follow in their
        // list order, all unselected.
        itemList.add(new DiyThemeItem(titleId, getDiyTag(), null, true /*selected*/));

        for (ThemeInfo info : (List<ThemeInfo>) themes) {
            itemList.add(new DiyThemeItem(titleId, getDiyTag(), info, false /*selected*/));
        }

        // Try to release some memory space.
        System.gc();
        Drawable drawable = ctx.getDrawable(2131231792);
        if (drawable == null) {
            return;
        }
        float minimumWidth = (float) drawable.getMinimumWidth();
        float intrinsicHeight = (float) drawable.getIntrinsicHeight();
        // The card width keeps the placeholder drawable's aspect ratio at the list height. For
        // example, a 200x400 drawable with a list height of 280 gives a width of 140.
        int itemWidth = Math.round(minimumWidth / intrinsicHeight * listHeight);

        // Set up adapter.
        recyclerView.setAdapter(new DiySelectAdapter(host, itemList, itemWidth, listHeight));
    }

    /**
     * Builds the preview drawable for one card, or returns null when no resource name applies or
     * loading fails. The bounds depend on the card: trash keeps its intrinsic size, backgrounds
     * may be rescaled, and all others get iconHeight by idx.
     */
    public final Drawable loadPreviewDrawable(Context options, AppHelper2 ownerRef, int owner, ResolveInfo iconWidth, int iconHeight, int idx) {
        String packageName = iconWidth.activityInfo.packageName;
        String diyTag = getDiyTag();
        String icon;

        // The background resource name depends on the tab: 2, 3, 4 and 5 each have their own. Any
        // other tab, or a null tag, leaves icon null and the method returns null.
        if (owner == 2131886377) {
            icon = null;
            if (diyTag != null) {
                switch (AbstractDiySelectFragment.getTabIndex(diyTag)) {
                    case 2:
                        icon = options.getString(2131887110);
                        break;

                    case 3:
                        icon = options.getString(2131887112);
                        break;

                    case 4:
                        icon = options.getString(2131887116);
                        break;

                    case 5:
                        icon = options.getString(2131887190);
                        break;

                    default:
                        break;
                }
            }

        } else if (owner == 2131886672) {
            icon = null;
            if (diyTag != null) {
                if (AbstractDiySelectFragment.getTabIndex(diyTag) == 5) {
                    icon = options.getString(2131887151);

                } else {
                    icon = Item.convertAction(options.getString(2131886136));
                }
            }

        } else if (owner == 2131886678) {
            icon = null;
            if (diyTag != null) {
                if (AbstractDiySelectFragment.getTabIndex(diyTag) == 5) {
                    icon = options.getString(2131887192);
                } else {
                    // If the owner returns an empty list, icon stays null and no frame preview is
                    // drawn.
                    List result = ownerRef.listDrawables(0, packageName, options.getString(2131887176));
                    if (!result.isEmpty()) {
                        icon = (String) StringFormatter.getFromEnd(1, result);
                    }
                }
            }

        } else if (owner == 2131886691) {
            icon = options.getString(2131887179);

        } else if (owner == 2131887991) {
            icon = options.getString(2131887172);

        } else {
            icon = null;
        }

        if (icon != null) {
            Drawable drawable = AppHelper2.loadDrawable(ownerRef.getSource(packageName), icon);
            if (drawable != null) {
                String tag = getDiyTag();

                if (owner == 2131887991) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return (drawable);
                }

                if (owner == 2131886377) {
                    int drawableWidth = drawable.getIntrinsicWidth();
                    int drawableHeight = drawable.getIntrinsicHeight();
                    drawable.setBounds(0, 0, drawableWidth, drawableHeight);

                    // Check background type.
                    if (tag != null && AbstractDiySelectFragment.getTabIndex(tag) == 3 &&
                            drawable instanceof BitmapDrawable && drawableHeight != 0) {
                        // Create bitmaps.
                        System.gc();
                        Bitmap.Config config = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, config);
                        drawable.draw(new Canvas(bitmap));

                        // Scale to the requested height, keeping the aspect ratio.
                        int knownWidth = (int) ((float) drawableWidth / drawableHeight * idx);
                        Bitmap scaled = Bitmap.createBitmap(knownWidth, idx, config);
                        Canvas canvas = new Canvas(scaled);
                        Rect rect = new Rect(0, 0, knownWidth, idx);
                        canvas.drawBitmap(bitmap, new Rect(0, 0, drawableWidth, drawableHeight), rect, null);

                        // Release resource and finish.
                        bitmap.recycle();
                        System.gc();
                        drawable = new BitmapDrawable(options.getResources(), scaled);
                    }
                    return (drawable);
                }

                // Icon, frame and indicator previews are stretched to iconHeight by idx rather
                // than keeping their own size.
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
        if (context == null) {
            return;
        }
        Context ctx = context.getApplicationContext();
        List items = this.items;
        // Returns once index passes the end of the list. This also ends the recommend search below
        // when no package qualifies.
        if (items == null || items.size() <= index) {
            return;
        }

        // Get selected item info.
        ResolveInfo info = (ResolveInfo) this.items.get(index);
        if (titleId == 2131887714) {
            // Get package from resolve info.
            String packageName = info.activityInfo.packageName;

            SearchView view = new SearchView(getHostActivity(), packageName, 1.0f /*fontScale*/);

            // Calculate width.
            view.setLayoutParams(new ViewGroup.LayoutParams((int) (DisplayInfo.getInstance(ctx).widthPixels * 0.75),
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // Add to pager.
            addWidgetView(view, info, titleId, index);
            return;

        } else if (titleId == 2131887701) {
            // Get package from resolve info.
            String packageName = info.activityInfo.packageName;

            // Add to pager.
            addWidgetView(new ClockView(getHostActivity(), packageName, 1.0f /*fontScale*/), info, titleId, index);
            return;

        } else if (titleId == 2131887713) {
            // Get package from resolve info.
            String packageName = info.activityInfo.packageName;

            // Skip packages without the resource and try the next one.
            if (AppHelper2.getInstance(ctx).getDrawableFromPackage(2131887197, packageName) == null) {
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
        if (context == null) {
            return;
        }
        Context ctx = context.getApplicationContext();

        View v = getView();
        if (v == null) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) v.findViewById(R.id.widget_container);
        // One scale factor from resources is applied on both axes before the widget is added.
        float val = AnimUtils.getFloat(ctx, 2131888270);
        view.setScaleX(val);
        view.setScaleY(val);

        viewGroup.addView(view);

        // The layout listener holds the widget only weakly, so the listener itself does not keep
        // the view alive.
        final WeakReference<PlusWidgetView> ref = new WeakReference<>(view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new WidgetLayoutListener(this, ref, id, info, position));
    }

    /**
     * Rebuilds the cards from the items already received, after cancelling a load in progress.
     */
    public final void reset() {
        disposeSubscription();
        if (items != null) {
            setItems(items);
        }
    }

    /**
     * Marks the card whose title id is value as selected, on the card-list screens.
     */
    public final void update(int value) {
        View view = getView();
        if (view == null) {
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView != null && recyclerView.getAdapter() instanceof ItemListAdapter) {
            ((ItemListAdapter) recyclerView.getAdapter()).setSelected(value, true);
        }
    }

    /**
     * Posted on the bus when a DIY display setting changes (AbstractSettingPreferencesFragment's
     * DIY check boxes), so the DIY lists are built again. It carries nothing.
     */
    public static final class InitializeEvent {
    }
}
