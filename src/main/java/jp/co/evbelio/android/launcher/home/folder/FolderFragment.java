/*
 * Shows one folder's items as a paged grid inside the launcher's container view, reading the
 * folder Item from Realm by the uuid passed in the fragment arguments. onViewCreated checks the
 * folder and calls bindFolder, which styles the title and buttons from the theme and then starts
 * loadFolderItems, whose Realm read runs on the io scheduler and whose result is delivered on the
 * main thread. The cached items list, itemsPerPage and currentPage are shared by the Otto bus
 * handlers, which turn a flat item index into a page and a cell within it. The bus is registered
 * in onStart and unregistered in onStop. onDestroyView removes the drag listener and drop targets
 * this screen added to the container, while the static helpers find whether an item sits on a home
 * page or in the dock and post the matching event.
 */
package jp.co.evbelio.android.launcher.home.folder;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.home.BlurredFragment;
import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.model.Bar;
import jp.co.evbelio.android.launcher.model.Drawer;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.ActionClickListener2;
import unnamed.ActivityUtils;
import unnamed.AdPresenter;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.AppHelper2;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.BaseActivity;
import unnamed.BundleUtils;
import unnamed.ButtonClickListener;
import unnamed.ClearEvent;
import unnamed.ContextUtils;
import unnamed.DataChangedEvent;
import io.reactivex.rxjava3.core.Single;
import unnamed.DispatchWrapper;
import jp.co.evbelio.android.launcher.DisplayInfo;
import unnamed.DrawerEvent;
import unnamed.FolderItemViewFactory;
import unnamed.FolderPagerAdapter;
import unnamed.FolderRefreshEvent;
import unnamed.FolderSettings;
import unnamed.FolderVisibleEvent;
import unnamed.HostActivity;
import unnamed.ItemAddedEvent;
import unnamed.ItemTitleEvent;
import unnamed.ItemUpdatedEvent;
import unnamed.ItemIconBackgroundFactory;
import unnamed.Label;
import unnamed.LauncherHelper;
import unnamed.LauncherItemManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.NameHolder;
import unnamed.NodeUtils;
import unnamed.PageRemovalAnimationListener;
import unnamed.PostedAction;
import unnamed.PrefUtils;
import unnamed.PreferenceHelper;
import unnamed.AnimUtils;
import unnamed.RunnableTask2;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.ScreenItemEvent;
import unnamed.TaskRunner;
import unnamed.TextStyler;
import unnamed.TypedHolder;
import com.squareup.otto.Subscribe;
import jp.co.evbelio.android.launcher.R;

/**
 * フォルダ画面を表示する Fragment。
 */
public class FolderFragment extends BlurredFragment {

    public static final String TAG = FolderFragment.class.getName();

    /**
     * Values returned by findModifyTitleKey; each is prefixed with this class name, so it names
     * whether the folder holding an item was found on a page, in the dock or in the drawer.
     */
    public static final String MODIFY_TITLE_SCREEN = FolderFragment.class.getName() + "_modify_title_screen";
    public static final String MODIFY_TITLE_DOCK = FolderFragment.class.getName() + "_modify_title_dock";
    public static final String MODIFY_TITLE_DRAWER = FolderFragment.class.getName() + "_modify_title_drawer";
    /** ドロップヘッダーリスナーの名前 */
    public static final String DROP_HEADER_LISTENER = FolderFragment.class.getName() + "_drop_header_listener";
    /** ドロップターゲットの名前：ホーム */
    public static final String ADD_TO_HOME = FolderFragment.class.getName() + "_add_to_home";
    /** ドロップターゲットの名前：ドロワー */
    public static final String REMOVE_TO_DRAWER = FolderFragment.class.getName() + "_remove_to_drawer";
    /** ドロップターゲットの名前：外側の上側 */
    public static final String OUTSIDE_TOP = FolderFragment.class.getName() + "_outside_top";
    /** ドロップターゲットの名前：外側の下側 */
    public static final String OUTSIDE_BOTTOM = FolderFragment.class.getName() + "_outside_bottom";
    /**
     * Not read or written by any method of this class.
     */
    public boolean initialized = false;
    /**
     * Index of the visible folder page. It is saved under "folderPageIndex" and used as the child
     * index of the paged view, so page p must be child p.
     */
    public int currentPage;
    /**
     * Cleared at the start of each bindFolder and not set back to true by any code in this class.
     */
    public boolean bound;
    /**
     * Flat list of the folder's child items across all pages. The item at position i is on page i
     * / itemsPerPage, in cell i % itemsPerPage.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Total item count used by the page arithmetic in updatePageControls and onDestroyView; no
     * method in this class assigns it.
     */
    public int itemCount;
    /**
     * colSize * rowSize, set by loadFolderItems. It stays 0 until then, which is why onDestroyView
     * and updatePageControls test it before dividing.
     */
    public int itemsPerPage;
    public int rowSize;
    public int colSize;
    public String folderUuid;
    /**
     * Disposed and cleared in onDestroyView so that pending initialisation work stops with the
     * view.
     */
    public Disposable subscription = null;
    public FolderPagerAdapter pagerAdapter;
    /**
     * When true, onDestroyView leaves the container's drag running. setDraggingItemOutsideFolder
     * sets it.
     */
    public boolean skipEndDrag = false;
    @Nullable
    public AdPresenter adPresenter = null;
    /**
     * Gates updateAdSlide; while false, the ad view's slide animation is neither started nor
     * stopped.
     */
    public boolean adEnabled;
    @Nullable
    public AdPresenter secondAdPresenter = null;
    /**
     * Callbacks posted to the root view and to the page group; onDestroyView removes them so they
     * do not run after the view is gone.
     */
    public RunnableTask2 pendingRunnable;
    public TaskRunner pendingTask;
    public FolderSettings settings;
    public boolean pagesLoaded;

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("deprecation")
    @Nullable
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View v = inflater.inflate(R.layout.fragment_folder, container, false);
        return v != null ? v : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each early return below leaves the fragment with no folder bound and folderUuid unset,
        // so onStart and the handlers that check folderUuid do nothing.
        final BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        final Context context = activity.getApplicationContext();

