/*
 * Hosts the launcher menu screen: a styled toolbar, an optional shuffle ad slider and a grid of
 * menu items read from Realm. On view creation, setupToolbarViews applies the menu frame style,
 * wires click and gesture listeners and decides whether the toolbar and shuffle ad are shown.
 * loadRealmGrid then sets a GridLayoutManager with the saved column count and opens the default
 * Realm asynchronously through a RealmCallback. The fragment is registered on the event bus from
 * onCreate to onDestroy, and its refresh, shuffle and theme handlers rerun those two setup steps,
 * mostly only while the key_refresh_cache preference is set, which they then clear. onDestroyView
 * detaches listeners and closes gridRealm; onDestroy cancels Picasso loads and destroys
 * loadingTask.
 */
package jp.co.evbelio.android.launcher.home.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.BlurredFragment;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.AdPresenter;
import unnamed.ThemeUtils;
import unnamed.ClearEvent;
import unnamed.ContextUtils;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.GestureListener;
import unnamed.GestureTouchListener;
import unnamed.HostActivity;
import unnamed.MenuAdapter;
import unnamed.MenuClickListener;
import unnamed.MenuTouchListener;
import unnamed.MovieInfo;
import unnamed.NodeUtils;
import unnamed.AppHelper2;
import unnamed.BaseActivity;
import unnamed.PreferenceHelper;
import unnamed.PrefUtils;
import unnamed.RealmCallback;
import unnamed.RefreshEvent;
import unnamed.ResourceCache;
import unnamed.ShuffleEvent;
import unnamed.SwipeCallback;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.LauncherHelper;
import unnamed.TextStyler;
import unnamed.ThemeEvent;
import unnamed.ThemeViewUtils;
import com.squareup.otto.Subscribe;

public class MenuFragment extends BlurredFragment {
    public static final String TAG = MenuFragment.class.getName();

	public static final int DEFAULT_FLAGS = 0;

	public boolean pendingRefresh = false;
	public boolean loadFailed = false;

	/**
	 * Destroyed and cleared both in onDestroy and when a ClearEvent arrives.
	 */
	public AdPresenter loadingTask;

	/** シャッフルのリンクを表示するか */
	public boolean hasShuffleAd;

	/** スワイプ機能を管理するヘルパー */
	public ItemTouchHelper swipeHelper;

	@Nullable
	public Point lastTouchPoint = null;

	/** Menuアイテムのリスト */
	public RealmList itemList;

	/** The Realm the grid's adapter reads the menu from (RealmCallback opens it; closed with the view). */
	public Realm gridRealm;

	/**
	 * シャッフル広告のアニメーションを開始・停止する
	 *
	 * @param shouldStart アニメーションを開始する場合 true
	 */
	public final void setShuffleAdActive(boolean shouldStart) {
		// The guards run in order (flag, root view, ad view), so calling this before
		// setupToolbarViews or after the view is gone is a no-op.
		if (!hasShuffleAd) {
			// フラグが無い場合はアニメーションをさせずに抜ける
			return;
		}

		View view = getView();
		if (view == null) {
			// ビューが無い場合対象の ShuffleAdView が無いのでアニメーションさせずに抜ける
			return;
		}

		ShuffleAdView adView = view.findViewById(R.id.shuffle_slide_layout);
		if (adView == null) {
			// ShuffleAdView が無い場合、アニメーションさせずに抜ける
			return;
		}

		// アニメーションさせる
		if (shouldStart) {
			adView.startSlideAnimation();
		} else {
			adView.stopSlideAnimation();
		}
	}

	/**
	 * フレーム内に表示されるリストViewのアダプタを取得する
	 *
	 * @return リストビューのアダプタ (未生成の場合 {@code null})
	 */
	@Nullable
	public final MenuAdapter getShuffleAdapter() {
		View root = getView();
		if (root == null) {
			// ビューが無い場合
			return null;
		}

		// Returns null before the grid layout exists and also while RealmCallback has not yet set
		// an adapter on it.
		RecyclerView listView = root.findViewById(R.id.view_menu_grid);
		if (listView == null) {
			// リストビューが無い場合
			return null;
		}

		// リストビューのアダプタを返す
		return (MenuAdapter) listView.getAdapter();
	}

	/**
	 * Load the menu in realm.
	 */
	public final void loadRealmGrid() {
		BaseActivity activity = getHostActivity();
		// Returns early when the activity is absent, finishing or destroyed, so lifecycle events
		// during teardown do not touch the grid.
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			return;
		}

		Context context = activity.getApplicationContext();

