/*
 * Shows one theme's detail screen inside a host activity. It loads the detail from a web API, then
 * fills a horizontal preview list, tag chips, a Compose icon banner, a pickup-theme grid, the
 * action buttons and a favorite control, and places an ad above the content. onViewCreated reads
 * the arguments, shows a progress view and starts ads and layout listeners; fetchThemeDetail sends
 * the request, and bindThemeDetail draws everything once themeDetail holds a response. Install
 * state comes from isThemeInstalled and is cached in installedCache until resetContent clears it.
 * Views dropped by onStop or by hiding are rebuilt in onResume or onHiddenChanged. Between
 * onViewCreated and onDestroyView the fragment also takes menu, next-button and package-added
 * events from the Otto bus, and it can step back through earlier themes held on backStack.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvovia.ad.FiveAdCustomLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Favorite;
import jp.co.evbelio.android.launcher.model.gson.ThemesDetailGson;
import jp.co.evbelio.android.launcher.model.gson.ThemesGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;

import unnamed.AdItem;
import unnamed.AppHelper;
import unnamed.ConnectivityMonitor;
import androidx.appcompat.app.ActionBar;
import unnamed.LauncherHelper;
import unnamed.AdListAdapter;
import unnamed.ThemeDetailActivity;
import unnamed.ThemeDetailAdapter;
import unnamed.PrefUtils;
import unnamed.FavoriteButtonListener;
import unnamed.IconBannerClickAction;
import unnamed.IconBannerContent;
import unnamed.IndexedCallback;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import unnamed.HostActivity;
import unnamed.AnimUtils;
import unnamed.TagViewFactory;
import unnamed.DetailLayoutListener;
import unnamed.DeviceUtils;
import unnamed.DetailBackCallback;
import unnamed.NextButtonListener;

import unnamed.BackButtonListener;
import unnamed.MenuProviderAdapter;
import unnamed.Utf8Processor;
import unnamed.ThemeDetailResponseHandler;
import unnamed.ContextUtils;
import unnamed.NextButtonEvent;
import unnamed.IndexedTransaction;
import unnamed.FavoriteDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import unnamed.BaseActivity;
import unnamed.FavoriteChangedEvent;
import unnamed.ViewStateManager;
import unnamed.PrefsFragment;
import unnamed.PickupGridAdapter;
import unnamed.PackageAddedEvent;
import unnamed.MenuSelectedEvent;
import unnamed.AdPresenter;
import unnamed.LauncherUtils;
import unnamed.AdCallbacks;
import unnamed.FavoriteToggleTransaction;
import unnamed.NetworkClient;
import androidx.lifecycle.Lifecycle;
import jp.co.evbelio.android.launcher.DisplayInfo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Subscribe;

public class DetailFragment extends PrefsFragment
{
    /**
     * Fully qualified class name. The Picasso and ad tags below build the same prefix from a
     * string literal instead of from this field.
     */
    public static final String TAG = DetailFragment.class.getName();

    /** A theme package left the device (posted when the uninstaller returns without it). */
    public static class UninstalledThemeEvent extends unnamed.PackageUninstallEvent {
        public UninstalledThemeEvent(final String packageName) {
            // Fills the packageName field inherited from PackageUninstallEvent; this subclass
            // declares no field of its own.
            this.packageName = packageName;
        }
    }

    /** The theme was changed from a theme's detail. Carries no data. */
    public static class ChangedThemeEvent {
    }

    /**
     * Added to the fragment count in isBackStackFull; at 0 it leaves the count unchanged.
     */
    public static final int ZERO_DEPTH = 0;

    /**
     * Raw stack of Bundles for earlier themes. restoreFromBackStack pops one and reads its id,
     * OPEN_THEME_PACKAGE, OPEN_THEME_TITLE and campaignInfo entries. The back callback is enabled
     * only while the stack is non-empty.
     */
    public final Stack backStack = new Stack();
    /**
     * Created and added to the recycler only once, in bindRecyclerView, so rebinding the list does
     * not stack extra spacing.
     */
    public ThemesListSpacingItemDecoration itemDecoration;
    /**
     * Set by restoreFromBackStack so that bindRecyclerView sets the action bar title without
     * pushing it onto the activity's title history a second time.
     */
    public boolean restoring = false;
    public DetailBackCallback backCallback;
    public View bannerView;
    /**
     * Campaign text from the arguments or from a popped back-stack entry; it goes into the
     * placeholder item built by showPlaceholderItem.
     */
    public String campaignInfo;
    /**
     * Built once at the pickup cell size and then reused for every grid. The same object is handed
     * to FavoriteDialog.
     */
    public BitmapDrawable placeholderDrawable;
    /**
     * Per-screen key taken from the arguments, or a random key when that is empty. It suffixes the
     * Picasso and ad tags and serves as the referrer. Tags, pickups and the list are not drawn
     * while it is null.
     */
    public String uniqueKey;
    /**
     * Stays -1 until the arguments or a response set it. At 0 or below, favorite handling is
     * skipped. A positive id triggers the Realm write in bindThemeDetail.
     */
    public int themeId = -1;
    /**
     * Package the screen was opened for, or one adopted later once it is found installed. When it
     * is empty, the request identifies the theme by themeId instead.
     */
    public String themePackageName;
    /**
     * Package named by the last response, kept apart from themePackageName and saved with the
     * instance state.
     */
    public String showingThemePackageName;
    public LayoutInflater layoutInflater;
    /**
     * Action bar title. It can come from the arguments, the saved state, an installed app's label,
     * or the response title, and the last of these to run wins.
     */
    public String title = null;
    /**
     * Menu reference used for the delete and favorite items. It is cleared in onDestroy, and both
     * menu updates do nothing while it is null.
     */
    public Menu optionsMenu = null;
    /**
     * Parsed API response. It is null before the first answer and after resetContent, so the
     * binding steps check it before reading detail.
     */
    public ThemesDetailGson themeDetail = null;
    /**
     * Final list that is refilled on each bind, never replaced. The pickup grid adapter and
     * FavoriteDialog share this same list.
     */
    public final ArrayList<ThemesGson.ThemeInfo> pickupThemes = new ArrayList<>();
    /**
     * Keeps the title from being pushed more than once per loaded theme. It is saved with the
     * instance state and reset by resetContent.
     */
    public boolean titleRegistered = false;
    /**
     * Three-state cache for isThemeInstalled: null means not yet checked, and true or false is the
     * stored answer.
     */
    public Boolean installedCache = null;
    /**
     * Controls the progress overlay, which is registered under progress_layout in onViewCreated.
     */
    public final ViewStateManager stateManager = new ViewStateManager();
    /**
     * Current banner presenter. It is destroyed before a new one is made and again in onDestroy.
     */
    public AdPresenter adLoader = null;
    /**
     * Set from the result of AdPresenter.loadFiveAd in the direct path. It stops loadAdBanner from
     * loading a banner and adds the ad height in updateAdPadding.
     */
    public boolean adShown = false;


    /**
     * Decides whether another detail level may be opened. It counts every DetailFragment the
     * manager currently holds, whether shown or hidden.
     */
    public static boolean isBackStackFull(FragmentManager manager, Resources resources)
    {
        FragmentManager fm = manager;

        int themeDetailCounter = 0;
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DetailFragment) {
                themeDetailCounter++;
            }
        }

        int entryCount = themeDetailCounter;
        int backStackSize = resources.getInteger(R.integer.theme_detail_backstack_max);

        // True once the count reaches the configured limit. For example, with a limit of 3, two
        // detail fragments give false and a third gives true.
        return entryCount + ZERO_DEPTH >= backStackSize;
    }

    /**
     * Wires the next, back and favorite buttons and shows or hides the icon banner. With a null
     * detail it falls back to themeDetail.detail. So showPlaceholderItem can call it before any
     * response arrives, in which case detail stays null and the banner is hidden.
     */
    public final void bindDetailViews(ThemesDetailGson.Detail detail)
    {
        BaseActivity activity = getHostActivity();
        // Returns without wiring anything while detached from the host or before the view exists.
        if (activity == null) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        Context context = requireContext();

        if (detail == null) {
            detail = (themeDetail != null) ? themeDetail.detail : null;
        }

        // つぎへボタン
        {
            Button nextButton = view.findViewById(R.id.next_button);
            // The listener captures the detail as it is now, so each later bind replaces it with a
            // listener holding the newer detail.
            nextButton.setOnClickListener(new NextButtonListener(this, context, detail));
        }

        // もどるボタン
        {
            Button backButton = view.findViewById(R.id.back_button);
            backButton.setOnClickListener(new BackButtonListener(this));
        }

        // お気に入りボタン
        {
            Button favoriteButton = view.findViewById(R.id.favorite_button);
            if (favoriteButton != null) {
                // The null check lets binding continue in a layout that has no favorite button.
                favoriteButton.setOnClickListener(new FavoriteButtonListener(0, this, activity));
            }
        }

        // アイコンバナー
        boolean isIcon;
        {
            // The banner shows only for a positive all-digit iconId. "12" gives true, while "0",
            // an empty value, and "-5" (which fails isDigitsOnly) give false. A digit string too
            // long for an int throws NumberFormatException and also gives false.
            if (detail != null && !TextUtils.isEmpty(detail.iconId) && TextUtils.isDigitsOnly(detail.iconId)) {
                try {
                    isIcon = Integer.parseInt(detail.iconId) > 0;
                } catch (NumberFormatException e) {
                    isIcon = false;
                }
            } else {
                isIcon = false;
            }
        }

        // A fresh random key is drawn on each bind and handed to the banner's click action.
        String tag = AnimUtils.randomKey();

        // アイコンバナービュー
        {
            ComposeView composeView = view.findViewById(R.id.icon_banner_compose_view);
            if (composeView != null) {
                if (isIcon) {
                    composeView.setVisibility(View.VISIBLE);
                    String iconId = detail.iconId;
                    String themeIdText = String.valueOf(themeId);
                    String bannerTitle = detail.title;
                    IconBannerClickAction clickAction = new IconBannerClickAction(this, detail, tag, activity);
                    IndexedCallback callback = new IndexedCallback(this, 14);
                    // The composition is disposed when the view tree's lifecycle owner is
                    // destroyed, which ties the banner to the fragment's view lifecycle.
                    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
                    IconBannerContent content = new IconBannerContent(activity, iconId, themeIdText, bannerTitle,
                        callback, clickAction);
                    // Each bind calls setContent again, which replaces any earlier banner content
                    // in this ComposeView.
                    composeView.setContent((kotlin.jvm.functions.Function2) new ComposableLambdaImpl(2090272401, true, content));
                } else {
                    composeView.setVisibility(View.GONE);

                    // Without an icon, the theme_icon_layout area is hidden as well. bannerView is
                    // null until onViewCreated has looked it up.
                    if (bannerView != null) {
                        bannerView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 他社テーマかどうか
     */
    public final boolean isForeignThemePackage()
    {
        // Every check must pass for true: a host, a non-empty package that is not this app's own,
        // an installed package, and no match among the part-type keys. The first check that fails
        // returns false.
        Context context = getHostActivity();
        if (context == null) {
            return false;
        }
        // Switches to the application context, so the package-name comparison below uses the app's
        // own package.
        context = context.getApplicationContext();

        if (TextUtils.isEmpty(themePackageName) || TextUtils.equals(context.getPackageName(), themePackageName)) {
            return false;
        }

        // テーマパッケージがインストールされていない場合は、該当ボタンは表示しない
        if (!isThemeInstalled(themePackageName)) {
            return false;
        }

        // 他社テーマであることのチェック
        boolean isForeign = true;
        {
            // Each resource id is passed to PrefUtils.getResourceString with a null default. If
            // any result equals the shown package, the loop stops and the result is false. A match
            // under a single key, such as the dock key, is enough.
            String shownPackageName = themePackageName;
            int[] launcherDefaultPackageNameResourceIds = {R.string.key_parts_type_base, R.string.key_parts_type_icon, R.string.key_parts_type_frame, R.string.key_parts_type_text,
                R.string.key_parts_type_indicator, R.string.key_parts_type_trash, R.string.key_parts_type_dock, R.string.key_parts_type_dock_icon, R.string.key_parts_type_dock_frame, R.string.key_parts_type_dock_text, R.string.key_parts_type_dock_indicator, R.string.key_parts_type_drawer,
                R.string.key_parts_type_drawer_icon, R.string.key_parts_type_drawer_frame, R.string.key_parts_type_drawer_text, R.string.key_parts_type_drawer_indicator, R.string.key_parts_type_menu, R.string.key_parts_type_menu_icon, R.string.key_parts_type_menu_frame, R.string.key_parts_type_menu_text,
                R.string.key_parts_type_folder, R.string.key_parts_type_folder_icon, R.string.key_parts_type_folder_frame, R.string.key_parts_type_folder_text, R.string.key_parts_type_folder_indicator, R.string.key_parts_type_clock, R.string.key_parts_type_search, R.string.theme_res_recommend_background,
                R.string.key_parts_type_recommend};

            for (int launcherDefaultPackageNameResourceId : launcherDefaultPackageNameResourceIds) {
                String launcherDefaultPackageName =
                    PrefUtils.getResourceString(context, launcherDefaultPackageNameResourceId, null);
                if (TextUtils.equals(shownPackageName, launcherDefaultPackageName)) {
                    isForeign = false;
                    break;
                }
            }
        }

        return isForeign;
    }

    /**
     * ビュー削除
     */
    public final void clearThemeGrids(boolean isPurge)
    {
        // Empties every GridView in the pickup container, then trims the container back to its
        // first child. Does nothing before the view exists.
        View view = getView();
        if (view == null) {
            return;
        }

        ViewGroup layout = view.findViewById(R.id.theme_grids_layout);

        for (int i = 0; i < layout.getChildCount(); i++) {
            final View childView = layout.getChildAt(i);
            if (!(childView instanceof GridView)) {
                continue;
            }
            GridView gridView = (GridView) childView;
            // With isPurge, the images in the grid's current cells are released too.
            // onHiddenChanged passes false so the drawables stay, while onStop and resetContent
            // pass true.
            if (isPurge) {
                for (int j = 0; j < gridView.getChildCount(); j++) {
                    final View image = gridView.getChildAt(j);
                    if (!(image instanceof ImageView)) {
                        continue;
                    }
                    ((ImageView) image).setImageDrawable(null);
                }
            }
            // Clearing the ArrayAdapter and then detaching it drops the item references the grid
            // still held.
            ListAdapter adapter = gridView.getAdapter();
            if (adapter instanceof ArrayAdapter) {
                ((ArrayAdapter) adapter).clear();
            }
            gridView.setAdapter(null);
        }

        // The first child is saved and re-added after removeAllViews, so the container keeps just
        // that child. onResume depends on this: fewer than two children means no pickup grid has
        // been added yet.
        View addButton = layout.getChildAt(0);
        layout.removeAllViews();
        layout.addView(addButton);
    }

    /**
     * Builds the horizontal list entries from the detail's images. Returns null when there is no
     * detail or no view, and callers then skip binding.
     */
    public final ArrayList<AdItem> buildPreviewItems()
    {
        if (themeDetail == null || themeDetail.detail == null) {
            return null;
        }

        View view = getView();
        if (view == null) {
            return null;
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        ThemesDetailGson.Detail detail = themeDetail.detail;
        ArrayList<AdItem> items = new ArrayList<>();

        ThemeDetailAdapter adapter = (ThemeDetailAdapter) recyclerView.getAdapter();
        // image1 is added only while the list has no adapter. When showPlaceholderItem has already
        // bound the installed-theme item, that item takes the first slot and only image2 and
        // image3 are appended. For example, an existing adapter with image2 set and image3 empty
        // gives one item.
        if (adapter == null) {
            ThemesGson.ThemeInfo themeInfo = new ThemesGson.ThemeInfo(detail.id, detail.image1, detail.title, null);
            items.add(new AdItem(6, themeInfo));
        }
        if (!TextUtils.isEmpty(detail.image2)) {
            ThemesGson.ThemeInfo themeInfo = new ThemesGson.ThemeInfo(detail.id, detail.image2, detail.title, null);
            items.add(new AdItem(6, themeInfo));
        }
        if (!TextUtils.isEmpty(detail.image3)) {
            ThemesGson.ThemeInfo themeInfo = new ThemesGson.ThemeInfo(detail.id, detail.image3, detail.title, null);
            items.add(new AdItem(6, themeInfo));
        }

        return items;
    }

    /**
     * Prefers themePackageName, then the response's package name. With neither, it returns the
     * literal text "null" rather than a null reference.
     */
    public final String getShownPackageName()
    {
        if (TextUtils.isEmpty(themePackageName)) {
            if (themeDetail == null) {
                return "null";
            } else {
                return themeDetail.detail.packageName;
            }
        } else {
            return themePackageName;
        }
    }

    /**
     * ボタン表示更新
     */
    public final void updateActionButtons()
    {
        // The buttons follow isThemeInstalled, which returns installedCache once set. So call this
        // only after the cache and themePackageName are current; bindThemeDetail does so after
        // adopting the response's package.
        View view = getView();
        if (view == null) {
            return;
        }

        Button nextButton = view.findViewById(R.id.next_button);
        Button backButton = view.findViewById(R.id.back_button);
        Button favoriteButton = view.findViewById(R.id.favorite_button);

        // For a theme that is not installed, next shows theme_detail_get, back is hidden and
        // disabled and favorite is offered. For an installed one, next shows now_theme, back is
        // shown and favorite is removed.
        if (TextUtils.isEmpty(themePackageName) || !isThemeInstalled(themePackageName)) {
            nextButton.setText(getString(R.string.theme_detail_get));
            backButton.setEnabled(false);
            backButton.setVisibility(View.INVISIBLE);

            if (favoriteButton != null) {
                favoriteButton.setVisibility(View.VISIBLE);
                // Favorite text and icon are refreshed only in this branch, because for installed
                // themes the button is removed.
                updateFavoriteButton();
            }
        } else {
            nextButton.setText(getString(R.string.now_theme));
            backButton.setEnabled(true);
            backButton.setVisibility(View.VISIBLE);

            if (favoriteButton != null) {
                favoriteButton.setVisibility(View.GONE);
            }
        }

        // Next is enabled in both branches, which undoes the disable set in onViewCreated while
        // the detail loads.
        nextButton.setEnabled(true);
    }

    public final void loadAdBanner(Context context, BaseActivity activity, View view)
    {
        // The ad container is made visible even when no banner ends up loading.
        ViewGroup adLayout = view.findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.VISIBLE);

        // The earlier presenter is destroyed and its views removed first, so a repeated call never
        // leaves two banners in the layout.
        if (adLoader != null) {
            adLoader.destroyAll();
            adLayout.removeAllViews();
        }

        // Loading stops here once adShown is true or ads are unavailable, but only after any old
        // banner has been cleared.
        if (adShown) {
            return;
        }

        if (!DeviceUtils.isAdAvailable(context, null)) {
            return;
        }

        // The tag is the class name followed directly by uniqueKey, with no separator: key abc
        // gives jp.co.evbelio.android.launcher.theme.DetailFragmentabc. This is the same form as
        // the Picasso tags.
        String tag = TextUtils.concat("jp.co.evbelio.android.launcher.theme.DetailFragment", uniqueKey).toString();
        adLoader = new AdPresenter(context, tag);
        adLoader.loadAd(activity, R.string.ad_slot_theme_detail_banner, adLayout,
            AdCallbacks.DEFAULT, null);
    }

    /**
     * Answers for the package given, but stores the answer in installedCache, which is one field
     * for the whole screen.
     */
    public final boolean isThemeInstalled(String packageName)
    {
        // Once installedCache is set, it is returned for any packageName argument until
        // resetContent clears it or a PackageAddedEvent sets it.
        if (installedCache != null) {
            return installedCache;
        }

        Context context = getHostActivity();
        if (context == null) {
            return false;
        }
        context = context.getApplicationContext();

        // 空ならインストールされていない
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // このアプリのパッケージ
        if (TextUtils.equals(packageName, context.getPackageName())) {
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.font_standard);
            }

            installedCache = true;
            return true;
        }

        PackageManager packageManager = context.getPackageManager();

        // インストールされていない
        if (!AppHelper.isInstalled(packageManager, packageName)) {
            return false;
        }

        // The cache is set to false before the lookup, so a NameNotFoundException leaves false
        // cached and later calls skip the package manager.
        installedCache = false;

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                PackageManager.GET_META_DATA);
            // As a side effect, the title becomes the app label. bindThemeDetail later overwrites
            // it with the response title.
            title = packageManager.getApplicationLabel(applicationInfo).toString();

            installedCache = true;
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts a detail request. It returns at once, so nothing after the call may rely on
     * themeDetail being set.
     */
    public final void fetchThemeDetail()
    {
        if (getHostActivity() == null) {
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }

        Context context = requireContext();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // インストール済みの場合はテーマの項目をリストに乗せる
        if (isThemeInstalled(themePackageName) && recyclerView != null && recyclerView.getAdapter() == null) {
            showPlaceholderItem();
        }

        // URL
        String url = NetworkClient.buildHttpsUrl(getString(R.string.api_host_d), getString(R.string.theme_detail_path));

        // Common and device parameters are merged first. The theme is then named by themeId when
        // no package is known, and otherwise by packageName alone.
        HashMap<String, Object> params = NetworkClient.commonParams(context,
            DisplayInfo.getInstance(context).displayMetrics);

        params.putAll(ContextUtils.deviceParams(context));

        params.put("hash", "");

        if (TextUtils.isEmpty(themePackageName)) {
            params.put("themeId", themeId);
        } else {
            params.put("packageName", themePackageName);
        }

        // パッケージ名がこのアプリと同じ場合、タグ非表示
        {
            // Tags are hidden up front for this app's own package. bindThemeDetail also refuses to
            // draw tags for it.
            String packageName = getShownPackageName();
            if (TextUtils.equals(context.getPackageName(), packageName)) {
                ViewGroup tagLayout = view.findViewById(R.id.tag_layout);
                tagLayout.setVisibility(View.INVISIBLE);
            }
        }

        // リクエスト
        NetworkClient.getInstance(context).get2(url, params,
            new ThemeDetailResponseHandler(this, new ThemesDetailTypeToken()));
    }

    /**
     * Draws a loaded response in order: records ids, settles install state, refreshes buttons and
     * banner, logs a view event, then builds tags, the preview list, the pickup grid and a Realm
     * record. Returns early without a host or valid data.
     */
    public final void bindThemeDetail()
    {
        if (getHostActivity() == null) {
            return;
        }

        Context context = requireContext();

        // 正常データが無い場合は無視
        if (themeDetail == null || themeDetail.detail == null) {
            return;
        }

        // テーマID記録
        themeId = themeDetail.detail.id;
        showingThemePackageName = themeDetail.detail.packageName;

        // Starts from the package the screen was opened with. If none was given but the response's
        // package is installed, that package is adopted below, so the screen switches to the
        // installed layout.
        boolean isInstalled = !TextUtils.isEmpty(themePackageName) && isThemeInstalled(themePackageName);

        // テーマ PackageName 記録
        if (TextUtils.isEmpty(themePackageName) && isThemeInstalled(themeDetail.detail.packageName)) {
            themePackageName = themeDetail.detail.packageName;
            isInstalled = true;
        }

        // ボタン表示
        updateActionButtons();

        // テーマタイトル記録
        ThemesDetailGson.Detail detail = themeDetail.detail;
        // ボタンとアイコンバナー
        bindDetailViews(detail);
        // Set after bindDetailViews. It overwrites any app label isThemeInstalled stored; an empty
        // response title gives the standard-font string.
        if (TextUtils.isEmpty(detail.title)) {
            title = context.getString(R.string.font_standard);
        } else {
            title = detail.title;
        }

        // イベント送信
        Context hostContext = ContextUtils.contextOf(this);
        if (hostContext != null) {
            String category =
                hostContext.getString(R.string.event_category_theme_detail);
            String action;
            // The action is the installed action name, an underscore, and either the app or the
            // store suffix, chosen by the install state settled above.
            if (isInstalled) {
                action = hostContext.getString(R.string.event_action_theme_detail_installed) + "_"
                    + hostContext.getString(R.string.event_action_theme_detail_installed_app);
            } else {
                action = hostContext.getString(R.string.event_action_theme_detail_installed) + "_"
                    + hostContext.getString(R.string.event_action_theme_detail_installed_store);
            }
            String shownPackageName = getShownPackageName();

            LauncherHelper.logEventWithExtra(hostContext, category, action, shownPackageName);
        }

        // タグ表示
        List<ThemesGson.ThemeInfo> tags = detail.tags;
        {
            BaseActivity activity = getHostActivity();
            if (activity != null && layoutInflater != null) {
                View view = getView();
                if (view != null) {
                    Context context2 = requireContext();
                    ViewGroup baseLayout = view.findViewById(R.id.tag_layout);

                    // View を隠しておく
                    baseLayout.setVisibility(View.INVISIBLE);

                    // Tags are drawn only with a key, while the back stack is below its limit, and
                    // never for this app's own package. Otherwise tag_layout stays invisible.
                    if (uniqueKey != null && !isBackStackFull(getParentFragmentManager(), getResources())
                        && !TextUtils.equals(context2.getPackageName(), getShownPackageName())) {
                        // 初期 View 作成
                        View addButton = baseLayout.getChildAt(0);
                        // Same keep-the-first-child trimming as clearThemeGrids, so tags from a
                        // previous bind are removed.
                        baseLayout.removeAllViews();
                        baseLayout.addView(addButton);

                        // Spacing is the left-margin dimension plus the first child's current
                        // width, which is 0 if that child has not been laid out yet.
                        final int tagSpacing = context2.getResources()
                            .getDimensionPixelSize(R.dimen.theme_detail_tag_left_margin) + addButton.getWidth();

                        TagViewFactory tagViewFactory = new TagViewFactory(activity, context2, addButton, tagSpacing);
                        // Referrer is the class name, an underscore and the key: key abc gives
                        // jp.co.evbelio.android.launcher.theme.DetailFragment_abc.
                        String referrer =
                            "jp.co.evbelio.android.launcher.theme.DetailFragment".concat("_").concat(uniqueKey);
                        for (ThemesGson.ThemeInfo tag : tags) {
                            FrameLayout tagView = tagViewFactory.addTag(baseLayout,
                                baseLayout.getWidth(), tag.tag, tag.name, tag.color, referrer);
                            // A null tag view ends the loop, so no later tag is added. The layout
                            // becomes visible only after at least one tag has been added.
                            if (tagView == null) {
                                break;
                            }

                            baseLayout.addView(tagView);

                            // 描画
                            baseLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // 詳細表示
        {
            ArrayList<AdItem> items = buildPreviewItems();
            if (items != null) {
                bindRecyclerView(items);
            }
        }

        // Pickups are copied into the fragment's own list, replacing the earlier ones, because
        // showPickupThemes and FavoriteDialog read that list.
        if (themeDetail != null) {
            pickupThemes.clear();
            List<ThemesGson.ThemeInfo> pickup = themeDetail.pickup;
            if (pickup != null) {
                pickupThemes.addAll(pickup);
            }
        }

        // ピックアップ表示
        {
            showPickupThemes();
        }

        // Realmに記録用
        if (this.themeId > 0) {
            if (themeDetail == null || themeDetail.detail == null) {
                return;
            }

            // Same handling as try-with-resources: on failure Realm is closed, any close error is
            // added as suppressed, and the first error is rethrown and then dropped by the outer
            // catch. On success Realm is closed after the transaction.
            try {
                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new IndexedTransaction(this, 18));
                } catch (Throwable e) {
                    try {
                        realm.close();
                    } catch (Throwable e2) {
                        e.addSuppressed(e2);
                    }
                    throw e;
                }
                realm.close();
            } catch (Exception ignored) {
                // ignore write error
            }

            requireActivity().invalidateOptionsMenu();
        }

    }

    /**
     * お気に入り状態更新
     */
    public final void updateFavoriteButton()
    {
        // Skips without a view, without a positive themeId, or when the button is missing or not
        // visible. So it never updates the button that is removed for installed themes.
        View detailView = getView();
        if (detailView == null) {
            return;
        }

        if (themeId <= 0) {
            return;
        }

        Button button = detailView.findViewById(R.id.favorite_button);
        if (button == null) {
            return;
        }
        if (button.getVisibility() != View.VISIBLE) {
            return;
        }

        try {
            Realm realm = Realm.getDefaultInstance();
            try {
                // Looks up favorites by kind "theme" and the id as text; id 42 is checked as "42".
                boolean isFavorite = Favorite.isFavorite(realm, "theme", String.valueOf(themeId));

                // A favorite shows the remove text with the added icon; otherwise it shows the add
                // text with the plain icon.
                int stringId = isFavorite ? R.string.app_disfavorite : R.string.app_favorite;
                int drawableId = isFavorite
                    ? R.drawable.ic_favorite_added
                    : R.drawable.ic_favorite;

                button.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
                button.setText(stringId);
            } catch (Throwable e) {
                try {
                    realm.close();
                } catch (Throwable e2) {
                    e.addSuppressed(e2);
                }
                throw e;
            }
            realm.close();
        } catch (Exception e) {
            // ignore realm exception
        }
    }

    /**
     * アドバナーの表示高さによってリストの上方向のマージンを変更する
     */
    public final void updateAdPadding()
    {
        // Does nothing without a view or a context.
        View view = getView();
        if (view == null) {
            return;
        }

        Context context = ContextUtils.contextOf(this);
        if (context == null) {
            return;
        }

        ViewGroup adBanner = view.findViewById(R.id.five_ad_layout);
        Resources resources = context.getResources();

        // Base padding, plus the Five ad's logical height when one is shown. For example, 16 px
        // base padding and a 100 px ad give 116 px. The cast requires child 0 of five_ad_layout to
        // be a FiveAdCustomLayout.
        int padding = resources.getDimensionPixelSize(R.dimen.detail_basic_padding);
        if (adShown) {
            if (adBanner.getChildCount() > 0) {
                FiveAdCustomLayout adContainer = (FiveAdCustomLayout) adBanner.getChildAt(0);
                padding += adContainer.getLogicalHeight();
            }
        }

        View viewsLayout = view.findViewById(R.id.detail_main_layout);
        if (viewsLayout != null) {
            ViewGroup.LayoutParams params = viewsLayout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                // The same value is used as the top margin and the bottom padding. Left, top and
                // right padding keep their current values.
                marginLayoutParams.topMargin = padding;
            }

            int paddingLeft = viewsLayout.getPaddingLeft();
            int paddingTop = viewsLayout.getPaddingTop();
            int paddingRight = viewsLayout.getPaddingRight();
            int paddingBottom = padding;

            viewsLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        // Forces a new layout pass, because changing the margin and padding alone is not applied
        // until the next one.
        view.requestLayout();
        view.invalidate();
    }

    /**
     * コンテンツリセット
     */
    public final void resetContent()
    {
        // Tears the screen down to its loading state and requests the detail again.
        // restoreFromBackStack uses it to show an earlier theme.
        View view = getView();
        if (view == null) {
            return;
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // The adapter is detached and removed before the grids are purged, so no old item stays
        // bound.
        AdListAdapter.detachAdapter(recyclerView);
        recyclerView.setAdapter(null);

        clearThemeGrids(true);

        // 表示をおとす
        NestedScrollView scrollView = view.findViewById(R.id.scroll_view);
        if (scrollView != null) {
            // Scrolls back to the top and hides the content until bindRecyclerView shows it for
            // the new theme.
            scrollView.scrollTo(0, 0);
            scrollView.setVisibility(View.INVISIBLE);
        }

        // テーマリセット
        titleRegistered = false;
        // Clearing installedCache and themeDetail before fetchThemeDetail makes the install check
        // run afresh for the new package and stops any binding from reading the old response.
        installedCache = null;
        themeDetail = null;

        // 表示
        Context context = requireContext();
        stateManager.show(context, R.id.progress_layout);

        // テーマ詳細取得
        fetchThemeDetail();
    }

    /**
     * スタックから復帰
     */
    public final void restoreFromBackStack()
    {
        // Requires a non-empty backStack: Stack.pop throws EmptyStackException otherwise.
        restoring = true;

        Bundle bundle = (Bundle) backStack.pop();
        // Replaces id, package, title and campaign info with the popped entry's values. uniqueKey
        // is kept.
        themeId = bundle.getInt("id");
        themePackageName = bundle.getString("OPEN_THEME_PACKAGE");
        title = bundle.getString("OPEN_THEME_TITLE");
        campaignInfo = bundle.getString("campaignInfo");

        if (backCallback != null) {
            // The callback stays enabled only while more entries remain, so after the last pop it
            // no longer handles back presses.
            boolean enabledOnBackStack = !backStack.isEmpty();
            backCallback.setEnabled(enabledOnBackStack);
        }

        resetContent();
    }

    /**
     * ピックアップテーマのグリッド表示
     */
    public final void showPickupThemes()
    {
        // Builds the pickup grid from pickupThemes. It needs a host, an inflater, a view, a key,
        // pickups and the main layout, and returns early without any of them.
        BaseActivity activity = getHostActivity();
        if (activity == null || layoutInflater == null) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        ViewGroup layout = view.findViewById(R.id.theme_grids_layout);
        // The container is hidden first and stays hidden when there is no key or no pickup.
        layout.setVisibility(View.INVISIBLE);

        if (uniqueKey == null || pickupThemes.isEmpty()) {
            return;
        }

        View mainLayout = view.findViewById(R.id.detail_main_layout);
        if (mainLayout == null) {
            return;
        }

        Context context = requireContext();
        Resources resources = activity.getResources();

        // キャンペーン情報設定
        for (ThemesGson.ThemeInfo info : pickupThemes) {
            // Sets campaign info on the shared ThemeInfo objects themselves. themeId 42 gives
            // "detail/42"; a negative id gives just "detail".
            if (themeId >= 0) {
                info.campaignInfo = "detail".concat("/").concat(String.valueOf(themeId));
                continue;
            }
            info.campaignInfo = "detail";
        }

        // Inflated without attaching to the root. Any parent is removed before the grid is added
        // to the container below.
        GridView gridView = (GridView) layoutInflater.inflate(R.layout.theme_pickup_grid, (ViewGroup) view, false)
            .findViewById(R.id.pickup_grid_view);
        if (gridView.getParent() != null) {
            ((ViewGroup) gridView.getParent()).removeView(gridView);
        }

        int columns = resources.getInteger(R.integer.pickup_grid_columns);
        int spacing = resources.getDimensionPixelSize(R.dimen.pickup_grid_spacing);
        int padding = resources.getDimensionPixelSize(R.dimen.pickup_grid_padding);
        // Cell size comes from the main layout, column count, spacing and padding. The placeholder
        // is created once at that size and kept even if the size later changes.
        Rect itemRect = Utf8Processor.computeItemRect(context, mainLayout, columns, spacing, padding);
        if (placeholderDrawable == null) {
            placeholderDrawable = PrefUtils.createPlaceholder(context, itemRect.width(), itemRect.height());
        }

        gridView.setNumColumns(columns);
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        // The height is set explicitly from the pickup count and column count, instead of being
        // left to the inflated layout.
        layoutParams.height = Utf8Processor.computeGridHeight(context, mainLayout, pickupThemes.size(), columns,
            spacing, padding);
        gridView.setLayoutParams(layoutParams);
        gridView.setAdapter(new PickupGridAdapter(activity, context, pickupThemes, uniqueKey, R.id.recycler_view,
            placeholderDrawable, "jp.co.evbelio.android.launcher.theme.DetailFragment"));

        layout.addView(gridView);
        layout.setVisibility(View.VISIBLE);

        // Adds a global layout listener with index 1 each time the grid is built.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new DetailLayoutListener(this, 1));
    }

    public final void showPlaceholderItem()
    {
        // Hides the progress overlay so the installed theme's item is visible before any response
        // arrives.
        stateManager.hide(R.id.progress_layout);

        // ボタン有効無効表示
        updateActionButtons();

        // 詳細表示
        bindDetailViews(null);

        // インストール済みテーマの項目をリストに乗せる
        ArrayList<AdItem> items = new ArrayList<>();
        // A single item built from the package name and campaign info. It becomes the list's first
        // entry, which buildPreviewItems then avoids duplicating with image1.
        items.add(new AdItem(6, new ThemesGson.ThemeInfo(themePackageName, campaignInfo)));
        bindRecyclerView(items);
    }

    public final void bindRecyclerView(ArrayList<AdItem> items)
    {
        HostActivity hostActivity = getHostActivity();
        // Binding needs a ThemeDetailActivity host, a view and a key, because the adapter takes
        // that activity and the key as its referrer.
        if (!(hostActivity instanceof ThemeDetailActivity) || hostActivity == null) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        if (uniqueKey == null) {
            return;
        }

        Context context = requireContext();
        Resources resources = context.getResources();

        // Menu items are refreshed on every bind, including the append path below.
        if (optionsMenu != null) {
            // 他社テーマであれば表示
            MenuItem item = optionsMenu.findItem(R.id.menu_delete_theme);
            if (item != null) {
                item.setVisible(isForeignThemePackage());
            }

            updateFavoriteMenuItem();
        }

        // リストアイテム追加
        {
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

            ThemeDetailAdapter adapter = (ThemeDetailAdapter) recyclerView.getAdapter();
            // With an adapter already in place, items are appended and the return skips the title,
            // visibility and fade-in steps.
            if (adapter != null) {
                // アダプターがすでにあれば、追加してリターン
                items.size();
                adapter.addItems(items);
                return;
            }

            items.size();
            String referrer = uniqueKey;
            boolean isInstalled = isThemeInstalled(themePackageName);
            adapter = new ThemeDetailAdapter((ThemeDetailActivity) hostActivity, items, referrer, isInstalled);
            // Only a fixed positive height is passed on as the preview height. MATCH_PARENT and
            // WRAP_CONTENT are negative and are ignored.
            if (recyclerView.getLayoutParams().height > 0) {
                adapter.previewHeight = recyclerView.getLayoutParams().height;
            }

            LinearLayoutManager layoutManager =
                new LinearLayoutManager(context, 0, false);
            final int spacing = resources.getDimensionPixelSize(R.dimen.detail_basic_padding);
            if (itemDecoration == null) {
                itemDecoration = new ThemesListSpacingItemDecoration(spacing, false);
                recyclerView.addItemDecoration(itemDecoration);
            }
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            subscribe2("g01", adapter);

            ActionBar actionBar = hostActivity.getSupportActionBar();
            if (actionBar != null) {
                // The title is registered once per loaded theme. It is pushed onto the activity's
                // history only when not restoring, but always set on the action bar.
                if (!titleRegistered) {
                    titleRegistered = true;
                    if (!restoring) {
                        ((ThemeDetailActivity) hostActivity).pushActionBarTitle(title);
                    }
                    actionBar.setTitle(title);
                }
            }

            // 表示
            {
                ViewGroup scrollView = view.findViewById(R.id.scroll_view);
                scrollView.setVisibility(View.VISIBLE);
            }

            // リスト表示アニメーション
            {
                ConnectivityMonitor networkConnectivity = ConnectivityMonitor.getInstance(context);

                // Fades the list in only while the connectivity monitor is not disabled and
                // reports enabled. Otherwise the list just appears.
                if (!ConnectivityMonitor.isDisabled()) {
                    if (networkConnectivity.enabled) {
                        int longDuration =
                            resources.getInteger(R.integer.animation_show_duration);

                        LauncherUtils.fadeIn(recyclerView, longDuration, null);
                    }
                }
            }
        }
    }

    /**
     * お気に入り登録ダイアログ表示
     */
    public final void showRegisterDialog()
    {
        // Favorites need a positive id, so nothing happens before the id is known.
        if (themeId <= 0) {
            return;
        }

        final FragmentManager fragmentManager = getChildFragmentManager();
        // A dialog already shown under tag nj1 blocks a second one, for example after a quick
        // second tap.
        if (fragmentManager.findFragmentByTag("nj1") != null) {
            return;
        }

        final String image;

        ThemesDetailGson.Detail detail = themeDetail != null ? themeDetail.detail : null;
        if (detail != null) {
            image = detail.image1;
        } else {
            image = null;
        }

        // One-element array handed to the transaction, so its outcome can be read after
        // executeTransaction. If the transaction fails or never sets it, the remove event and a
        // dialog with isAdded false follow.
        boolean[] isAdded = {false};

        // Same close-and-suppress handling as in bindThemeDetail; a failed write is dropped, and
        // the steps below still run.
        try {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new FavoriteToggleTransaction(7, this, isAdded, image));
            } catch (Throwable e) {
                try {
                    realm.close();
                } catch (Throwable e2) {
                    e.addSuppressed(e2);
                }
                throw e;
            }
            realm.close();
        } catch (Exception ignored) {
        }

        // イベント送信
        {
            Context context = getContext();
            // The event is logged only when a package name is known, because the package is sent
            // as the theme id.
            if (context != null && !TextUtils.isEmpty(themePackageName)) {
                int actionId = isAdded[0] ? R.string.event_action_theme_detail_favorite_add
                    : R.string.event_action_theme_detail_favorite_remove;
                Bundle eventData = new Bundle();
                eventData.putString(context.getString(R.string.event_param_content_type), "theme");
                eventData.putString(context.getString(R.string.event_dim_theme_id), themePackageName);
                LauncherHelper.logEventWithBundle(context, actionId, eventData);
            }
        }

        // お気に入りボタン更新
        requireActivity().invalidateOptionsMenu();
        updateFavoriteButton();
        BusProvider.getInstance().post(new FavoriteChangedEvent());

        // Dialog表示
        boolean added = isAdded[0];
        String key = uniqueKey;
        FavoriteDialog dialog = new FavoriteDialog();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isAdded", added);
        arguments.putString("uniqueKey", key);
        dialog.setArguments(arguments);
        // The dialog receives this fragment's own pickupThemes list and placeholder, not copies.
        dialog.pickupThemes = pickupThemes;
        dialog.placeholderDrawable = placeholderDrawable;
        dialog.show(getChildFragmentManager(), "nj1");
    }

    /**
     * お気に入りのメニューアイテムのアイコンを変更
     */
    public final void updateFavoriteMenuItem()
    {
        // Needs the options menu and its favorite item; otherwise it returns without change.
        if (optionsMenu == null) {
            return;
        }

        MenuItem item = optionsMenu.findItem(R.id.menu_favorite);
        if (item == null) {
            return;
        }

        // The item is hidden without a positive id, or when there is neither a response nor an
        // installed package.
        final boolean isThemeDetail = themeDetail != null || isThemeInstalled(themePackageName);
        if (themeId <= 0 || !isThemeDetail) {
            item.setVisible(false);

            return;
        }

        item.setVisible(true);

        // アイコン更新
        try (Realm realm = Realm.getDefaultInstance()) {
            boolean isFavorite = Favorite.isFavorite(realm, "theme", String.valueOf(themeId));
            int drawableId = isFavorite
                ? R.drawable.ic_favorite_added
                : R.drawable.ic_favorite;
            item.setIcon(drawableId);
        } catch (Exception e) {
            item.setVisible(false);
        }
    }

    /**
     * テーマがインストールされたことを受け取る
     *
     * @param event
     */
    @Subscribe
    public void event(@NonNull PackageAddedEvent event)
    {

        // Only updates state. Views are not redrawn here; they pick up the change on the next
        // bind, for example in onResume or onHiddenChanged.
        if (themeDetail == null) {
            return;
        }

        // Matches the added package against the response's package. On a match the install cache
        // and themePackageName are set directly, without asking the package manager.
        if (TextUtils.equals(themeDetail.detail.packageName, event.packageName)) {
            installedCache = true;
            themePackageName = event.packageName;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        // layoutInflater stays null when there is no host, and the tag and pickup drawing then
        // skip.
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    @Override
    public final void onDestroy()
    {
        // The menu reference is dropped so the later update calls stop touching it.
        optionsMenu = null;

        if (adLoader != null) {
            // Ad views are released before super.onDestroy.
            adLoader.destroyAll();
            adLoader = null;
        }

        super.onDestroy();

        // キャンセル
        {
            String tag = TextUtils.concat("jp.co.evbelio.android.launcher.theme.DetailFragment", uniqueKey).toString();
            // Cancels Picasso requests under the same tag that onPause and onResume use, leaving
            // other screens' requests running.
            PicassoManager.getInstance().cancelTag(tag);
        }
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();

        // Pairs with the register call in onViewCreated, so no bus event reaches a fragment that
        // has no view.
        BusProvider.getInstance().unregister(this);

        View view = getView();
        if (view != null) {
            // Detaches the list adapter so the RecyclerView does not keep it.
            AdListAdapter.detachAdapter((RecyclerView) view.findViewById(R.id.recycler_view));
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        if (backCallback != null) {
            // Back presses are handled here only while the fragment is visible and there are
            // entries to go back to.
            boolean enabledOnBackStack = !hidden && !backStack.isEmpty();
            backCallback.setEnabled(enabledOnBackStack);
        }

        if (getHostActivity() == null) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // 再表示
        if (!hidden) {
            // インストール済みの場合はテーマの項目をリストに乗せる
            if (isThemeInstalled(themePackageName) && recyclerView.getAdapter() == null) {
                showPlaceholderItem();
            }

            if (themeDetail != null) {
                bindThemeDetail();
            }
        } else {
            // 非表示
            AdListAdapter.detachAdapter(recyclerView);

            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);

            // パージはしない
            clearThemeGrids(false);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // 画像取得処理ポーズ
        try {
            // Pauses this screen's image loads. Picasso.get throwing IllegalStateException is
            // swallowed so onPause still completes.
            CharSequence tag = TextUtils.concat("jp.co.evbelio.android.launcher.theme.DetailFragment", uniqueKey);
            Picasso.get().pauseTag(tag);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        try {
            // Resumes the loads paused in onPause, using the same tag.
            CharSequence tag = TextUtils.concat("jp.co.evbelio.android.launcher.theme.DetailFragment", uniqueKey);
            Picasso.get().resumeTag(tag);
        } catch (IllegalStateException ignored) {
        }

        View view = getView();
        if (view != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // Re-applies the title, since another screen may have changed the action bar
                // meanwhile.
                actionBar.setTitle(title);
            }

            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            // インストール済みの場合はテーマの項目をリストに乗せる
            if (recyclerView != null && recyclerView.getAdapter() == null) {
                if (isThemeInstalled(themePackageName)) {
                    showPlaceholderItem();
                }

                ArrayList<AdItem> items = buildPreviewItems();
                if (items != null) {
                    bindRecyclerView(items);
                }
            }

            ViewGroup pickupLayout = view.findViewById(R.id.theme_grids_layout);
            // Fewer than two children means only the kept first child remains, so the pickup grid
            // is rebuilt, refilling the list from the response if it is empty.
            if (pickupLayout != null && pickupLayout.getChildCount() < 2) {
                if (pickupThemes.isEmpty() && themeDetail != null) {
                    pickupThemes.clear();
                    List<ThemesGson.ThemeInfo> pickup = themeDetail.pickup;
                    if (pickup != null) {
                        pickupThemes.addAll(pickup);
                    }
                }

                showPickupThemes();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Saves only the title, the title flag and the response's package; id, package and key
        // come back from the arguments in onViewCreated.
        outState.putString("OPEN_THEME_TITLE", title);
        outState.putBoolean("titleRegistered", titleRegistered);
        outState.putString("showingThemePackageName", showingThemePackageName);
    }

    @Override
    public final void onStop()
    {
        super.onStop();

        View view = getView();
        if (view != null) {
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

            // Detaches and removes the adapter so the list views and their images are released
            // while stopped.
            AdListAdapter.detachAdapter(recyclerView);

            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);
        }

        // ビュー削除
        try {
            // Purges the grids. A NullPointerException thrown during the purge is swallowed.
            clearThemeGrids(true);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        Context context = requireContext();

        // On the my-page host the page tabs are hidden while this detail is shown.
        if (activity instanceof MyPageActivity) {
            View pageTabLayout = ((MyPageActivity) activity).findViewById(R.id.page_tab_layout);
            if (pageTabLayout != null) {
                pageTabLayout.setVisibility(View.GONE);
            }
        }

        // The menu provider follows the view lifecycle and is active only while RESUMED.
        requireActivity().addMenuProvider(new MenuProviderAdapter(this, 1),
            getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        // EventBus
        BusProvider.getInstance().register(this);

        Bundle bundle = getArguments();
        // Without arguments, setup stops here: no content hiding, ad, layout listener or back
        // callback is installed.
        if (bundle == null) {
            return;
        }

        themeId = bundle.getInt("id");
        themePackageName = bundle.getString("OPEN_THEME_PACKAGE");
        title = bundle.getString("OPEN_THEME_TITLE");
        uniqueKey = bundle.getString("uniqueKey");
        campaignInfo = bundle.getString("campaignInfo");

        // A random key is drawn when none is passed, because tags, the list and pickups are not
        // drawn without a key.
        if (TextUtils.isEmpty(uniqueKey)) {
            uniqueKey = AnimUtils.randomKey();
        }

        // The saved state overrides the title and package read from the arguments after
        // recreation.
        if (savedInstanceState != null) {
            // タイトル取得
            {
                title = savedInstanceState.getString("OPEN_THEME_TITLE");
                titleRegistered = savedInstanceState.getBoolean("titleRegistered");
                showingThemePackageName = savedInstanceState.getString("showingThemePackageName");
            }
        }

        // コンテンツ非表示
        NestedScrollView scrollView = view.findViewById(R.id.scroll_view);
        // Content stays hidden behind the progress overlay until bindRecyclerView makes it
        // visible.
        scrollView.setVisibility(View.INVISIBLE);

        ViewGroup root = view.findViewById(R.id.progress_layout);
        stateManager.register(R.id.progress_layout, root);

        stateManager.show(context, R.id.progress_layout);

        // Button
        Button nextButton = view.findViewById(R.id.next_button);
        // Next stays disabled until updateActionButtons enables it.
        nextButton.setEnabled(false);

        // RecyclerView ネスト解除
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Nested scrolling is turned off so the horizontal list does not take vertical scrolls
        // from the enclosing NestedScrollView.
        recyclerView.setNestedScrollingEnabled(false);

        CoordinatorLayout rootContainerView = activity.findViewById(R.id.root_container_view);
        AppBarLayout appBarLayoutView = activity.findViewById(R.id.app_bar_layout);

        // AppBarLayout.Behavior を取得
        AppBarLayout.Behavior appBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayoutView.getLayoutParams()).getBehavior();

        // View描画されるタイミング
        {
            View frameLayout = getView();
            if (frameLayout != null) {
                // Adds a global layout listener with index 0 and requests a layout so it fires
                // soon.
                frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DetailLayoutListener(this, 0));
                frameLayout.requestLayout();
            }
        }

        // 直接遷移の場合は別の広告を表示する
        if (bundle.getBoolean("direct")) {
            if (DeviceUtils.isAdAvailable(context, null)) {
                String adSlotId = context.getString(R.string.ad_slot_theme_detail_app_changed_direct);
                adShown = AdPresenter.loadFiveAd(activity, this,
                    view, adSlotId);
            }
        } else {
            loadAdBanner(context, activity, view);
        }

        // Banner Image
        bannerView = view.findViewById(R.id.theme_icon_layout);

        // The back callback is tied to the view lifecycle; onHiddenChanged and
        // restoreFromBackStack turn it on and off.
        backCallback = new DetailBackCallback(this);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
    }

    /**
     * メニュー選択時呼び出し
     *
     * @param event 選択されたメニューアイテムイベント
     */
    @Subscribe
    public void subscribe(@NonNull MenuSelectedEvent event)
    {

        // Every registered detail fragment gets this event, so a hidden one or one without a host
        // ignores it.
        if (getHostActivity() == null) {
            return;
        }

        if (isHidden()) {
            return;
        }

        int itemId = event.itemId;
        if (itemId == R.id.menu_delete_theme) {

            BaseActivity activity = getHostActivity();
            // Deletion needs a ThemeDetailActivity host and a known package.
            if (!(activity instanceof ThemeDetailActivity) || TextUtils.isEmpty(themePackageName)) {
                return;
            }

            // イベント送信
            LauncherHelper.logEventWithResources(activity.getApplicationContext(), themePackageName,
                R.string.event_action_delete_theme, R.string.event_dim_theme_id);

            // 削除開始
            ((ThemeDetailActivity) activity).uninstalledPackageName = themePackageName;
            Intent intent = new Intent(Intent.ACTION_DELETE,
                Uri.fromParts("package", themePackageName, null));
            Utf8Processor.startActivityForResultSafely(activity, intent, 1);
        }
    }

    /**
     * つぎへボタンを押したチェック
     *
     * @param event つぎへボタンを押したイベント
     */
    @Subscribe
    public void subscribe(@NonNull NextButtonEvent event)
    {

        // Only the visible detail reacts. It forwards the event as a click on its own next button,
        // running whichever listener bindDetailViews last set.
        if (isHidden()) {
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }
        Button nextButton = view.findViewById(R.id.next_button);
        nextButton.callOnClick();
    }
}