        LauncherHelper.logEvent(context, R.string.event_folder_open);

        // フォルダ UUID を取得
        final Bundle args = getArguments();
        if (args == null) {
            return;
        }
        this.folderUuid = args.getString("uuid");

        // フォルダ UUID が取得出来ない場合は終了
        if (TextUtils.isEmpty(folderUuid)) {
            // An empty or missing uuid cannot be looked up, so the user sees an error toast and
            // the folder screen is popped at once.
            NodeUtils.showToast(context, AnimUtils.buildMessage(context, R.string.failed, R.string.folder_open_error, R.string.try_again));
            ActivityUtils.popBackStack(activity.getSupportFragmentManager());
            return;
        }

        try (Realm realm = Realm.getDefaultInstance()) {
            // フォルダ UUID に該当する Item を取得
            final Item item = realm.where(Item.class).equalTo("uuid", folderUuid).findFirst();
            if (item == null) {
                NodeUtils.showToast(context, AnimUtils.buildMessage(context, R.string.failed, R.string.folder_open_error, R.string.folder_error_0691));
                ActivityUtils.popBackStack(activity.getSupportFragmentManager());
                return;
            }
            // The key matches the one written in onSaveInstanceState, so a recreated folder
            // reopens on the same page; the default is page 0.
            this.currentPage = BundleUtils.getInt("folderPageIndex", 0, savedInstanceState);
            bindFolder(folderUuid);

            // リロードをキャンセル
            PrefUtils.putBoolean(context, R.string.key_updated_folder, false);
            PrefUtils.putBoolean(context, R.string.key_0485, false);
        }