		View root = getView();
		if (root == null) {
			return;
		}

		// Create a GridLayoutManager.
		RecyclerView listView = root.findViewById(R.id.view_menu_grid);
		// Fixed size tells RecyclerView that adapter changes do not resize the list itself.
		listView.setHasFixedSize(true);

		// Set column count
		int columns = PrefUtils.getIntPref(context, R.string.key_menu_columns, R.integer.menu_columns_default);
		listView.setLayoutManager(new GridLayoutManager(getContext(), columns));

		// Open realm asynchronously
		RealmConfiguration realmConfig = Realm.getDefaultConfiguration();
		// Without a default Realm configuration no Realm is opened and the grid keeps whatever
		// adapter it had, none for a freshly inflated grid.
		if (realmConfig != null) {
			// The callback receives this fragment, the activity, the list, the app context and the
			// column count; with an async open it runs later, not before this method returns.
			Realm.getInstanceAsync(realmConfig, new RealmCallback(this, activity, listView, context, columns));
		}
	}


	/**
	 * 画面構成のセットアップ
	 */
	public final void setupToolbarViews() {
		HostActivity activity = getHostActivity();
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			// 準備ができていないので何もしない
			return;
		}

		Context context = activity.getApplicationContext();

		final View root = getView();
		if (root == null) {
			return;
		}

		// スタイルの読み込み
		AppHelper2 styleRef = AppHelper2.getInstance(context);

		// 背景設定があるかを読み込む
		if (PrefUtils.getBoolean(context, R.string.key_menu_background, false)) {
			PrefUtils.putBoolean(context, R.string.key_menu_background, false);

			// キャッシュを削除する
			MovieInfo.getInstance(context).clearCache();
			PicassoManager.getInstance().clearMemoryCache();
		}

		// スタイルに含まれる背景ブラーフラグを設定
		blurEnabled = styleRef.getBoolean2(R.string.key_parts_type_menu_frame, R.string.style_menu_window_blur_enabled);

		// 背景色を描画
		root.setBackgroundColor(styleRef.getColorById(R.string.key_parts_type_menu_frame, R.string.style_menu_background_color));

		// Toolbar も背景色を描画
		root.findViewById(R.id.toolbar_menu_fragment).setBackground(
				styleRef.getDrawableById(R.string.key_parts_type_menu_frame, R.string.style_menu_toolbar));

		// 設定ボタンの画像更新と、アクションのセットアップ
		ImageView settingsButton = root.findViewById(R.id.button_settings);
		// Each MenuClickListener gets this fragment, the app context and a distinct int: 0 for
		// settings, 1 for exit, 2 for quick settings and 3 for the toolbar.
		settingsButton.setOnClickListener(new MenuClickListener(this, context, 0));
		settingsButton.setImageDrawable(styleRef.getDrawableById(R.string.key_parts_type_menu_frame, R.string.style_menu_settings_icon));

		// 終了ボタンの設定
		final Drawable exitIconDrawable = styleRef.getDrawableById(R.string.key_parts_type_menu_frame, R.string.style_menu_exit_icon);
		// The exit button is wired only when the style supplies an exit icon; the listener goes on
		// the button_exit found inside the view bindDrawableView returns.
		if (exitIconDrawable != null) {
			ThemeViewUtils.bindDrawableView(
					context,
					root.findViewById(R.id.layout_exit_menu),
					// 終了アイコン
					exitIconDrawable,
					R.id.layout_exit_menu,
					R.id.button_exit,
					// スタイルカテゴリ
					R.string.key_parts_type_menu_frame,
					ThemeViewUtils.getDefaultTitle(context)
			).findViewById(R.id.button_exit).setOnClickListener(new MenuClickListener(this, context, 1));
		}

		// クイック設定ボタンの設定
		ImageView quickSettingsButton = root.findViewById(R.id.button_quick_settings);
		quickSettingsButton.setOnClickListener(new MenuClickListener(this, context, 2));
		quickSettingsButton.setImageDrawable(styleRef.getDrawableById(R.string.key_parts_type_menu_frame, R.string.style_menu_shuffle_settings_icon));

		// ツールバーの色を変えるための処理
		Resources resources = getResources();
		Resources.Theme theme = activity.getTheme();
		ThreadLocal localCache = ResourceCache.LOCAL_VALUE;
		// The drawable is loaded with the activity theme and tinted below only if it is a
		// GradientDrawable; any other type is set on the toolbar unchanged.
		Drawable shadowDrawable = resources.getDrawable(R.drawable.menu_toolbar_bg, theme);
		// 指定領域に色を塗る
		@ColorInt int colorGradient = ThemeUtils.getGradientColor(activity, styleRef, R.string.style_type_menu_toolbar,
				R.string.style_menu_toolbar_background_color, R.string.style_menu_toolbar_background_color_end);
		if (shadowDrawable instanceof GradientDrawable) {
			// 色のセット
			((GradientDrawable) shadowDrawable).setColor(colorGradient);
		}

		// 画像をセットする
		LinearLayout toolbar = root.findViewById(R.id.menu_toolbar);
		toolbar.setBackground(shadowDrawable);

		// The toolbar gets a GestureListener in mode 1, fed through a GestureTouchListener, plus a
		// click listener, so both touch paths reach this fragment.
		GestureDetector detector = new GestureDetector(context, new GestureListener(this, toolbar, 1));
		toolbar.setOnTouchListener(new GestureTouchListener(this, detector));
		toolbar.setOnClickListener(new MenuClickListener(this, context, 3));

		// 検索テキストの色変更
		MaterialTextView searchEditText = root.findViewById(R.id.text_view_menu_search);
		if (searchEditText != null) {
			// テキストの色を反映させる
			@ColorInt int textColor = ThemeUtils.getTextColor(activity, styleRef, R.string.style_type_menu_toolbar, R.string.style_menu_toolbar_text_color, R.string.style_text_shadow);

			// アルファ値があるか判定
			boolean hasAlpha = (colorGradient == 0);

			// 色のセット
			searchEditText.setTextColor(textColor);

			if (hasAlpha) {
				// アルファ値が有る場合
				TextStyler.from(LayoutInflater.from(context).getContext()).apply(searchEditText);
			}
		}

		String toolbarDeclareKey = context.getString(R.string.key_menu_toolbar_declare);
		// The toolbar is visible unless key_menu_toolbar_declare is explicitly false.
		boolean shouldShowToolbar = PreferenceHelper.getPreferences(context)
				.getBoolean(toolbarDeclareKey, true);

		if (shouldShowToolbar) {
			toolbar.setVisibility(View.VISIBLE);
		} else {
			toolbar.setVisibility(View.GONE);
		}

		ShuffleAdView shuffleAdView = root.findViewById(R.id.shuffle_slide_layout);
		if (shuffleAdView != null) {
			// The ad image is requested only when shouldShow() is true, under a tag equal to this
			// class's full name, the same tag used for pause, resume and cancel here.
			hasShuffleAd = shuffleAdView.shouldShow();
			if (hasShuffleAd) {
				shuffleAdView.loadImage(R.string.shuffle_slide_ad_url, "image_size_shuffle_icons", "jp.co.evbelio.android.launcher.home.menu.MenuFragment");
			}
		} else {
			hasShuffleAd = false;
		}
	}

	/**
	 * メニューのタッチ動作のセットアップ
	 *
	 * @param context Context
	 * @param listView メニューリストビュー
	 */
	public final void setupTouchGesture(Context context, RecyclerView listView) {
		// The list is held weakly by the long-press GestureListener (mode 0); the
		// MenuTouchListener feeds touches to its detector.
		final WeakReference<RecyclerView> ref = new WeakReference<>(listView);

		GestureListener ongLongPressListener = new GestureListener(this, ref, 0);
		final GestureDetector gestureDetector = new GestureDetector(context, ongLongPressListener);

		listView.setOnTouchListener(new MenuTouchListener(this, context, gestureDetector));

		// Detaching the previous helper first keeps an earlier grid from holding a second swipe
		// callback when touch setup runs again.
		if (swipeHelper != null) {
			swipeHelper.attachToRecyclerView(null);
		}

		swipeHelper = new ItemTouchHelper(new SwipeCallback(this));
		swipeHelper.attachToRecyclerView(listView);
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered for the whole fragment life, so bus events can arrive while the view is null;
		// each handler checks for that.
		BusProvider.getInstance().register(this);
	}

	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_menu, container, false);
		if (view == null) {
			// ビューの構築に失敗したため Fragment の生成を終了する
			return null;
		}

		// メニューのグリッドを追加する
		ViewGroup parent = view.findViewById(R.id.layout_menu_content);
		if (parent != null) {
			// The grid is inflated into layout_menu_content; a RefreshEvent later replaces this
			// child with a new inflation.
			parent.addView(inflater.inflate(R.layout.layout_menu_grid, parent, false));
		}

		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in onCreate.
		BusProvider.getInstance().unregister(this);

		// 周辺の念のためのクリア
		PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.home.menu.MenuFragment");
		if (loadingTask != null) {
			loadingTask.destroyAll();
			loadingTask = null;
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();

		final View view = getView();
		if (view == null) {
			return;
		}

		// The adapter is read before setAdapter(null), since getShuffleAdapter looks it up on the
		// list and would otherwise return null, skipping adapter.clear().
		MenuAdapter adapter = getShuffleAdapter();
		RecyclerView listView = view.findViewById(R.id.view_menu_grid);
		if (listView != null) {
			listView.setOnTouchListener(null);
			listView.setAdapter(null);
		}
		// The Realm is closed only after the adapter has been detached from the list.
		if (gridRealm != null) {
			gridRealm.close();
			gridRealm = null;
		}

		View toolbar = view.findViewById(R.id.menu_toolbar);
		if (toolbar != null) {
			toolbar.setOnTouchListener(null);
			toolbar.setOnClickListener(null);
		}

		if (adapter != null) {
			adapter.clear();
		}

		ShuffleAdView shuffleAdView = view.findViewById(R.id.shuffle_slide_layout);
		if (shuffleAdView != null) {
			shuffleAdView.clearAnimators();
		}

		View btn = view.findViewById(R.id.button_settings);
		if (btn != null) {
			btn.setOnClickListener(null);
		}
		btn = view.findViewById(R.id.button_exit);
		if (btn != null) {
			btn.setOnClickListener(null);
		}
		btn = view.findViewById(R.id.button_quick_settings);
		if (btn != null) {
			btn.setOnClickListener(null);
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * シャッフル広告のアニメーションを切り替える
	 */
	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		Activity activity = getHostActivity();
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			// フラグメントの準備が出来ていない場合
			return;
		}

		// The ad animation starts when the fragment is shown and stops when it is hidden.
		setShuffleAdActive(!hidden);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * {@link Picasso} を一時停止させる
	 */
	@Override
	public final void onPause() {
		super.onPause();

		// アニメーションを停止する
		setShuffleAdActive(false);

		// Picasso を一時停止させる
		try {
			Picasso.get().pauseTag("jp.co.evbelio.android.launcher.home.menu.MenuFragment");

		} catch (IllegalStateException ignore) {
			// 例外は無視する
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * {@link Picasso} を再開させる
	 */
	@Override
	public final void onResume() {
		super.onResume();

		Context context = ContextUtils.getContext(this);
		if (context == null) {
			return;
		}

		setShuffleAdActive(true);

		// Picasso を再開させる
		try {
			Picasso.get().resumeTag("jp.co.evbelio.android.launcher.home.menu.MenuFragment");

		} catch (IllegalStateException ignore) {
			// 例外は無視する
		}

		// お知らせを表示するかチェックする
		String doShowNotices = context.getString(R.string.key_has_available_notices);
		boolean shouldShowNotices = PreferenceHelper.getPreferences(context).getBoolean(doShowNotices, false);
		// A notice is shown only when key_has_available_notices is true, the fragment is visible
		// and key_notices_displayed is true; only key_notices_displayed is then reset.
		if (shouldShowNotices && !isHidden() && PrefUtils.getBoolean(context, R.string.key_notices_displayed, false)) {
			NodeUtils.showMessage(context, R.string.notice_message);
			// フラグを戻す
			PrefUtils.putBoolean(context, R.string.key_notices_displayed, false);
		}
	}

	@Override
	public final void onStart() {
		Context context = ContextUtils.getContext(this);
		if (context == null) {
			return;
		}

		String refreshCacheKey = context.getString(R.string.key_refresh_cache);
		boolean shouldRefreshCache = PreferenceHelper.getPreferences(context)
				.getBoolean(refreshCacheKey, false);

		// A pending cache refresh rebuilds the toolbar and grid once, then the flag is cleared.
		if (shouldRefreshCache) {
			// Reset the toolbar
			setupToolbarViews();

			// Realm refresh with a background task
			loadRealmGrid();

			PrefUtils.putBoolean(context, R.string.key_refresh_cache, false);
		}

		super.onStart();
	}

	@Override
	public final void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Context context = ContextUtils.getContext(this);
		if (context == null) {
			return;
		}
		// Logs an analytics event named by the language_warning_setup string, with no extra data.
		final String statue = context.getString(R.string.language_warning_setup);
		LauncherHelper.logAnalyticsEvent(context, statue, null);

		setupToolbarViews();

		// Go through all saved menu items in the database
		loadRealmGrid();

		// The grid was just loaded, so a pending refresh flag is cleared so that onStart does not
		// load it again.
		PrefUtils.putBoolean(context, R.string.key_refresh_cache, false);
	}

	/**
	 * Event Bus EventHandler
	 *
	 * @param event a RefreshEvent
	 */
	@Subscribe
	public void subscribe(@NonNull RefreshEvent event) {
		Context context = ContextUtils.getContext(this);
		if (context == null) {
			// ここでコンテキストが無いことは有り得ないが
			return;
		}

		View view = getView();
		if (view == null) {
			// ここでビューが参照できないのは、フラグメントが終了しているケースなので何もしない
			return;
		}

		// ツールバーの更新を行う
		View toolbar = getView().findViewById(R.id.menu_toolbar);
		String key = context.getString(R.string.key_menu_toolbar_declare);
		boolean shouldShow = PreferenceHelper.getPreferences(context)
				.getBoolean(key, true);
		if (shouldShow) {
			toolbar.setVisibility(View.VISIBLE);
		} else {
			toolbar.setVisibility(View.GONE);
		}

		ViewGroup wrapper = view.findViewById(R.id.layout_menu_content);
		RecyclerView listView = view.findViewById(R.id.view_menu_grid);

		// The old RecyclerView is removed and a newly inflated grid is added, so loadRealmGrid
		// configures a fresh list with the current column count.
		wrapper.removeView(listView);
		wrapper.addView(LayoutInflater.from(context).inflate(R.layout.layout_menu_grid, wrapper, false));
		loadRealmGrid();

		// If the asynchronous Realm open has not yet set an adapter on the new grid, nothing is
		// found and the notify is skipped.
		MenuAdapter menuAdapter = getShuffleAdapter();
		if (menuAdapter != null) {
			menuAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Event Bus EventHandler
	 *
	 * @param event a ShuffleEvent
	 */
	@Subscribe
	public void subscribe(@NonNull ShuffleEvent event) {
		Context context = ContextUtils.getContext(this);
		if (context == null) {
			// ここでコンテキストが無いことは有り得ないが
			return;
		}

		// A disabled shuffle always rebuilds the toolbar and grid, regardless of the refresh flag.
		if (!event.enabled) {
			// シャッフルが無効化された場合、ツールバーを再設定する
			// その場合リアムの再検索も行う
			setupToolbarViews();
			loadRealmGrid();
			return;
		}

		String key = context.getString(R.string.key_refresh_cache);
		boolean isRefreshDone = PreferenceHelper.getPreferences(context)
				.getBoolean(key, false);
		// When shuffle is enabled, a rebuild happens only while key_refresh_cache is true, and the
		// flag is cleared before rebuilding.
		if (isRefreshDone) {
			PrefUtils.putBoolean(context, R.string.key_refresh_cache, false);

			// ツールバーの更新を行う
			setupToolbarViews();

			// リアムの更新を行う
			loadRealmGrid();
		}
	}

	/**
	 * Event Bus EventHandler
	 *
	 * @param event a ThemeEvent
	 */
	@Subscribe
	public void subscribe(@NonNull ThemeEvent event) {
		HostActivity activity = getHostActivity();
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			return;
		}

		Context context = activity.getApplicationContext();

		// キャッシュ更新フラグを取得
		boolean shouldRefreshCache = PrefUtils.getBoolean(context, R.string.key_refresh_cache, false);

		// As with ShuffleEvent, the flag is cleared first, so a repeated event does not rebuild
		// again.
		if (shouldRefreshCache) {
			// フラグを戻す
			PrefUtils.putBoolean(context, R.string.key_refresh_cache, false);

			// ツールバーの更新を行う
			setupToolbarViews();

			// リアムの更新を行う
			loadRealmGrid();
		}
	}

	/**
	 * Event Bus EventHandler
	 *
	 * @param event ClearEvent
	 */
	@Subscribe
	public void subscribe(@NonNull ClearEvent event) {
		View view = getView();
		if (view == null) {
			return;
		}

		// The mask is hidden and its tag is set to false.
		View layout = view.findViewById(R.id.layout_menu_content_mask);
		if (layout != null) {
			layout.setVisibility(View.GONE);
			layout.setTag(false);
		}

		ViewGroup listView = view.findViewById(R.id.layout_menu_overlay);
		// The overlay is hidden and emptied, then any loading task is destroyed.
		if (listView != null) {
			listView.setVisibility(View.GONE);
			listView.removeAllViews();
		}

		if (loadingTask != null) {
			loadingTask.destroyAll();
			loadingTask = null;
		}
	}

	/** Posted when the menu's rows were shown or hidden in the settings (SettingMenuVisibilityFragment). */
	public static final class VisibilityChangedEvent {
	}
}