        final Bundle currentArgs = getArguments();
        // The same fromDrawer argument is checked again in onDestroyView, which posts a
        // DrawerEvent when the folder closes.
        if (currentArgs != null && currentArgs.getBoolean("fromDrawer", false)) {
            view.post(new PostedAction(1));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Read back by onViewCreated when the view is recreated.
        outState.putInt("folderPageIndex", currentPage);
        super.onSaveInstanceState(outState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onStart() {
        // Returns before super.onStart() when there is no host activity, so in that case the bus
        // is not registered either.
        final Context context = getHostActivity();
        if (context == null) {
            return;
        }
        final Context applicationContext = context.getApplicationContext();

        final AppHelper2 appHelper2 = AppHelper2.getInstance(applicationContext);
        // ブラーを使うかどうか
        blurEnabled = appHelper2.getBoolean2(R.string.key_parts_type_folder, R.string.theme_res_folder_blur);

        super.onStart();

        // Registration is paired with the unregister in onStop, so the @Subscribe handlers run
        // only while the fragment is started.
        BusProvider.getInstance().register(this);

        if (!TextUtils.isEmpty(folderUuid)) {
            // A changed folder needs a full rebind and clears both flags. If only key_0485 is set,
            // the existing paged view is just restyled from preferences and only that flag is
            // cleared.
            if (PrefUtils.getBoolean(applicationContext, R.string.key_updated_folder, false)) {
                // フォルダをバインド
                bindFolder(folderUuid);
                // リロードをキャンセル
                PrefUtils.putBoolean(applicationContext, R.string.key_updated_folder, false);
                PrefUtils.putBoolean(applicationContext, R.string.key_0485, false);
            } else if (PreferenceHelper.getPreferences(applicationContext).getBoolean(applicationContext.getString(R.string.key_0485), false)) {
                final View view = getView();
                if (view != null) {
                    final LoopingPagedView framePagedView = view.findViewById(R.id.folder_paged_view);
                    LauncherHelper.updateFromPreferences(applicationContext, framePagedView, R.string.key_parts_type_folder);
                    // リロードをキャンセル
                    PrefUtils.putBoolean(applicationContext, R.string.key_0485, false);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Stops the ad slide animation while paused; onResume starts it again, and both calls do
        // nothing unless adEnabled is set.
        updateAdSlide(false);

        try {
            // Pauses Picasso requests tagged with this class name. Any IllegalStateException from
            // Picasso is ignored so the pause itself still completes; onResume resumes the same
            // tag.
            Picasso.get().pauseTag(FolderFragment.class.getName());
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateAdSlide(true);

        try {
            Picasso.get().resumeTag(FolderFragment.class.getName());
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment stops its ad slide and a shown one starts it, the same as pause and
        // resume.
        updateAdSlide(!hidden);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 残っているリクエストを cancel
        PicassoManager.getInstance().cancelTag(FolderFragment.class.getName());
        // Both presenters are destroyed and set to null, so a later updatePageControls returns
        // without work.
        if (adPresenter != null) {
            adPresenter.destroyAll();
            adPresenter = null;
        }
        if (secondAdPresenter != null) {
            secondAdPresenter.destroyAll();
            secondAdPresenter = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        final Bundle args = getArguments();
        // Set when the folder was opened from the drawer, so the drawer receives DrawerEvent(true)
        // as the folder goes away.
        if (args != null && args.getBoolean("fromDrawer", false)) {
            BusProvider.getInstance().post(new DrawerEvent(true));
        }

        final HostActivity activity = getHostActivity();
        if (activity != null) {
            // The container is shared with the rest of the launcher, so every listener and target
            // added for this folder has to be removed here or it would stay registered after the
            // folder closes.
            final ContainerView wrapper = activity.findViewById(R.id.container);
            // ドロップヘッダーリスナーを削除
            wrapper.mListeners.remove(DROP_HEADER_LISTENER);
            // skipEndDrag is set when an item was dragged outside the folder; the drag is then
            // left running so it can go on after the folder closes.
            if (!skipEndDrag) {
                wrapper.finishDrag();
            }
            // 最後の PagedView を削除
            wrapper.removeLastPagedView();
            // ドロップターゲットを削除
            if (this.itemsPerPage != 0) {
                // Integer division: with 10 items and 8 per page, the loop runs once and removes
                // only the targets for i = 0.
                int pageCount = this.itemCount / this.itemsPerPage;
                for (int i = 0; i < pageCount; i++) {
                    wrapper.mDropWells.remove("jr1" + i);
                    wrapper.removeHoverTarget("kr1" + i);
                }
            }
            // 外側のドロップターゲットを削除
            wrapper.removeHoverTarget(OUTSIDE_TOP);
            wrapper.removeHoverTarget(OUTSIDE_BOTTOM);
            wrapper.removeHoverTarget(ADD_TO_HOME);
            wrapper.removeHoverTarget(REMOVE_TO_DRAWER);

            // 初期化処理を中止
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
            subscription = null;

            final View view = getView();
            if (view != null) {
                //広告のアニメーションを停止する
                final ShuffleAdView adView = view.findViewById(R.id.shuffle_ad_view);
                // The ad animators, pendingRunnable and pendingTask are only cleared when the ad
                // view is found in the layout.
                if (adView != null) {
                    adView.clearAnimators();
                    //アニメーションの実行をキャンセルする
                    if (pendingRunnable != null) {
                        view.removeCallbacks(pendingRunnable);
                        pendingRunnable = null;
                    }
                    final ViewGroup folderPageGroup = view.findViewById(R.id.folder_page_group);
                    if (folderPageGroup != null) {
                        //遅延アクションをキャンセルする
                        if (pendingTask != null) {
                            folderPageGroup.removeCallbacks(pendingTask);
                            pendingTask = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * フォルダをバインドします。
     *
     * @param uuid フォルダの uuid
     */
    public final void bindFolder(final String uuid) {
        // Reset before the early returns, so the flag is false even when no folder is bound.
        bound = false;

        final Context activity = getHostActivity();
        if (activity == null) {
            return;
        }
        final Context context = activity.getApplicationContext();

        final View view = getView();
        if (view == null) {
            return;
        }
        final TextView title;
        try (Realm realm = Realm.getDefaultInstance()) {
            final Item folderItem = realm.where(Item.class).equalTo("uuid", uuid).findFirst();

            if (folderItem == null) {
                return;
            }

            final AppHelper2 h = AppHelper2.getInstance(context);

            boolean showDefaultIcon = false;
            // A null background from the theme selects the default look: separate menu and close
            // button backgrounds instead of one navigation button background.
            final Drawable icon = h.getDrawableById(R.string.key_parts_type_folder, R.string.theme_res_folder_background);
            if (icon == null) {
                showDefaultIcon = true;
            }

            final int textColorFolder = h.getColorById(R.string.key_parts_type_folder, R.string.theme_res_folder_text_color);

            // Title
            title = view.findViewById(R.id.folder_title);
            title.setTypeface(null);
            title.setTextColor(textColorFolder);
            final String titleText = folderItem.getTitle();
            // A folder with no title shows the default title at half alpha, so it looks different
            // from a name the user set.
            if (TextUtils.isEmpty(titleText)) {
                title.setText(R.string.folder_default_title);
                title.setAlpha(0.5f);
            } else {
                title.setText(titleText);
                title.setAlpha(1f);
            }
            TextStyler.getInstance(context).apply(title);

            // 背景を設定
            if (showDefaultIcon) {
                final RelativeLayout folderBtn = view.findViewById(R.id.folder_menu_button);
                // With a null componentName, resolveIconDrawable falls back to the folder parts
                // preference to choose the drawable.
                folderBtn.setBackground(resolveIconDrawable(context, h, null, R.string.theme_res_folder_button));
                final RelativeLayout closeBtn = view.findViewById(R.id.folder_close_button);
                closeBtn.setBackground(resolveIconDrawable(context, h, null, R.string.theme_res_folder_close));
            } else {
                final RelativeLayout navigationButton = view.findViewById(R.id.folder_navigation_button);
                navigationButton.setBackground(icon);
            }

            // フォルダ内アイテムをバインド
            loadFolderItems(uuid);
        }

        // イベントを割り付け
        // タイトル ラベル
        title.setOnClickListener(new ActionClickListener2(5, this, uuid));

        view.findViewById(R.id.folder_button_03a9).setOnClickListener(new ButtonClickListener(this, 0));
        view.findViewById(R.id.folder_button_03a8).setOnClickListener(new ButtonClickListener(this, 1));
        view.findViewById(R.id.folder_button_01d6).setOnClickListener(new ButtonClickListener(this, 2));
    }

    /**
     * 指定インデックスのアイテムを置き換えます。
     *
     * @param item  置き換えるアイテム
     * @param index インデックス
     */
    public final void replaceFolderItem(Item item, int index) {
        final View view = getView();
        if (view == null) {
            return;
        }
        final LoopingPagedView folderView = view.findViewById(R.id.folder_paged_view);
        if (folderView == null) {
            return;
        }
        // The paged view's children are the pages in order, so child currentPage is the visible
        // grid page; a missing child means there is nothing to update.
        final GridPageView folderPageView = (GridPageView) folderView.getChildAt(this.currentPage);
        if (folderPageView == null) {
            return;
        }
        final BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        final Context context = activity.getApplicationContext();
        final ItemIconBackgroundFactory itemViewFactory = new ItemIconBackgroundFactory(context);
        // The adapter is built here lazily if loading has not yet created one, with an empty uuid
        // when folderUuid is null.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new FolderPagerAdapter(new WeakReference<>(activity), this.items, this.folderUuid != null ? this.folderUuid : "");
        }
        final FolderItemViewFactory folderItemViewFactory = new FolderItemViewFactory(context, itemViewFactory, this.pagerAdapter, false, false, secondAdPresenter);
        // index is a cell within the current page, not a position in items. The old cell view is
        // swapped for a new one in the same slot, and the factory is cleared once it has been
        // used.
        folderPageView.removeViewAt(index);
        folderPageView.addView(folderItemViewFactory.createItemView(activity, item, folderPageView), index);
        folderPageView.invalidate();
        folderItemViewFactory.clear();
    }

    /**
     * フォルダ内アイテムをバインドします。
     *
     * @param uuid フォルダ UUID
     */
    public final void loadFolderItems(final String uuid) {
        final Context activity = getHostActivity();
        if (activity == null) {
            return;
        }
        final Context context = activity.getApplicationContext();

        // Column and row counts come from preferences with resource defaults. For example, 4
        // columns and 4 rows give 16 items per page.
        colSize = PrefUtils.getIntWithDefaultRes(context, R.string.key_folder_column_count, R.integer.default_folder_column_count);
        rowSize = PrefUtils.getIntWithDefaultRes(context, R.string.key_folder_row_count, R.integer.default_folder_row_count);
        this.itemsPerPage = colSize * rowSize;
        // The Realm read is subscribed on the io scheduler and observed on the Android main
        // thread, so DispatchWrapper receives the result on the UI thread.
        final Single source = Single.create(new TypedHolder(this, uuid, false, 6)).subscribeOn(Schedulers.io());
        final Scheduler mainThread = AndroidSchedulers.mainThread();
        final DispatchWrapper observer = new DispatchWrapper(
                this,
                context,
                uuid,
                false,
                3
        );
        // A NullPointerException passes through unchanged; any other failure during subscribe is
        // rethrown as a NullPointerException with the original as its cause.
        try {
            source.observeOn(mainThread).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    /**
     * 最終ページの空き行に応じてページ下部の表示を切り替えます。
     */
    @SuppressWarnings("deprecation")
    public final void updatePageControls() {
        final View view = getView();
        if (view != null && adPresenter != null) {
            final ViewGroup folderPageGroup = view.findViewById(R.id.folder_page_group);
            final View folderPageAdd = view.findViewById(R.id.folder_page_add);

            if (folderPageGroup != null && itemsPerPage > 0) {
                // Index of the last page. With 10 items and 8 per page it is (10 - 1) / 8 = 1;
                // with no items it is 0.
                int pageCount = this.itemCount > 0 ? ((this.itemCount - 1) / itemsPerPage) : 0;

                if (currentPage == pageCount) {
                    // Items on the last page, where a full page counts as itemsPerPage rather than
                    // 0: 16 items at 8 per page give 8, not 0.
                    int remindedItemsCount = this.itemCount % this.itemsPerPage;
                    if (remindedItemsCount == 0 && this.itemCount > 0) {
                        remindedItemsCount = this.itemsPerPage;
                    }
                    // The page controls show only when the last page leaves at least one empty
                    // row. With 4 columns and 2 rows, 2 items take ceil(2/4) = 1 row, and since 1
                    // <= 1 they show; 8 items take 2 rows, so they are hidden.
                    if ((int) Math.ceil((double) remindedItemsCount / this.colSize) <= this.rowSize - 1) {
                        folderPageGroup.setVisibility(View.VISIBLE);
                        if (folderPageAdd != null) {
                            // The add button returns only if its tag is Boolean.TRUE; the
                            // ClearEvent handler sets the tag to FALSE so the button stays hidden.
                            if (Boolean.TRUE.equals(folderPageAdd.getTag())) {
                                folderPageAdd.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        folderPageGroup.setVisibility(View.GONE);
                        if (folderPageAdd != null) {
                            folderPageAdd.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Pages other than the last keep the controls INVISIBLE rather than GONE, so
                    // the layout keeps their space.
                    folderPageGroup.setVisibility(View.INVISIBLE);
                    if (folderPageAdd != null) {
                        folderPageAdd.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Subscribe
    public void subscribe(@SuppressWarnings("unused") @NonNull final ClearEvent event) {
        final View view = getView();
        if (view == null) {
            return;
        }
        final View addButton = view.findViewById(R.id.folder_page_add);
        if (addButton != null) {
            addButton.setVisibility(View.GONE);
            // Tagging the button FALSE and nulling adPresenter below both keep updatePageControls
            // from showing these views again.
            addButton.setTag(Boolean.FALSE);
        }
        final ViewGroup folderPageGroup = view.findViewById(R.id.folder_page_group);
        if (folderPageGroup != null) {
            folderPageGroup.setVisibility(View.GONE);
            folderPageGroup.removeAllViews();
        }
        if (adPresenter != null) {
            adPresenter.destroyAll();
            adPresenter = null;
        }
    }

    /**
     * 更新されたアイテムを表示に反映します。
     *
     * @param event イベント
     */
    @Subscribe
    public void subscribe(@NonNull final ItemUpdatedEvent event) {
        // Depends on itemsPerPage having been set by loadFolderItems, because both the page and
        // the cell are derived from it.
        final ArrayList newItems = items;
        if (getHostActivity() == null) {
            return;
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            final Item item = realm.where(Item.class).equalTo("uuid", event.uuid).findFirst();
            if (item == null) {
                return;
            }
            for (int i = 0; i < newItems.size(); i++) {
                final Item oldChildItem = (Item) newItems.get(i);
                if (!oldChildItem.getUuid().equals(event.uuid)) {
                    continue;
                }
                // ページ内のインデックス
                final int index = i % this.itemsPerPage;
                // immutable なオブジェクトへ置き換える
                newItems.set(i, Item.immutableItem(item));
                // Only a change on the visible page is redrawn; items on other pages pick up the
                // cached copy the next time their page is built.
                if (i / this.itemsPerPage == this.currentPage) {
                    replaceFolderItem(item, index);
                }
                // Only the first entry with a matching uuid is replaced.
                break;
            }
        }
    }

    /**
     * 追加されたアイテムを表示に反映します。
     *
     * @param event イベント
     */
    @Subscribe
    public void subscribe(@NonNull final ItemAddedEvent event) {
        final ArrayList containedItems = items;
        final String uuid = event.uuid;
        int currentInx = event.index;

        int fromFolder = 0;
        try (Realm realm = Realm.getDefaultInstance()) {
            if (folderUuid != null) {
                final Item item = realm.where(Item.class).equalTo("uuid", folderUuid).findFirst();
                if (item != null) {
                    final RealmList<Item> foldaItems = item.getItems();

                    // Finds the first cached item the folder no longer holds. With a cache of [A,
                    // B, C, D], a folder now holding [A, C, D] and 8 per page, B at i = 1 is found
                    // on page 0.
                    outer:
                    for (int i = 0; i < containedItems.size(); i++) {
                        final Item oldChildItem = (Item) containedItems.get(i);

                        for (final Item newChildItem : foldaItems) {
                            if (TextUtils.equals(oldChildItem.getUuid(), newChildItem.getUuid())) {
                                continue outer;
                            }
                        }

                        // フォルダに含まれなくなった最初のアイテム
                        final int page = i / itemsPerPage;
                        // An animated removal is used only when that item is on the visible page.
                        // In that case currentInx becomes its cell, replacing the index carried by
                        // the event.
                        if (currentPage == page) {
                            currentInx = i % itemsPerPage;
                            fromFolder = 1;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        if (fromFolder != 0) {
            final View view = getView();
            if (view != null) {
                final LoopingPagedView folderPagedView = view.findViewById(R.id.folder_paged_view);
                if (folderPagedView != null) {
                    final GridPageView pageView = (GridPageView) folderPagedView.getChildAt(this.currentPage);
                    if (pageView != null) {
                        final Context context = getHostActivity();
                        if (context != null) {
                            final Context applicationContext = context.getApplicationContext();
                            // The animation listener gets weak references, so it does not keep the
                            // page and cell views alive.
                            final WeakReference pageViewWeakReference = new WeakReference<>(pageView);

                            // GoneAnimation
                            final View goneView = pageView.getChildAt(currentInx);
                            if (goneView != null) {
                                final WeakReference goneInx = new WeakReference<>(goneView);
                                float scale = AnimUtils.getFloat(applicationContext, R.string.value_scale_0270);
                                int duration = applicationContext.getResources().getInteger(R.integer.duration_medium);
                                // Parsed from a string resource, so a value that is not a float
                                // makes Float.parseFloat throw NumberFormatException.
                                float gravity = Float.parseFloat(applicationContext.getString(R.string.value_factor));
                                // Shrinks the removed cell from full size to the configured scale;
                                // PageRemovalAnimationListener is then handed the cell index and
                                // both views.
                                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                                        goneView,
                                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scale),
                                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scale)
                                );
                                animator.setDuration(duration);
                                animator.setInterpolator(new AccelerateInterpolator(gravity));
                                animator.addListener(new PageRemovalAnimationListener(
                                        currentInx,
                                        1,
                                        this,
                                        pageViewWeakReference,
                                        goneInx
                                ));
                                animator.start();
                            }
                        }
                    }
                }
            }
        } else {
            if (folderUuid != null) {
                // When no removed item is on the visible page, the whole item list is reloaded
                // instead of being animated.
                loadFolderItems(folderUuid);
            }
        }

        if (getHostActivity() == null) {
            return;
        }
        // The added item is then reported to where it now lives: the home screen gets a
        // ScreenItemEvent, the dock gets a Label, and anything else gets nothing.
        if (uuid != null) {
            final String owner;
            try (Realm realm = Realm.getDefaultInstance()) {
                final Item item = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
                if (item == null) {
                    return;
                }
                owner = findOwnerFragment(realm, item);
            }
            if (TextUtils.equals(owner, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment")) {
                BusProvider.getInstance().post(new ScreenItemEvent(uuid));
                return;
            }
            if (TextUtils.equals(owner, "jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
                BusProvider.getInstance().post(new Label(uuid));
            }
        }
    }

    @Subscribe
    public void subscribe(@SuppressWarnings("unused") @NonNull final DataChangedEvent event) {
        final Context activity = getHostActivity();

        if (activity == null) {
            return;
        }

        final View view = getView();

        if (view == null) {
            return;
        }

        try (Realm realm = Realm.getDefaultInstance()) {
            new LauncherItemManager();

            // ページまたはドックにフォルダの検索が及ぶと NullPointerException となる
            final RealmResults pages = realm.where(Page.class).findAll().sort("index", Sort.ASCENDING);
            for (int i = 0; i < pages.size(); i++) {
                final Page page = (Page) pages.get(i);

                if (page == null) {
                    continue;
                }
                final RealmList<Item> items = page.getItems();

                items.where().equalTo("type", "folder").findAll();
                throw null;
            }

            final RealmResults bars = realm.where(Bar.class).findAll().sort("index", Sort.ASCENDING);
            for (int j = 0; j < bars.size(); j++) {
                final Bar bar = (Bar) bars.get(j);

                if (bar == null) {
                    continue;
                }

                final RealmList<Item> items = bar.getItems();

                items.where().equalTo("type", "folder").findAll();
                throw null;
            }
        }
    }

    /**
     * フォルダをリロードします。
     *
     * @param event イベント
     */
    @Subscribe
    public void subscribe(@NonNull final FolderRefreshEvent event) {
        final Context activity = getHostActivity();

        if (activity == null) {
            return;
        }

        final Context context = activity.getApplicationContext();

        if (!TextUtils.isEmpty(folderUuid)) {
            // A refresh caused by another source always rebinds. A self-caused refresh rebinds
            // only when key_updated_folder is set, and the flag is cleared first.
            if (!event.selfChanged) {
                // リロード
                bindFolder(folderUuid);
            } else if (PrefUtils.getBoolean(context, R.string.key_updated_folder, false)) {
                // リロードをキャンセル
                PrefUtils.putBoolean(context, R.string.key_updated_folder, false);
                // フォルダをリロード
                bindFolder(folderUuid);
            }
        }
    }

    @Subscribe
    public void subscribe(@SuppressWarnings("unused") @NonNull final FolderVisibleEvent event) {
        // Popping a fragment after its state has been saved would throw IllegalStateException, so
        // this event is ignored unless the fragment is resumed and its state is unsaved.
        if (!isResumed() || isStateSaved()) {
            return;
        }

        final BaseActivity activity = getHostActivity();

        if (activity == null) {
            return;
        }

        // 保存された設定データを読み込む
        if (PrefUtils.getBooleanWithDefaultRes(activity.getApplicationContext(), R.string.key_folder_close_after_launch, R.bool.default_folder_close_after_launch)) {
            ActivityUtils.popFragment(activity.getSupportFragmentManager(), FolderFragment.class.getName());
        }
    }

    /**
     * フォルダ名の表示を更新します。
     *
     * @param event イベント
     */
    @Subscribe
    public void subscribe(@NonNull final ItemTitleEvent event) {
        final View view = getView();

        if (view == null) {
            return;
        }

        final Context context = getHostActivity();

        if (context == null) {
            return;
        }

        final Context activity = context.getApplicationContext();

        try (Realm realm = Realm.getDefaultInstance()) {
            // The title is taken from the item named by the event and uses the same empty-title
            // rule as bindFolder.
            final Item item = realm.where(Item.class).equalTo("uuid", event.uuid).findFirst();
            if (item == null) {
                return;
            }

            final TextView title = view.findViewById(R.id.folder_title);
            final String titleText = item.getTitle();

            if (TextUtils.isEmpty(titleText)) {
                title.setText(R.string.folder_default_title);
                title.setAlpha(0.5f);
            } else {
                title.setText(titleText);
                title.setAlpha(1f);
            }

            TextStyler.getInstance(activity).apply(title);

            view.invalidate();
        }
    }

    @Subscribe
    public void subscribe(@NonNull final NameHolder event) {
        final View view = getView();

        if (view == null) {
            return;
        }

        final Context context = ContextUtils.fromView(view);

        if (context == null) {
            return;
        }

        // The preference restyle is cleared here because this handler applies the single change
        // directly to the paged view.
        PrefUtils.putBoolean(context, R.string.key_0485, false);

        LoopingPagedView framePagedView = view.findViewById(R.id.folder_paged_view);
        if (framePagedView != null) {
            // Only the setting named by event.value is reapplied to the folder's paged view.
            LauncherHelper.updateSingleView(context, framePagedView, event.value, R.string.key_parts_type_folder);
        }
    }


    public final void updateAdSlide(boolean shouldResume) {
        if (adEnabled) {
            final View view = getView();

            if (view != null) {
                final ShuffleAdView adView = view.findViewById(R.id.shuffle_ad_view);

                if (adView != null) {
                    if (shouldResume) {
                        adView.startSlideAnimation();
                    } else {
                        adView.stopSlideAnimation();
                    }
                }
            }
        }
    }

    public static void hideTitleIfOverflow(
            @Nullable final View view,
            @Nullable final ImageView navigationButton,
            @Nullable final TextView title
    ) {
        if (view == null || title == null) {
            return;
        }
        // 使用可能なスペース(幅)のサイズを算出
        final int useWidth = navigationButton != null && navigationButton.getWidth() > 0 ? navigationButton.getWidth() : view.getResources().getDimensionPixelSize(R.dimen.folder_navigation_button_width);
        int useLayoutMargin = 0;
        if (title.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
            useLayoutMargin += layoutParams.leftMargin + layoutParams.rightMargin;
        }
        // For example, a 400px view with 16px padding on each side, a 48px button and 8px margins
        // on each side leaves 400 - 32 - 48 - 16 = 304px; a title measuring 320px is then set to
        // GONE.
        final int useAvailableWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - useWidth - useLayoutMargin;
        if (title.getPaint().measureText(title.getText().toString()) > useAvailableWidth) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
    }

    public static void applyFolderTint(
            @NonNull final Context context,
            @Nullable final View backgroundView,
            @Nullable final ImageView navigationButton,
            @Nullable final TextView titleText,
            @ColorInt int color
    ) {
        // Does nothing unless all three views are present, so tinting is never partly applied.
        if (backgroundView == null || navigationButton == null || titleText == null) {
            return;
        }
        titleText.setTextColor(color);
        // SRC_IN replaces the button's visible pixels with the colour and keeps their alpha.
        navigationButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        final Resources res = context.getResources();
        final int strokeWidth = res.getDimensionPixelSize(R.dimen.drawer_stroke_width);
        final int cornerRadius = res.getDimensionPixelSize(R.dimen.drawer_corner_radius);

        // A transparent rounded rectangle with a stroke in the same colour, so the folder frame
        // matches the tinted title and button.
        final GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(cornerRadius);
        background.setStroke(strokeWidth, color);
        background.setColor(Color.TRANSPARENT);

        backgroundView.setBackground(background);
    }

    @Nullable
    public static String findModifyTitleKey(@NonNull final Realm realm, @NonNull final Item target) {
        final RealmResults<Page> pagesDesc = realm.where(Page.class).findAll().sort("index", Sort.ASCENDING);
        final RealmResults<Bar> barsDesc = realm.where(Bar.class).findAll().sort("index", Sort.ASCENDING);
        // A page matches when its item list holds at least one folder and also holds target
        // itself. Pages are checked before bars, and bars before the drawer, so the first match in
        // that order wins.
        for (final Page page : pagesDesc) {
            final RealmList<Item> items = page.getItems();
            for (final Item item : items) {
                if ("folder".equals(item.getType()) && items.contains(target)) {
                    return MODIFY_TITLE_SCREEN;
                }
            }
        }
        for (final Bar bar : barsDesc) {
            final RealmList<Item> items = bar.getItems();
            for (final Item item : items) {
                if ("folder".equals(item.getType()) && items.contains(target)) {
                    return MODIFY_TITLE_DOCK;
                }
            }
        }
        // Only the first Drawer record is searched.
        final Drawer drawer = realm.where(Drawer.class).findFirst();
        if (drawer != null) {
            final RealmList<Item> items = drawer.getItems();
            for (final Item item : items) {
                if ("folder".equals(item.getType()) && items.contains(target)) {
                    return MODIFY_TITLE_DRAWER;
                }
            }
        }
        // Null means the target was not found in a matching list anywhere.
        return null;
    }

    @NonNull
    public static String findOwnerFragment(@NonNull final Realm realm, @NonNull final Item item) {
        // Items are matched by uuid, pages first and then bars, so an item found on a page is
        // reported as belonging to the screen.
        final RealmResults<Page> pagesDesc = realm.where(Page.class).findAll().sort("index", Sort.ASCENDING);
        final RealmResults<Bar> barsDesc = realm.where(Bar.class).findAll().sort("index", Sort.ASCENDING);
        // ページを探索
        for (final Page page : pagesDesc) {
            final RealmList<Item> items = page.getItems();
            for (final Item pageItem : items) {
                if (!pageItem.getUuid().equals(item.getUuid())) {
                    continue;
                }
                return "jp.co.evbelio.android.launcher.home.screen.ScreenFragment";
            }
        }
        // ドックを探索
        for (final Bar bar : barsDesc) {
            final RealmList<Item> items = bar.getItems();
            for (final Item barItem : items) {
                if (!barItem.getUuid().equals(item.getUuid())) {
                    continue;
                }
                return "jp.co.evbelio.android.launcher.home.dock.DockFragment";
            }
        }
        // An empty string means neither a page nor a bar holds the item; callers compare with
        // TextUtils.equals, so nothing is posted in that case.
        return "";
    }

    public static Drawable resolveIconDrawable(@NonNull Context context, @NonNull AppHelper2 h, @Nullable String componentName, int defaultResId) {
        // An explicit component name wins over the folder parts preference; with neither one, null
        // is returned.
        String icon = componentName != null ? componentName : PrefUtils.getString(context, R.string.key_parts_type_folder, null);
        if (icon != null) {
            Drawable pi = h.getDrawableFromPackage(defaultResId, icon);
            // On displays with density below 1.0, a StateListDrawable is replaced by a scaled load
            // of the same resource; every other drawable is returned unchanged.
            return DisplayInfo.getInstance(context).density < 1.0 && pi instanceof StateListDrawable ? h.loadScaledDrawable(icon, defaultResId, new PointF(0.5f, 0.9f)) : pi;
        }
        return null;
    }

    public static void postOwnerEvent(@NonNull Realm realm, @NonNull Item item) {
        // Same routing as the end of the ItemAddedEvent handler: home-screen items get a
        // ScreenItemEvent, dock items a Label, and anything else gets nothing.
        final String owner = findOwnerFragment(realm, item);
        if (TextUtils.equals(owner, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment")) {
            BusProvider.getInstance().post(new ScreenItemEvent(item.getUuid()));
        } else if (TextUtils.equals(owner, "jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
            BusProvider.getInstance().post(new Label(item.getUuid()));
        }
    }

    /** A drag left the folder (FolderOutsideDropArea): the drag goes on after the folder closes. */
    public void setDraggingItemOutsideFolder() {
        // Read by onDestroyView, which then leaves the container's drag running instead of
        // finishing it.
        skipEndDrag = true;
    }

    /**
     * A drop moved an item of this folder (FolderPageDragArea, FolderPageDropArea): the page or dock holding the
     * folder redraws it, and the folder screen closes.
     */
    public static void postEventToRemoveFolderFragment(@NonNull Realm realm, @NonNull Item folder) {
        // The owner event is posted before the close event, so the holder of the folder is told to
        // redraw before this folder is asked to close.
        postOwnerEvent(realm, folder);
        BusProvider.getInstance().post(new RemoveFolderFragmentEvent(folder.getUuid()));
    }

    @Subscribe
    public void subscribe(@NonNull final RemoveFolderFragmentEvent event) {
        final BaseActivity activity = getHostActivity();
        // The request is ignored when it is for another folder's uuid, when there is no activity,
        // or once state is saved, since a fragment transaction is not allowed after that.
        if (activity == null || isStateSaved() || !TextUtils.equals(event.uuid, folderUuid)) {
            return;
        }
        ActivityUtils.popFragment(activity.getSupportFragmentManager(), FolderFragment.class.getName());
    }

    /** The folder with this uuid closes (postEventToRemoveFolderFragment). */
    public static final class RemoveFolderFragmentEvent {
        public final String uuid;

        public RemoveFolderFragmentEvent(String uuid) {
            this.uuid = uuid;
        }
    }

    /** An end of the folder's opening transition (FolderTransitionListener): its cell, icon and title show. */
    public static void updateItemView(@Nullable View root, @Nullable ImageView icon, @Nullable TextView label) {
        // Null entries are skipped, so any of the three views may be absent.
        for (View view : new View[]{root, icon, label}) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /** The removed item leaves this folder's pages at once: its items are read again. */
    @Subscribe
    public void subscribe(@NonNull final RemovedItemEvent event) {
        // Only the folder named by the event reloads, and it rebuilds its whole item list.
        if (TextUtils.equals(event.folderUuid, folderUuid)) loadFolderItems(folderUuid);
    }

    /**
     * The item at this index of the folder with this uuid was removed (posted by ItemMenuExecutor).
     */
    public static final class RemovedItemEvent {
        public final String folderUuid;
        public final int index;

        public RemovedItemEvent(String folderUuid, int index) {
            this.folderUuid = folderUuid;
            this.index = index;
        }
    }
}
